// Stand-in for Kotlin's duration defaults (kotlin.time), read by app.time.Duration.
package app.time;

/** The duration helpers' mode. */
public final class DurationDefaults {
    public static final int mode = 0;

    private DurationDefaults() {
    }
}
