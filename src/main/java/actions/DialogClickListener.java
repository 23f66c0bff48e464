/*
 * Handles the buttons of ExitDialogFragment2. Action 0 only dismisses, action 1 calls
 * callback.onPlayNext and then dismisses, and any other action calls callback.onExit without
 * dismissing here.
 */
package actions;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final ExitDialogFragment2 owner;

    public DialogClickListener(ExitDialogFragment2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0:
                this.owner.dismiss();
                break;
            case 1: {
                ExitDialogFragment2 owner = this.owner;
                owner.callback.onPlayNext();
                owner.dismiss();
                break;
            }
            default:
                this.owner.callback.onExit();
        }
    }
}
