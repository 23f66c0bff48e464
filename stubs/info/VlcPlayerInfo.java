// Stand-in for Crashlytics' CurrentTimeProvider (named VlcPlayerInfo by the merged lambda class).
package info;

/** Gives the current time. */
public class VlcPlayerInfo {

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
