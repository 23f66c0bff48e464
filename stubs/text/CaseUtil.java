// Stand-in for a library's case helper (media3's Ascii.toUpperCase).
package text;

import java.util.Locale;

/** Upper-cases text independently of the locale. */
public final class CaseUtil {

    private CaseUtil() {
    }

    public static String toUpper(String text) {
        return text.toUpperCase(Locale.ROOT);
    }
}
