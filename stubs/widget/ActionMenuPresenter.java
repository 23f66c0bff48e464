// Stand-in for appcompat's ActionMenuPresenter (its menu and callback).
package widget;

import menu.MenuBuilder;
import menu.MenuPresenterCallback;

/** Presents a menu as action buttons. */
public class ActionMenuPresenter {
    public MenuBuilder menu;
    public MenuPresenterCallback callback;
}
