/*
 * Cancels the dialog it is attached to when its button is clicked, whatever kind was given.
 */
package app.catchup.epg;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Set by the creator and switched on in onClick, where every kind value, including unlisted
     * ones, leads to the same cancel call.
     */
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                dialogInterface.cancel();
                return;
            case 1:
                dialogInterface.cancel();
                return;
            case 2:
                dialogInterface.cancel();
                return;
            case 3:
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
