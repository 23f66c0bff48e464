/*
 * Handles state changes and errors of the TV movie player. Ended playback saves the position,
 * shows a toast and finishes the activity. Ready clears retryCount and hides the forward and
 * rewind indicators, and buffering with visible controls restarts their hide timer. An error
 * restarts playback at the current position, or at 0 for a behind-live-window error. Once
 * retryCount exceeds 3, the error dialog appears instead.
 */
package app.movieinfo;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import actions.PlaybackErrorDialog;

import rendaNor.app4k.pages.movie.MoviePlayerActivity;

/**
 * Movie player state and error handling; retryCount counts consecutive failed restarts.
 */
public final class MoviePlayerListener implements Player.Listener {
    public final MoviePlayerActivity activity;

    public MoviePlayerListener(MoviePlayerActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onPlaybackStateChanged(int state) {
        MoviePlayerActivity moviePlayerActivity = this.activity;
        if (state == Player.STATE_ENDED) {
            moviePlayerActivity.savePositionAndStop();
            Toast.makeText(moviePlayerActivity, moviePlayerActivity.words.getMovie_ended(), Toast.LENGTH_LONG).show();
            moviePlayerActivity.finish();
        } else if (state == Player.STATE_READY) {
            moviePlayerActivity.retryCount = 0;
            // The forward and rewind indicators stay visible until playback is ready again, and
            // then both are hidden.
            moviePlayerActivity.forwardImage.setVisibility(View.GONE);
            moviePlayerActivity.rewindImage.setVisibility(View.GONE);
        } else if (state == Player.STATE_BUFFERING) {
            if (moviePlayerActivity.controlsLayout.getVisibility() == View.VISIBLE) {
                moviePlayerActivity.uiHandler.removeCallbacks(this.activity.hideControlsTask);
                moviePlayerActivity.startHideTimer();
            }
        }
    }
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        int errorCode = playbackException.errorCode;
        MoviePlayerActivity moviePlayerActivity = this.activity;
        // Behind the live window: this restart does not count toward the retry limit.
        if (errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // Both seek indicators are hidden here before the restart, without waiting for the
            // ready state.
            moviePlayerActivity.forwardImage.setVisibility(View.GONE);
            moviePlayerActivity.rewindImage.setVisibility(View.GONE);
            moviePlayerActivity.savePositionAndStop();
            moviePlayerActivity.playMedia(0L, moviePlayerActivity.streamUrl);
            return;
        }
        // After repeated failures show the error dialog instead of retrying
        if (moviePlayerActivity.retryCount > 3) {
            moviePlayerActivity.savePositionAndStop();
            FragmentManager fragmentManager = moviePlayerActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag("fragment_error");
            // An attached "fragment_error" dialog is handed to FragmentHelpers.remove with the new
            // transaction, and the method returns without showing another one.
            if (fragment != null) {
                app.util.FragmentHelpers.remove(transaction, fragment, null, false);
                return;
            }
            String errorTitle = moviePlayerActivity.words.getPlay_back_error();
            String errorMessage = moviePlayerActivity.words.getPlay_back_error_description();
            PlaybackErrorDialog errorDialog = PlaybackErrorDialog.newInstance(errorTitle, errorMessage, true);
            // Index 1 makes the dialog's exit just finish the activity, because the position was
            // already saved above.
            errorDialog.listener = new MoviePlayerCallbacks(activity, 1);
            errorDialog.show(fragmentManager, "fragment_error");
            return;
        }
        moviePlayerActivity.retryCount++;
        // Read before savePositionAndStop, so the retry resumes at the position where playback
        // failed.
        long position = moviePlayerActivity.player.getCurrentPosition();
        moviePlayerActivity.savePositionAndStop();
        moviePlayerActivity.playMedia(position, this.activity.streamUrl);
    }
}
