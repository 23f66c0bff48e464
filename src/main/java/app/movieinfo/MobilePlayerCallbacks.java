/*
 * Dialog callbacks for the mobile movie player, with the index choosing the role. Index 0 serves
 * the exit dialog: exit dismisses it, saves the position and closes the activity, and "play next"
 * brings the controls back with focus. Any other index, such as the 1 used for the playback error
 * dialog, only closes the activity on exit and ignores "play next".
 */
package app.movieinfo;

import android.view.View;

import actions.DialogCallback;
import actions.ExitDialogCallback;

import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;

public final class MobilePlayerCallbacks implements DialogCallback, ExitDialogCallback {
    public final int index;
    public final MovieMobilePlayerActivity activity;

    public MobilePlayerCallbacks(MovieMobilePlayerActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onDismissed() { }

    @Override
    public final void onExit() {
        switch (this.index) {
            case 0:
                this.activity.exitDialog.dismiss();
                MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
                movieMobilePlayerActivity.savePositionAndStop();
                movieMobilePlayerActivity.finish();
                break;
            default:
                MovieMobilePlayerActivity movieMobilePlayerActivity2 = this.activity;
                movieMobilePlayerActivity2.finish();
        }
    }

    @Override
    public final void onPlayNext() {
        switch (this.index) {
            case 0:
                MovieMobilePlayerActivity movieMobilePlayerActivity = this.activity;
                // Any pending hideControlsTask post is cleared first, so an older post cannot hide
                // the controls before the restarted timer runs out.
                movieMobilePlayerActivity.uiHandler.removeCallbacks(this.activity.hideControlsTask);
                this.activity.controlLayout.setVisibility(View.VISIBLE);
                this.activity.focusView.requestFocus();
                this.activity.startHideTimer();
                break;
        }
    }
}
