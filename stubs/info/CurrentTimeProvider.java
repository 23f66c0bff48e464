// Stand-in for Crashlytics' CurrentTimeProvider.
package info;

/** Gives the current time. */
public class CurrentTimeProvider {

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
