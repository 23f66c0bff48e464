/*
 * Callbacks a dialog uses to report dismissal, play-next or exit.
 */
package actions;

public interface DialogCallback {

    void onDismissed();

    void onPlayNext();
    void onExit();
}
