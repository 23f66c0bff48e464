/*
 * Handles SelectionDialog's two buttons. Kind 0 (OK) passes the dialog's selectedIndex to its
 * callback and then dismisses the dialog. Any other kind (cancel) only dismisses it.
 */
package actions;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final SelectionDialog owner;

    public DialogButtonListener(SelectionDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The callback runs before dismiss, while the dialog and its fields are still in
                // place.
                this.owner.callback.onOptionSelected(this.owner.selectedIndex);
                this.owner.dismiss();
                return;
            default:
                this.owner.dismiss();
                return;
        }
    }
}
