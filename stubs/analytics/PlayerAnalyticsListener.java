// Stand-in for media3's AnalyticsListener; every callback defaults to doing nothing.
package analytics;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

import playbackevents.AnalyticsEventSet;

/** Told of the player's events, each with its PlayerSampleInfo. */
public interface PlayerAnalyticsListener {

    default void onEvents(Player player, AnalyticsEventSet events) {
    }

    default void onDownstreamFormatChanged(PlayerSampleInfo info, Object loadData) {
    }

    default void showStatus(String status) {
    }

    default void showBitrate(PlayerSampleInfo info, int buffered, long initial, long current) {
    }

    default void showDrmSession() {
    }

    default void onVideoSizeChanged(VideoSize videoSize) {
    }
}
