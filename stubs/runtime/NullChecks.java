// Stand-in for a library's null-check helper.
package runtime;

/** Fails fast on a null value. */
public final class NullChecks {

    private NullChecks() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
