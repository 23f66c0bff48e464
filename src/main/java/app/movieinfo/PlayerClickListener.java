/*
 * Click handler for the mobile movie player, with the action choosing the button. Action 0 toggles
 * picture-in-picture: on API 26 and up it enters the mode, and a click while already in it closes
 * the activity. Any other action reveals hidden controls and starts their hide timer.
 */
package app.movieinfo;

import android.os.Build;
import android.view.View;

import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;

public final class PlayerClickListener implements View.OnClickListener {
    public final int action;
    public final MovieMobilePlayerActivity activity;

    public PlayerClickListener(MovieMobilePlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MovieMobilePlayerActivity activity = this.activity;
        switch (action) {
            case 0:
                // Picture-in-picture needs API 26
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return;
                } else if (activity.isInPictureInPictureMode()) {
                    activity.finish();
                    return;
                } else {
                    activity.enterPipMode();
                    return;
                }
            default:
                // Controls already showing are left alone and their hide timer is
                // not restarted.
                if (activity.controlLayout.getVisibility() == View.GONE) {
                    // Only GONE counts as hidden, so an INVISIBLE layout is not shown by this
                    // path.
                    activity.controlLayout.setVisibility(View.VISIBLE);
                    activity.startHideTimer();
                    return;
                }
                return;
        }
    }
}
