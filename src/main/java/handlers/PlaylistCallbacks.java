package handlers;

import android.widget.Toast;

import actions.ConfirmListener;
import actions.DialogCallback;

import rendaNor.app4k.base.helper.BillingCallback;
import rendaNor.app4k.pages.playlist.PlaylistActivity;

/**
 * The playlist screen's callbacks: the exit prompt (exit closes the app's task), the add/edit
 * playlist dialog (confirm closes it and shows the stored playlists again) and the purchase (a
 * completed one sends the activation request to the panel; a failed one is shown).
 */
public final class PlaylistCallbacks implements DialogCallback, BillingCallback, ConfirmListener {
    public final PlaylistActivity activity;

    public PlaylistCallbacks(PlaylistActivity activity) {
        this.activity = activity;
    }

    /**
     * The playlist screen does nothing on dismiss or play-next.
     */
    @Override
    public void onDismissed() {
    }

    @Override
    public void onPlayNext() {
    }

    @Override
    public void onExit() {
        // Finishes every activity in the task and drops it from recents, not only this screen.
        activity.finishAndRemoveTask();
    }

    @Override
    public void onConfirm() {
        activity.playlistDialog.dismiss();
        // The stored app info is read again, so the list shows the playlist just added or edited.
        activity.updateModel(activity.sharedPreferenceHelper.getAppInfo());
    }

    @Override
    public void onSuccess() {
        // Only a completed purchase sends the activation request. A failure shows its message
        // instead.
        activity.sendActivationRequest();
    }

    @Override
    public void onError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
