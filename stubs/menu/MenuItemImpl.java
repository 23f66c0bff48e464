// Stand-in for appcompat's MenuItemImpl.
package menu;

/** An item of a MenuBuilder. */
public class MenuItemImpl {
}
