/*
 * Reacts to playback events on the mobile series player. At the end of an episode it moves to the
 * next one, or it finishes the activity after the last. STATE_READY resets retryCount, so the
 * retry limit counts failures that happen without playback becoming ready in between. Other errors
 * restart at the current position until the limit, and then open the error dialog, whose choices
 * go to SeriesMobileCallbacks with code 2.
 */
package rendaNor.app4k.pages.series;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import actions.PlaybackErrorDialog;

import app.util.FragmentHelpers;

public final class SeriesMobilePlayerListener implements Player.Listener {
    public final SeriesMobilePlayerActivity activity;

    public SeriesMobilePlayerListener(SeriesMobilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            this.activity.savePositionAndRelease();
            // For example, with 5 episodes, the end of index 3 plays index 4, and the end of index
            // 4 finishes the activity.
            if (this.activity.episodePosition < this.activity.episodes.size() - 1) {
                ++this.activity.episodePosition;
                this.activity.savePositionAndRelease();
                this.activity.playEpisode(this.activity.episodePosition);
            } else {
                this.activity.savePositionAndRelease();
                this.activity.finish();
            }
        } else if (state == Player.STATE_READY) {
            this.activity.retryCount = 0;
        } else if (state == Player.STATE_BUFFERING && this.activity.controlsLayout.getVisibility() == View.VISIBLE) {
            // Buffering while the controls show restarts their hide timer, so they don't vanish
            // during the stall.
            this.activity.handler.removeCallbacks(this.activity.hideControlsRunnable);
            this.activity.scheduleControlsHide();
        }

    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Falling behind the live window is handled by looking up the saved resume position and
        // starting again from there. It does not count as a retry.
        if (error.errorCode != PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // The counter goes 0, 1, 2, 3, 4 across failures, so there are up to four restarts
            // from the position reached before the error dialog appears.
            if (this.activity.retryCount > 3) {
                this.activity.savePositionAndRelease();
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_error");
                // An error dialog that is already present is removed instead, and this error opens
                // none.
                if (existingDialog != null) {
                    FragmentHelpers.remove(transaction, existingDialog, null, false);
                    return;
                }
                PlaybackErrorDialog errorDialog = PlaybackErrorDialog.newInstance(this.activity.words.getPlay_back_error()
                        , this.activity.words.getPlay_back_error_description(), false);
                // Code 2 falls to the default branches: Play next moves on an episode, and Exit
                // finishes.
                errorDialog.listener = new SeriesMobileCallbacks(this.activity, 2);
                errorDialog.show(fragmentManager, "fragment_error");

            } else {
                ++this.activity.retryCount;
                // The position is read before the player is released, so the restart continues at
                // the same point with the same URL.
                long position = this.activity.player.getCurrentPosition();
                this.activity.savePositionAndRelease();
                this.activity.startPlayback(position, this.activity.streamUrl);
            }
        } else {
            this.activity.savePositionAndRelease();
            SeriesMobilePlayerActivity playerActivity = this.activity;
            playerActivity.resumePosition = playerActivity.findResumePosition(playerActivity.resumeKey);
            this.activity.startPlayback(playerActivity.resumePosition, playerActivity.streamUrl);
        }

    }


}
