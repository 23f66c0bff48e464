package rendaNor.app4k.pages.series;

import android.view.View;

import actions.DialogCallback;
import actions.ExitDialogCallback;

/**
 * Dialog callbacks for the mobile player. Action 0 is the resume dialog, 1 is the controls or exit
 * dialog, and 2 is the playback error dialog.
 */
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
                SeriesMobilePlayerActivity ma = this.activity;
                ma.handler.removeCallbacks(ma.hideControlsRunnable);
                ma.controlsLayout.setVisibility(View.VISIBLE);
                ma.scheduleControlsHide();
                ma.playButton.requestFocus();
                break;
            default:
                SeriesMobilePlayerActivity ma1 = this.activity;
                // Moves to the next episode only if one exists. On the last episode nothing
                // happens.
                if (ma1.episodePosition < ma1.episodes.size() - 1) {
                    ma1.episodePosition += 1;
                    ma1.savePositionAndRelease();
                    ma1.playEpisode(ma1.episodePosition);
                }
                break;
        }

    }

    @Override
    public void onExit() {
        SeriesMobilePlayerActivity ma;
        switch (this.action) {
            case 0:
                ma = this.activity;
                // Choosing "resume" restarts playback at the saved resumePosition. Replaying from
                // the start uses 0 instead.
                ma.resumeDialog.dismiss();
                ma.controlsLayout.setVisibility(View.VISIBLE);
                ma.playButton.requestFocus();
                ma.startPlayback(ma.resumePosition, ma.streamUrl);
                ma.handler.removeCallbacks(ma.hideControlsRunnable);
                ma.scheduleControlsHide();
                break;
            case 1:
                ma = this.activity;
                ma.exitDialog.dismiss();
                // The position is saved before finishing so the episode can be resumed later.
                ma.savePositionAndRelease();
                ma.finish();
                break;
            default:
                ma = this.activity;
                ma.finish();
        }

    }

    private void doNothing() {
    }

    public void replayFromStart() {
        SeriesMobilePlayerActivity ma = this.activity;
        ma.controlsLayout.setVisibility(View.VISIBLE);
        ma.startPlayback(0L, ma.streamUrl);
        ma.handler.removeCallbacks(ma.hideControlsRunnable);
        ma.scheduleControlsHide();
        ma.playButton.requestFocus();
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
