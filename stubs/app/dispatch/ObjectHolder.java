// Stand-in for a library's one-value holder (used by the animation driver in DispatchRunnable).
package app.dispatch;

/** Holds one value that is set later. */
public class ObjectHolder {
    public Object value;
}
