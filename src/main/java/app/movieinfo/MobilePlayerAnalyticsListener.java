/*
 * Copies ExoPlayer analytics events into string fields of the mobile movie player activity:
 * decoder name, bitrate, DRM scheme and resolution. Each callback only overwrites its field and
 * touches no views. Whatever reads decoderInfo, bitrateInfo, drmInfo or resolutionInfo sees the
 * most recent value reported.
 */
package app.movieinfo;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;

public final class MobilePlayerAnalyticsListener implements androidx.media3.exoplayer.analytics.AnalyticsListener {
    public final MovieMobilePlayerActivity activity;

    public MobilePlayerAnalyticsListener(MovieMobilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoDecoderInitialized(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.activity.decoderInfo = decoderName;
    }

    @Override
    public final void onBandwidthEstimate(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrate) {
        // A zero or negative estimate leaves the previous bitrate text in place.
        if (bitrate > 0) {
            // The estimate is in bits per second, and integer division truncates it to kilobits.
            // For example, 2,499,999 gives 2499 before " Kb/s" is added.
            String text = app.util.ViewHelpers.append(new StringBuilder(), bitrate / 1000, " Kb/s");
            this.activity.bitrateInfo = text;
        }
    }

    @Override
    public final void onDrmSessionAcquired(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        MovieMobilePlayerActivity activity = this.activity;
        Tracks currentTracks = activity.player.getCurrentTracks();
        int size = currentTracks.getGroups().size();
        int index = 0;
        // Only the first track of each group is inspected. When several groups carry DRM data, the
        // last one wins.
        while (index < size) {
            Tracks.Group group = currentTracks.getGroups().get(index);
            Format trackFormat = group.getTrackFormat(0);
            index++;
            DrmInitData drmInitData = trackFormat.drmInitData;
            if (drmInitData != null) {
                activity.drmInfo = drmInitData.schemeType;
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        // Formatted as width x height, so a width of 1920 and a height of 1080 give "1920x1080".
        this.activity.resolutionInfo = videoSize.width + "x" + videoSize.height;
    }
}
