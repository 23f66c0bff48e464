// Stand-in for media3's Consumer.
package mediautil;

/** Takes one value. */
public interface ElementCallback {
    void accept(Object value);
}
