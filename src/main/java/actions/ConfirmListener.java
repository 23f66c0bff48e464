/*
 * Callback that ViewClickDispatcher action 0 fires for AppInfoFragment's confirm click.
 */
package actions;

public interface ConfirmListener {
    void onConfirm();
}
