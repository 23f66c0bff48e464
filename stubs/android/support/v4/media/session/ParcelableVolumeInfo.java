// Stand-in for the support library's ParcelableVolumeInfo parcelable.
package android.support.v4.media.session;

/** A session's volume settings, as five ints. */
public class ParcelableVolumeInfo {
    public int n;
    public int o;
    public int p;
    public int q;
    public int r;
}
