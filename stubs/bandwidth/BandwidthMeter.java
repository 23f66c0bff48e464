// Stand-in for media3's DefaultBandwidthMeter.
package bandwidth;

import android.content.Context;

/** Estimates bandwidth from the bytes transferred; starts from a fixed initial estimate. */
public class BandwidthMeter {
    public static final long INITIAL_BITRATE = 1_000_000L;
    public Context context;
    public int networkType;
    public boolean resetOnNetworkChange;
    public String countryCode;
    public long bitrateEstimate = INITIAL_BITRATE;
    public final Object clock = new Object();
    public int activeStreams;
    public long sampleStartTime;
    public long sampleBytes;
    public long totalBytes;
    public long totalElapsedMs;
    public final SampleWindow sampleWindow = new SampleWindow();

    /**
     * Ignores networkType; DefaultBandwidthMeter varies the estimate by network and country.
     */
    public long initialBitrateFor(int networkType) {
        return INITIAL_BITRATE;
    }

    public void reportSample(int elapsedMs, long bytes, long bitrate) {
    }
}
