// Stand-in for androidx tracing's support level.
package trace;

/** The tracing level in use. */
public final class TraceSupport {
    public static int level;

    private TraceSupport() {
    }
}
