package listeners;

import actions.ConfirmListener;
import actions.DeleteDialog;

import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.pages.playlist.PlaylistActivity;

/**
 * The delete prompt's yes for a playlist: closes the prompt and removes the playlist from the
 * playlist screen and the stored app info.
 */
public final class DeleteListener implements ConfirmListener {
    public final PlaylistActivity activity;
    public final DeleteDialog dialog;
    public final AppInfoModel.UrlModel playlist;

    public DeleteListener(PlaylistActivity activity, DeleteDialog dialog, AppInfoModel.UrlModel playlist) {
        this.activity = activity;
        this.dialog = dialog;
        this.playlist = playlist;
    }

    @Override
    public void onConfirm() {
        // The prompt closes first.
        dialog.dismiss();
        // Set before the call, so removeSelectedPlaylist acts on this playlist.
        activity.selectedUrl = playlist;
        activity.removeSelectedPlaylist();
    }
}
