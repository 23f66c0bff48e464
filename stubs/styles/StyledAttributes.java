// Stand-in for appcompat's TintTypedArray (styled attributes read by ChannelPinListener kind 6).
package styles;

/** Wraps the TypedArray of a view's styled attributes. */
public class StyledAttributes {
    public Object typedArray;
}
