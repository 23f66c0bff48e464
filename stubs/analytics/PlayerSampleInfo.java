// Stand-in for media3's AnalyticsListener.EventTime.
package analytics;

/** When and where in the playback an analytics event happened. */
public class PlayerSampleInfo {
}
