package dialog;

import android.content.DialogInterface;

/**
 * The message, buttons and cancelable flag of an AlertDialogBuilder, applied when it creates the
 * dialog.
 */
public final class AlertParams {
    public CharSequence message;
    /**
     * Unless set to false, the dialog can be cancelled with back or an outside touch.
     */
    public boolean cancelable = true;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
}
