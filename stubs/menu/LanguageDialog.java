// Stand-in for appcompat's SubMenuBuilder (named LanguageDialog by TaggedWrapper).
package menu;

/** A submenu: its parent menu and the item that opens it. */
public class LanguageDialog extends MenuBuilder {
    public MenuBuilder parentMenu;
    public MenuItemImpl item;
}
