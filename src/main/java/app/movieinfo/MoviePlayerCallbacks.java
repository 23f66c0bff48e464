/*
 * Dialog callbacks for the TV movie player, with the index choosing the role. Index 0 handles the
 * exit dialog: exit dismisses it, saves the position and closes the activity, and "play next"
 * calls showControls. Other indexes, such as the 1 used for the playback error dialog, finish the
 * activity on exit and do nothing for "play next".
 */
package app.movieinfo;

import actions.DialogCallback;
import actions.ExitDialogCallback;

import rendaNor.app4k.pages.movie.MoviePlayerActivity;

public final class MoviePlayerCallbacks implements DialogCallback, ExitDialogCallback {
    public final int index;
    public final MoviePlayerActivity activity;

    public MoviePlayerCallbacks(MoviePlayerActivity activity, int index) {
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
                MoviePlayerActivity moviePlayerActivity = this.activity;
                moviePlayerActivity.savePositionAndStop();
                moviePlayerActivity.finish();
                break;
            default:
                MoviePlayerActivity moviePlayerActivity2 = this.activity;
                moviePlayerActivity2.finish();
        }
    }

    @Override
    public final void onPlayNext() {
        switch (this.index) {
            case 0:
                this.activity.showControls();
                break;
            default:
        }
    }
}
