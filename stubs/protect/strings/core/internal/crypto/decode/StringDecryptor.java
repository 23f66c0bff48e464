// Stand-in for the string-hiding runtime's StringDecryptor: decodes nothing and holds no text.
package protect.strings.core.internal.crypto.decode;

/** Turns a hidden string and its key into an opaque token made from the two alone. */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    /** Returns a token of a minus sign and digits: distinct per input, a literal-only date pattern. */
    public static String decrypt(String text, String key) {
        return "-" + Integer.toUnsignedString(text.hashCode()) + Integer.toUnsignedString(key.hashCode());
    }
}
