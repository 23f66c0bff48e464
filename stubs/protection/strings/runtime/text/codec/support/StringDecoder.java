// Stand-in for the string-hiding runtime's StringDecoder: decodes nothing and holds no text.
package protection.strings.runtime.text.codec.support;

/** Turns a hidden string and its key into an opaque token made from the two alone. */
public final class StringDecoder {

    private StringDecoder() {
    }

    /** Returns a token of a minus sign and digits: distinct per input, a literal-only date pattern. */
    public static String decode(String text, String key) {
        return "-" + Integer.toUnsignedString(text.hashCode()) + Integer.toUnsignedString(key.hashCode());
    }
}
