// Stand-in for appcompat's MenuBuilder.Callback.
package menu;

import android.view.MenuItem;

/** Told of a menu's item selections and mode changes. */
public interface MenuCallback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
