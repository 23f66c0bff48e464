/*
 * Feeds ExoPlayer analytics events to the TV movie player activity. Each value is kept both in a
 * string field and in the matching on-screen text view: decoder name, bitrate, DRM scheme and
 * resolution. Each callback overwrites the previous value, so the overlay always shows the latest
 * report.
 */
package app.movieinfo;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import rendaNor.app4k.pages.movie.MoviePlayerActivity;

public final class MoviePlayerAnalyticsListener implements androidx.media3.exoplayer.analytics.AnalyticsListener {
    public final MoviePlayerActivity activity;

    public MoviePlayerAnalyticsListener(MoviePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoDecoderInitialized(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.activity.decoderInfo = decoderName;
        this.activity.decoderText.setText(decoderName);
    }

    @Override
    public final void onBandwidthEstimate(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrate) {
        // Non-positive estimates are skipped, so both the field and the text keep their last
        // values.
        if (bitrate > 0) {
            String text = app.util.ViewHelpers.append(new StringBuilder(), bitrate / 1000, " Kb/s");
            this.activity.bitrateInfo = text;
            // The view text is built separately but produces the same string. For example,
            // 3,200,500 bits per second shows as "3200 Kb/s".
            this.activity.bitrateText.setText((bitrate / 1000) + " Kb/s");
        }
    }

    @Override
    public final void onDrmSessionAcquired(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        MoviePlayerActivity activity = this.activity;
        Tracks currentTracks = activity.player.getCurrentTracks();
        int size = currentTracks.getGroups().size();
        int index = 0;
        // Each group is checked through its first track only. The last group with DRM data sets
        // both the field and the text.
        while (index < size) {
            Tracks.Group group = currentTracks.getGroups().get(index);
            Format trackFormat = group.getTrackFormat(0);
            index++;
            DrmInitData drmInitData = trackFormat.drmInitData;
            if (drmInitData != null) {
                this.activity.drmInfo = drmInitData.schemeType;
                this.activity.drmText.setText(drmInitData.schemeType);
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, VideoSize videoSize) {

        this.activity.resolutionInfo = videoSize.width + "x" + videoSize.height;
        // The view and the field get the same width x height string.
        this.activity.resolutionText.setText(videoSize.width + "x" + videoSize.height);
    }
}
