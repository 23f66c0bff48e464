/*
 * Handles three dialogs on the mobile series player, chosen by the action code. Code 0 belongs to
 * the resume dialog: onExit resumes at resumePosition, while onPlayNext and onDismissed start from
 * zero. Code 1 belongs to the exit dialog: onExit saves and finishes, and onPlayNext brings the
 * controls back. Any other code, such as the 2 used for the playback error dialog, makes onExit
 * finish and onPlayNext move to the next episode when there is one.
 */
package rendaNor.app4k.pages.series;

import android.view.View;

import actions.DialogCallback;
import actions.ExitDialogCallback;

public final class SeriesMobileCallbacks implements DialogCallback, ExitDialogCallback {
    public final int action;
    public final SeriesMobilePlayerActivity activity;

    public SeriesMobileCallbacks(SeriesMobilePlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onPlayNext() {
        switch (this.action) {
            case 0:
                this.replayFromStart();
                break;
            case 1:
                // The pending hide is removed before a new one is scheduled, so the controls stay
                // up for a full interval from this click.
                activity.handler.removeCallbacks(activity.hideControlsRunnable);
                activity.controlsLayout.setVisibility(View.VISIBLE);
                activity.scheduleControlsHide();
                activity.playButton.requestFocus();
                break;
            default:
                // The last index is size - 1. With 10 episodes, position 9 does nothing and the
                // dialog choice has no effect.
                if (activity.episodePosition < activity.episodes.size() - 1) {
                    activity.episodePosition += 1;
                    // The current player is released before playEpisode starts the next one.
                    activity.savePositionAndRelease();
                    activity.playEpisode(activity.episodePosition);
                }
                break;
        }

    }

    @Override
    public void onExit() {
        switch (this.action) {
            case 0:
                activity.resumeDialog.dismiss();
                activity.controlsLayout.setVisibility(View.VISIBLE);
                activity.playButton.requestFocus();
                activity.startPlayback(activity.resumePosition, activity.streamUrl);
                // Restarts the hide timer after playback starts, so the controls are not hidden by
                // a delay scheduled earlier.
                activity.handler.removeCallbacks(activity.hideControlsRunnable);
                activity.scheduleControlsHide();
                break;
            case 1:
                activity.exitDialog.dismiss();
                activity.savePositionAndRelease();
                activity.finish();
                break;
            default:
                activity.finish();
        }

    }

    private void doNothing() {
    }

    /**
     * Shared by onPlayNext and onDismissed for code 0, so dismissing the resume dialog also
     * restarts from the beginning.
     */
    public void replayFromStart() {
        activity.controlsLayout.setVisibility(View.VISIBLE);
        activity.startPlayback(0L, activity.streamUrl);
        activity.handler.removeCallbacks(activity.hideControlsRunnable);
        activity.scheduleControlsHide();
        activity.playButton.requestFocus();
    }

    @Override
    public void onDismissed() {
        switch (this.action) {
            case 0:
                this.replayFromStart();
                break;
            default:
                break;
        }

    }
}
