// Stand-in for Crashlytics' thread assertion.
package checks;

/** Checks of the calling thread; any thread is accepted here. */
public final class Assertions {

    private Assertions() {
    }

    public static void checkThread() {
    }
}
