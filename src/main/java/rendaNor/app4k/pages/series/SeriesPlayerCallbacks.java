/*
 * Handles three dialogs on the series player, chosen by the action code. Code 0 belongs to the
 * resume dialog: onExit resumes at resumePosition, while onPlayNext and onDismissed restart from
 * zero after saving and releasing. Code 1 belongs to the exit dialog: onExit releases and
 * finishes, and onPlayNext shows the controls. Any other code, such as the 2 used by the playback
 * error dialog, makes onExit finish and onPlayNext advance an episode when one remains.
 */
package rendaNor.app4k.pages.series;

import actions.DialogCallback;
import actions.ExitDialogCallback;

public final class SeriesPlayerCallbacks implements DialogCallback, ExitDialogCallback {
    public final int action;
    public final SeriesPlayerActivity activity;

    public SeriesPlayerCallbacks(SeriesPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onPlayNext() {
        SeriesPlayerActivity playerActivity;
        switch (this.action) {
            case 0:
                playerActivity = this.activity;
                // The current player is released before startPlayback, so the restart from zero
                // never runs beside the old player.
                playerActivity.savePositionAndRelease();
                playerActivity.startPlayback(0L, playerActivity.streamUrl);
                break;
            case 1:
                playerActivity = this.activity;
                // "No" on the exit dialog: playback goes on and the controls come back.
                playerActivity.showControls();
                break;
            default:
                playerActivity = this.activity;
                // Advances only while an episode remains; on the last one the choice does nothing.
                if (playerActivity.episodePosition < playerActivity.episodes.size() - 1) {
                    ++playerActivity.episodePosition;
                    playerActivity.releasePlayer();
                    playerActivity.playEpisode(playerActivity.episodePosition);
                }
        }

    }

    @Override
    public void onExit() {
        SeriesPlayerActivity playerActivity;
        switch (this.action) {
            case 0:
                playerActivity = this.activity;
                playerActivity.resumeDialog.dismiss();
                playerActivity.savePositionAndRelease();
                // resumePosition must already hold the position found by the activity before the
                // dialog was shown.
                playerActivity.startPlayback(playerActivity.resumePosition, playerActivity.streamUrl);
                break;
            case 1:
                playerActivity = this.activity;
                playerActivity.exitDialog.dismiss();
                playerActivity.releasePlayer();
                playerActivity.finish();
                break;
            default:
                playerActivity = this.activity;

                playerActivity.finish();
        }

    }

    private final void doNothing() {
    }

    @Override
    public void onDismissed() {
        SeriesPlayerActivity playerActivity;
        switch (this.action) {
            case 0:
                playerActivity = this.activity;
                // Dismissing the resume dialog acts like starting over: save, release, then play
                // from zero.
                playerActivity.savePositionAndRelease();
                playerActivity.startPlayback(0L, playerActivity.streamUrl);
                break;
            default:
                break;
        }

    }
}
