// Stand-in for appcompat's CascadingMenuPopup hover runnable.
package menu;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/** Runs after a hover delay: closes the submenu opened from the hovered menu. */
public class HoverMenuRunnable implements Runnable {
    public final Object owner;
    public final CascadingMenuInfo next;
    public final MenuItem item;
    public final MenuBuilder menu;

    public HoverMenuRunnable(Object owner, CascadingMenuInfo next, MenuItem item, MenuBuilder menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        // Only closes; appcompat's runnable also opens the hovered item's submenu when the item is
        // enabled.
        if (next != null) {
            next.menu.close(false);
        }
    }
}
