package actions;

import android.view.View;

public final class ExitDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ExitDialogFragment owner;

    public ExitDialogClickListener(ExitDialogFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 is the Play Next button; every other value is treated as Exit.
        switch(this.action) {
            case 0:
                ExitDialogFragment owner = this.owner;
                owner.listener.onPlayNext();
                owner.dismiss();
                break;
            default:
                // Exit leaves dismissing the dialog to the listener.
                this.owner.listener.onExit();
        }

    }
}
