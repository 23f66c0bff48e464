/*
 * Handles dialog choices for CatchUpPlayerActivity according to an action code. With 0, play-next
 * moves to the next playlist entry when one exists, and exit finishes the activity. Any other code
 * changes only exit, which first dismisses exitDialog and releases the player.
 */
package rendaNor.app4k.pages.catchup;

import actions.DialogCallback;
import actions.ExitDialogCallback;

public final class CatchUpPlayerListener implements ExitDialogCallback, DialogCallback {
    public final CatchUpPlayerActivity activity;

    public final int action;

    public CatchUpPlayerListener(CatchUpPlayerActivity ctx, int type) {
        action = type;
        activity = ctx;
    }

    private void reset() {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onPlayNext() {
        switch (action) {
            case 0 -> {
                // Pre-increment hands playAt the new index. Example: with 3 entries, index 1
                // becomes 2, while at index 2 nothing happens.
                if (activity.currentIndex < activity.playlist.size() - 1) {
                    activity.playAt(++activity.currentIndex);
                }
            }
        }
    }

    @Override
    public void onExit() {
        // Action 0 closes the activity directly; other actions dismiss the exit dialog and release
        // the player before closing.
        switch (action) {
            case 0 -> activity.finish();
            default -> {
                activity.exitDialog.dismiss();
                activity.releasePlayer();
                activity.finish();
            }
        }
    }

}
