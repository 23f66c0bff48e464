// Stand-in for media3's SlidingPercentile.
package bandwidth;

import java.util.ArrayList;

/** The recent bandwidth samples, weighted. */
public class SampleWindow {
    public final ArrayList samples = new ArrayList();
    public int sortOrder = -1;
    public int nextSampleIndex;
    public int totalWeight;
}
