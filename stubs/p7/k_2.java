// Stand-in for material's DropdownMenuEndIconDelegate (package-private in the library).
package p7;

/**
 * Dropdown state of a text field end icon: m marks the popup as dirty, o is when it was last
 * activated, t shows or hides the dropdown.
 */
public class k_2 {
    public boolean m;
    public long o = Long.MAX_VALUE;

    /** Shows or hides the dropdown; this stand-in has no popup to show. */
    public void t() {
    }
}
