/*
 * Copies player analytics into the live fragment's info views. These are the decoder name, the
 * estimated bitrate, the DRM scheme of the current tracks and the video resolution, with each view
 * updated from its own callback.
 */
package app.livetv;

import android.util.Log;

import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;

import java.util.ListIterator;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class StreamInfoListener implements AnalyticsListener {

    public final BaseLiveFragment owner;

    public StreamInfoListener(BaseLiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // Shows the name of the last video decoder the player initialized.
        owner.decoderText.setText(decoderName);
    }

    @Override
    public final void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {
        if (bitrateEstimate > 0L) {
            // bitrateEstimate is divided by 1000 and shown as Kb/s, for example 2500000 becomes "2500
            // Kb/s"; zero or negative values leave the previous text.
            String text = bitrateEstimate / 1000 + " Kb/s";
            owner.bitrateText.setText(text);
        }
    }

    @Override
    public final void onDrmSessionAcquired(EventTime eventTime, int state) {
        Log.d("ExoPlayer", "DRM Session Acquired");

        // Walks every current track group and reads only the first track's format in each, so the
        // last group with DRM data decides the text shown.
        ListIterator<Tracks.Group> groups = owner.player.getCurrentTracks()
                .getGroups().listIterator(0);

        while (groups.hasNext()) {
            Tracks.Group trackGroup = groups.next();
            Format format = trackGroup.getTrackFormat(0);

            if (format.drmInitData != null) {
                DrmInitData drm = format.drmInitData;
                String scheme = drm.schemeType;
                // Groups without drmInitData leave the text unchanged, so nothing is written when
                // no group has any.
                owner.drmText.setText(scheme);
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(EventTime eventTime, VideoSize videoSize) {
        // Shown as width by height, for example "1920x1080".
        String info = videoSize.width + "x" + videoSize.height;
        owner.resolutionText.setText(info);
    }
}
