/*
 * Reacts to Media3 player events for CatchUpPlayerActivity. On end or error it rebuilds playback
 * from the activity's playbackPosition, and after repeated failures it shows an error dialog. It
 * shares retryCount with the activity: a ready state resets it to 0, and each ordinary error
 * increments it. Three errors in a row each retry, and the fourth shows the dialog.
 */
package rendaNor.app4k.pages.catchup;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import actions.PlaybackErrorDialog;

import app.util.FragmentHelpers;

public final class CatchUpPlaybackListener implements Player.Listener {
    public final CatchUpPlayerActivity activity;

    public CatchUpPlaybackListener(CatchUpPlayerActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {

        // At the end, playback is rebuilt from the saved position.
        if (playbackState == Player.STATE_ENDED) {
            // Releases the current player before starting a new one from the saved position.
            activity.releasePlayer();
            activity.startPlayback(activity.playbackPosition);

        } else if (playbackState == Player.STATE_READY) {
            // Reaching the ready state clears the error count and hides the loading views.
            activity.retryCount = 0;
            activity.loadingIndicator.setVisibility(View.GONE);
            activity.loadingText.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_BUFFERING && activity.controlsLayout.getVisibility() == View.VISIBLE) {
            activity.handler.removeCallbacks(activity.countdownRunnable);
            activity.showControls();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Falling behind the live window restarts straight away and does not use up a retry.
        if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            activity.loadingIndicator.setVisibility(View.GONE);
            activity.loadingText.setVisibility(View.GONE);
            activity.releasePlayer();
            activity.startPlayback(activity.playbackPosition);

        } else if (activity.retryCount > 2) {
            activity.releasePlayer();
            FragmentManager fm = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("fragment_error");
            // If an error dialog already exists, it is only passed to FragmentHelpers.remove, and
            // no new one is shown.
            if (prev != null) {
                FragmentHelpers.remove(ft, prev, null, false);
                return;
            }
            var fragment = PlaybackErrorDialog.newInstance(activity.wordModels.getPlay_back_error(),
                    activity.wordModels.getPlay_back_error_description(), false);
            // Action 0 makes play-next advance the playlist and exit finish the activity.
            fragment.listener = new CatchUpPlayerListener(activity, 0);
            fragment.show(fm, "fragment_error");
        } else {
            activity.retryCount++;
            activity.releasePlayer();
            activity.startPlayback(activity.playbackPosition);
        }
    }

}
