/*
 * Reacts to state changes and errors of the mobile movie player. At the end of playback it saves
 * the position, shows a toast and closes the activity. Reaching ready resets retryCount, and
 * buffering while the controls are visible restarts their hide timer. Errors restart playback at
 * the current position until retryCount passes 3. After that a playback error dialog is shown, and
 * its exit only finishes the activity.
 */
package app.movieinfo;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import actions.PlaybackErrorDialog;

import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;

public final class MobilePlayerListener implements Player.Listener {
    public final MovieMobilePlayerActivity activity;

    public MobilePlayerListener(MovieMobilePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
        if (state == Player.STATE_ENDED) {
            movieMobilePlayerActivity.savePositionAndStop();
            Toast.makeText(movieMobilePlayerActivity, movieMobilePlayerActivity.words.getMovie_ended(), Toast.LENGTH_LONG).show();
            movieMobilePlayerActivity.finish();
        } else if (state == Player.STATE_READY) {
            // Resetting here means the retry limit counts only consecutive failures: a stream that
            // reaches ready again gets a fresh set of retries.
            movieMobilePlayerActivity.retryCount = 0;
        } else if (state == Player.STATE_BUFFERING) {
            // Hidden controls need no timer, so nothing is scheduled while they are not visible.
            if (movieMobilePlayerActivity.controlLayout.getVisibility() == View.VISIBLE) {
                movieMobilePlayerActivity.uiHandler.removeCallbacks(this.activity.hideControlsTask);
                movieMobilePlayerActivity.startHideTimer();
            }
        }
    }
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        int errorCode = playbackException.errorCode;
        MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
        // Behind the live window, playback restarts from position 0 without
        // touching the retry count.
        if (errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            movieMobilePlayerActivity.savePositionAndStop();
            movieMobilePlayerActivity.playMedia(0L, movieMobilePlayerActivity.streamUrl);
            return;
        }
        // After repeated failures show the error dialog instead of retrying
        if (movieMobilePlayerActivity.retryCount > 3) {
            movieMobilePlayerActivity.savePositionAndStop();
            FragmentManager fragmentManager = movieMobilePlayerActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag("fragment_error");
            // If a "fragment_error" dialog is already attached, it is passed to
            // FragmentHelpers.remove with the open transaction, and no new dialog is shown for
            // this error.
            if (fragment != null) {
                app.util.FragmentHelpers.remove(transaction, fragment, null, false);
                return;
            }
            String errorTitle = movieMobilePlayerActivity.words.getPlay_back_error();
            String errorMessage = movieMobilePlayerActivity.words.getPlay_back_error_description();
            PlaybackErrorDialog errorDialog = PlaybackErrorDialog.newInstance(errorTitle, errorMessage, true);
            errorDialog.listener = new MobilePlayerCallbacks(activity, 1);
            errorDialog.show(fragmentManager, "fragment_error");
            return;
        }
        movieMobilePlayerActivity.retryCount++;
        // The position is read before savePositionAndStop, so the restart resumes where the
        // failure happened.
        long position = movieMobilePlayerActivity.player.getCurrentPosition();
        movieMobilePlayerActivity.savePositionAndStop();
        movieMobilePlayerActivity.playMedia(position, this.activity.streamUrl);
    }
}
