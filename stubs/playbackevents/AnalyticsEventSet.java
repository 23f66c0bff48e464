// Stand-in for media3's AnalyticsListener.Events.
package playbackevents;

import android.util.SparseArray;

import androidx.media3.common.FlagSet;

/** The events of one iteration, with their times. */
public class AnalyticsEventSet {
    public final FlagSet flags;
    public final SparseArray eventTimes;

    public AnalyticsEventSet(FlagSet flags, SparseArray eventTimes) {
        this.flags = flags;
        this.eventTimes = eventTimes;
    }
}
