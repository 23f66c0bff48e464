// Stand-in for fragment's menu provider (not in the served fragment library).
package androidx.fragment.app;

/** A menu provider that hands a chosen menu item to its owner. */
public class d0_2 {
    /** The owner that handles the chosen item. */
    public Owner a;

    /** Handles a chosen menu item; true when it was handled. */
    public interface Owner {
        boolean o();
    }
}
