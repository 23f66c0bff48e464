// Stand-in for appcompat's MenuItemHoverListener.
package widget;

import android.view.MenuItem;

import menu.MenuBuilder;
import menu.MenuItemImpl;

/** Told when the pointer enters or leaves a menu item. */
public interface MenuItemHoverListener {
    void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item);

    void onItemHoverExit(MenuBuilder menu, MenuItem item);
}
