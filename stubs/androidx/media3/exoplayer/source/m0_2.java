// Stand-in for the two-value holder of the datatransport library that R8 placed under this name.
package androidx.media3.exoplayer.source;

/**
 * Holds the backend entry (first) and the record (second) a component is created from.
 */
public final class m0_2 {
    public Object first;
    public Object second;
}
