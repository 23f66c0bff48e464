/*
 * Converts Media3 analytics events from the mobile series player into short display strings on the
 * activity. Each callback overwrites one field with the newest value, and no views are changed
 * here.
 */
package rendaNor.app4k.pages.series;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import java.util.Iterator;

/**
 * Stores playback stats in the activity's bitrateInfo, drmInfo, resolutionInfo and decoderInfo
 * fields for the info sheet.
 */
public final class SeriesMobileAnalyticsListener implements androidx.media3.exoplayer.analytics.AnalyticsListener {
    public final SeriesMobilePlayerActivity activity;

    public SeriesMobileAnalyticsListener(SeriesMobilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBandwidthEstimate(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrate) {
        if (bitrate > 0L) {
            // Integer division by 1000: an estimate of 2,599,999 bits/s gives "2599 Kb/s".
            // Estimates of zero or less leave the previous text.
            long bitrateKbps = bitrate / 1000L;
            this.activity.bitrateInfo = bitrateKbps + " Kb/s";
        }

    }

    @Override
    public void onVideoSizeChanged(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        // For example, 1920 by 1080 gives "1920x1080".
        this.activity.resolutionInfo = videoSize.width + "x" + videoSize.height;
    }

    @Override
    public void onDrmSessionAcquired(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");
        // Every current track group is checked, but only its first format. When several groups
        // carry DRM data, the last one sets drmInfo.
        Iterator iterator = this.activity.player.getCurrentTracks().getGroups().listIterator(0);

        while(iterator.hasNext()) {
            Tracks.Group trackGroup = (Tracks.Group)iterator.next();
            DrmInitData drmInitData = trackGroup.getTrackFormat(0).drmInitData;
            if (drmInitData != null) {
                this.activity.drmInfo = drmInitData.schemeType;
            }
        }

    }

    @Override
    public void onVideoDecoderInitialized(androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        this.activity.decoderInfo = decoderName;
    }
}
