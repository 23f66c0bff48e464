// Stand-in for a Play services safe-parcelable holding a feature configuration.
package services;

import android.os.Parcelable;

import android.support.v4.media.ParcelCreators;

/** A feature configuration: connection options, flags and the methods included and excluded. */
public class FeatureConfig {
    public static final Parcelable.Creator<FeatureConfig> CREATOR = new ParcelCreators(22);
    public final ConnectionOptions options;
    public final boolean enabled;
    public final boolean required;
    public final int[] includedMethods;
    public final int maxMethods;
    public final int[] excludedMethods;

    public FeatureConfig(ConnectionOptions options, boolean enabled, boolean required, int[] includedMethods,
            int maxMethods, int[] excludedMethods) {
        this.options = options;
        this.enabled = enabled;
        this.required = required;
        this.includedMethods = includedMethods;
        this.maxMethods = maxMethods;
        this.excludedMethods = excludedMethods;
    }
}
