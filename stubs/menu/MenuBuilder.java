// Stand-in for appcompat's MenuBuilder.
package menu;

/** A menu; a submenu's root is the menu it hangs from. */
public class MenuBuilder {
    public MenuBuilder rootMenu = this;
    public boolean open = true;

    public void close(boolean allMenusAreClosing) {
        open = false;
    }
}
