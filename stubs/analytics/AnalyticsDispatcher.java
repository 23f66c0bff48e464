// Stand-in for media3's DefaultAnalyticsCollector (its event times are private in the library).
package analytics;

import android.util.SparseArray;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/** Sends player events to the analytics listeners; keeps their times by event. */
public class AnalyticsDispatcher {
    public final SparseArray<AnalyticsListener.EventTime> eventTimes = new SparseArray<>();
}
