// Stand-in for media3's DefaultAnalyticsCollector.
package analytics;

import android.util.SparseArray;

/** Sends player events to the analytics listeners; keeps their times by event. */
public class AnalyticsDispatcher {
    public final SparseArray<PlayerSampleInfo> eventTimes = new SparseArray<>();
}
