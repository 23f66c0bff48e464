// Stand-in for kotlinx coroutines' internal symbols.
package symbols;

/** Marker objects. */
public final class Markers {
    /** Stands for null where null can't be stored. */
    public static final Object NULL_VALUE = new Object();

    private Markers() {
    }
}
