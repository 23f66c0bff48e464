// Stand-in for appcompat's MenuPresenter.Callback.
package menu;

/** Told when a menu closes or a submenu opens. */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder subMenu);
}
