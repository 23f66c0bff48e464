/*
 * Converts Media3 analytics events from the series player into display strings for
 * SeriesPlayerActivity. Each value is kept in a field and also written straight into its text
 * view, so the info on screen changes as events arrive.
 */
package rendaNor.app4k.pages.series;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import java.util.Iterator;

public final class SeriesPlayerAnalyticsListener implements androidx.media3.exoplayer.analytics.AnalyticsListener {
    public final SeriesPlayerActivity activity;

    public SeriesPlayerAnalyticsListener(SeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBandwidthEstimate(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrate) {
        if (bitrate > 0L) {
            // Integer division: 2,500,000 bits/s gives "2500 Kb/s". Zero or negative estimates
            // leave both the field and the view unchanged.
            long bitrateKbps = bitrate / 1000L;
            String bitrateText = bitrateKbps + " Kb/s";
            this.activity.bitrateInfo = bitrateText;
            this.activity.bitrateView.setText(bitrateKbps + " Kb/s");
        }

    }

    @Override
    public void onVideoSizeChanged(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        String resolutionText = videoSize.width + "x" + videoSize.height;
        this.activity.resolutionInfo = resolutionText;
        // The view gets the same text as the field, for example "1280x720".
        this.activity.resolutionView.setText(videoSize.width + "x" + videoSize.height);
    }

    @Override
    public void onDrmSessionAcquired(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        // Only the first format of each current track group is checked. When several groups carry
        // DRM data, the last one sets the field and the view.
        Iterator iterator = this.activity.player.getCurrentTracks().getGroups().listIterator(0);

        while(iterator.hasNext()) {
            Tracks.Group trackGroup = (Tracks.Group)iterator.next();
            DrmInitData drmInitData = trackGroup.getTrackFormat(0).drmInitData;
            if (drmInitData != null) {
                String schemeType = drmInitData.schemeType;
                this.activity.drmInfo = schemeType;
                this.activity.drmView.setText(schemeType);
            }
        }

    }

    @Override
    public void onVideoDecoderInitialized(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.activity.decoderInfo = decoderName;
        this.activity.decoderView.setText(decoderName);
    }
}
