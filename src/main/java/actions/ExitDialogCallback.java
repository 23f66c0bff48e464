package actions;

/**
 * Choices from the exit dialog: continue with the next item or leave.
 */
public interface ExitDialogCallback {
    void onPlayNext();
    void onExit();
}
