// Stand-in for a library's one-value holder (TaggedWrapper's start-up case).
package flow;

/** Holds one value. */
public class Holder {
    public Object value;
}
