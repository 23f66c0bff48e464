package actions;

/**
 * Choices from the playback error dialog: continue with the next item or leave.
 */
public interface ExitDialogCallback {
    void onPlayNext();
    void onExit();
}
