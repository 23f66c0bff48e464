// Stand-in for media3's DefaultBandwidthMeter network-type listener.
package bandwidth;

/** Tells its meter of network type changes. */
public class BandwidthListener {
    public BandwidthMeter meter;
}
