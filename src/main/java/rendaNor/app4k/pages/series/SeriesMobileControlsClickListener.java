/*
 * Serves three controls of the mobile series player, chosen by the action code. Code 0 toggles
 * picture-in-picture: outside it, the activity enters it, and inside it, the activity finishes.
 * Code 1 hides visible controls and cancels their pending hide, and any other code shows hidden
 * controls and schedules the hide.
 */
package rendaNor.app4k.pages.series;

import android.os.Build;
import android.view.View;

public final class SeriesMobileControlsClickListener implements View.OnClickListener {
    public final int action;
    public final SeriesMobilePlayerActivity activity;

    public SeriesMobileControlsClickListener(SeriesMobilePlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0:
                // The picture-in-picture calls need API 26 or later, so on older versions this
                // click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (activity.isInPictureInPictureMode()) {
                        activity.finish();
                    } else {
                        activity.enterPipMode();
                    }
                }
                break;
            case 1:
                if (activity.controlsLayout.getVisibility() == View.VISIBLE) {
                    activity.handler.removeCallbacks(activity.hideControlsRunnable);
                    activity.controlsLayout.setVisibility(View.GONE);
                }
                break;
            default:
                // Acts only while the controls are GONE, so a click while they show does not
                // restart the hide timer.
                if (activity.controlsLayout.getVisibility() == View.GONE) {
                    activity.controlsLayout.setVisibility(View.VISIBLE);
                    activity.scheduleControlsHide();
                }
                break;
        }
    }
}
