/*
 * Dialog callback for the exit prompt: exit calls the activity's exitApp, dismissing restores the
 * exit icon's normal image, and play-next does nothing.
 */
package rendaNor.app4k.pages;

import actions.DialogCallback;

import shadeed.xplayer.R;

public final class ExitMenuCallback implements DialogCallback {
    public final MainActivity activity;

    public ExitMenuCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayNext() {
    }

    @Override
    public void onExit() {
        this.activity.exitApp();
    }

    @Override
    public void onDismissed() {
        this.activity.exitIcon.setImageResource(R.drawable.icon_exit);
    }
}
