/*
 * Reacts to playback events on the series player. At the end of an episode it releases the player
 * and hands over to playNextEpisode. STATE_READY resets retryCount and hides the buffering
 * indicator and the thumbnail. Other errors restart at the current position until the retry limit,
 * and then open the error dialog, whose choices go to SeriesPlayerCallbacks with code 2.
 */
package rendaNor.app4k.pages.series;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import actions.PlaybackErrorDialog;

import app.util.FragmentHelpers;

public final class SeriesPlayerListener implements Player.Listener {
    public final SeriesPlayerActivity activity;

    public SeriesPlayerListener(SeriesPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            this.activity.releasePlayer();
            this.activity.playNextEpisode();
        } else if (state == Player.STATE_READY) {
            this.activity.retryCount = 0;
            this.activity.bufferingIndicator.setVisibility(View.GONE);
            this.activity.thumbnailView.setVisibility(View.GONE);
        } else if (state == Player.STATE_BUFFERING && this.activity.controlsLayout.getVisibility() == View.VISIBLE) {
            // Buffering while the controls show cancels countdownRunnable before
            // scheduleControlsHide schedules the hide again.
            this.activity.handler.removeCallbacks(this.activity.countdownRunnable);
            this.activity.scheduleControlsHide();
        }

    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Any error other than falling behind the live window restarts from the position reached,
        // up to four times. On the fifth failure in a row the error dialog opens.
        if (error.errorCode != PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            if (this.activity.retryCount > 3) {
                this.activity.releasePlayer();
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_error");
                // An error dialog that is already present is removed instead, and this error opens
                // none.
                if (existingDialog != null) {
                    FragmentHelpers.remove(transaction, existingDialog, null, false);
                    return;
                }
                PlaybackErrorDialog errorDialog = PlaybackErrorDialog.newInstance(this.activity.words.getPlay_back_error(), this.activity.words.getPlay_back_error_description(), false);
                // Code 2 falls to the default branches: Play next advances an episode, and Exit
                // finishes.
                errorDialog.listener = new SeriesPlayerCallbacks(this.activity, 2);
                errorDialog.show(fragmentManager, "fragment_error");
            } else {
                ++this.activity.retryCount;
                // The position is read before releasePlayer, so the restart continues where the
                // failure happened.
                long position = this.activity.player.getCurrentPosition();
                this.activity.releasePlayer();
                this.activity.startPlayback(position, this.activity.streamUrl);
            }
        } else {
            // Behind the live window, playback restarts at the saved resume position. This does not
            // use up a retry.
            this.activity.thumbnailView.setVisibility(View.GONE);
            this.activity.bufferingIndicator.setVisibility(View.GONE);
            this.activity.releasePlayer();
            SeriesPlayerActivity playerActivity = this.activity;
            playerActivity.resumePosition = playerActivity.findResumePosition(playerActivity.resumeKey);
            this.activity.startPlayback(playerActivity.resumePosition, playerActivity.streamUrl);
        }

    }

}
