// Stand-in for the leanback class whose class loader reads the saved child states.
package androidx.leanback.widget;

/** Names the class loader of the saved child states. */
public class p_2 {
}
