// Stand-in for a library's one-value holder.
package holders;

/** Holds one value. */
public class ValueHolder {
    public Object value;
}
