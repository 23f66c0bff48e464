// Stand-in for Kotlin's padStart (kotlin.text), under the package app.time.Duration names.
package common;

/** String helpers. */
public final class Strings {

    private Strings() {
    }

    /** Pads text on the left with zeros to the given length. */
    public static String padStart(int length, String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(text).toString();
    }
}
