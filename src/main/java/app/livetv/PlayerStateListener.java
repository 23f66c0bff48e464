/*
 * Restarts live playback from the fragment's stream URL when playback ends or fails. It limits
 * restarts after general errors with a retry counter that resets when the player becomes ready.
 */
package app.livetv;

import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

public final class PlayerStateListener implements Player.Listener {

    public final BaseLiveFragment owner;

    public PlayerStateListener(BaseLiveFragment owner) {
        this.owner = owner;
    }

    /**
     * Called when the playback state changes.
     *
     * @param state The new state.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        BaseLiveFragment fragment = owner;

        // Ended playback always restarts the same URL and does not count as a retry.
        if (state == Player.STATE_ENDED) {
            fragment.releasePlayer();
            fragment.playUrl(fragment.streamUrl);
        } else if (state == Player.STATE_READY) {
            // playbackRetries counts the restarts after playback errors; reaching READY resets it.
            fragment.playbackRetries = 0;
        }
    }

    /**
     * Called when a playback error occurs.
     */
    @Override
    public final void onPlayerError(PlaybackException throwable) {
        int code = throwable.errorCode;
        BaseLiveFragment fragment = owner;

        // Falling behind the live window restarts without touching the counter.
        if (code == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            fragment.releasePlayer();
            fragment.playUrl(fragment.streamUrl);
        } else if (fragment.playbackRetries > 3) {
            fragment.releasePlayer();
            fragment.coverImage.setVisibility(View.VISIBLE);
        } else {
            fragment.playbackRetries++;
            fragment.releasePlayer();
            fragment.playUrl(fragment.streamUrl);
        }
    }

}
