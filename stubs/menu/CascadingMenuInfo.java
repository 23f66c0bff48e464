// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo (private in the library).
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

/** A menu showing in a cascade. */
public class CascadingMenuInfo {
    public MenuBuilder menu;
}
