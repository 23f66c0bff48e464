package actions;

import android.view.View;

public final class ViewClickHandler implements View.OnClickListener {
    public final int index;
    public final AccountDialogFragment owner;

    public ViewClickHandler(AccountDialogFragment accountDialogFragment, int index) {
        this.index = index;
        this.owner = accountDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indexes 0 and 1 both end in dismiss(). Any other index only needs homeScreen to be
        // non-null.
        switch (this.index) {
            case 0:
                this.owner.dismiss();
                return;
            case 1:
                this.owner.dismiss();
                return;
            default:
                this.owner.homeScreen.getClass();
                return;
        }
    }
}
