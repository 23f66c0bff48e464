// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo.
package menu;

/** A menu showing in a cascade. */
public class CascadingMenuInfo {
    public MenuBuilder menu;
}
