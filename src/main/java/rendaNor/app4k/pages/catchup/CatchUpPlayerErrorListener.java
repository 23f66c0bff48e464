package rendaNor.app4k.pages.catchup;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import actions.PlaybackErrorDialog;

import io.realm.internal.t_2;

public final class CatchUpPlayerErrorListener implements Player.Listener {
    public final CatchUpPlayerActivity activity;

    public CatchUpPlayerErrorListener(CatchUpPlayerActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {

        // State 4 is ended: playback is rebuilt from the saved position.
        if (playbackState == 4) {
            activity.releasePlayer();
            activity.startPlayback(activity.playbackPosition);

        } else if (playbackState == 3) {
            activity.retryCount = 0;
            activity.loadingIndicator.setVisibility(View.GONE);
            activity.loadingText.setVisibility(View.GONE);
        } else if (playbackState == 2 && activity.controlsLayout.getVisibility() == View.VISIBLE) {
            activity.handler.removeCallbacks(activity.countdownRunnable);
            activity.showControls();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Error code 1002 restarts straight away and does not use up a retry.
        if (error.errorCode == 1002) {
            activity.loadingIndicator.setVisibility(View.GONE);
            activity.loadingText.setVisibility(View.GONE);
            activity.releasePlayer();
            activity.startPlayback(activity.playbackPosition);

        } else if (activity.retryCount > 2) {
            activity.releasePlayer();
            FragmentManager fm = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("fragment_error");
            if (prev != null) {
                t_2.h(ft, prev, null, false);
                return;
            }
            var fragment = PlaybackErrorDialog.newInstance(activity.wordModels.getPlay_back_error(),
                    activity.wordModels.getPlay_back_error_description(), false);
            fragment.listener = new CatchUpPlayerListener(activity, 0);
            fragment.show(fm, "fragment_error");
        } else {
            activity.retryCount++;
            activity.releasePlayer();
            activity.startPlayback(activity.playbackPosition);
        }
    }

}
