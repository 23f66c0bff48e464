// Stand-in for Glide's Options.
package encoding;

/** Options of an encoding. */
public class EncodeOptions {
}
