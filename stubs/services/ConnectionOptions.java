// Stand-in for a Play services safe-parcelable holding connection options.
package services;

import android.os.Parcelable;

import android.support.v4.media.ParcelCreators;

/** Connection options: a version, two flags and a range. */
public class ConnectionOptions {
    public static final Parcelable.Creator<ConnectionOptions> CREATOR = new ParcelCreators(20);
    public final int version;
    public final boolean enabled;
    public final boolean required;
    public final int minValue;
    public final int maxValue;

    public ConnectionOptions(int version, boolean enabled, boolean required, int minValue, int maxValue) {
        this.version = version;
        this.enabled = enabled;
        this.required = required;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }
}
