package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert dialog builder whose title is set on the builder and the rest through params.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public final AlertParams params = new AlertParams();

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog create() {
        // The params are read only here, so set them before create(); later changes do not reach
        // this dialog.
        setMessage(params.message);
        setCancelable(params.cancelable);
        setPositiveButton(params.positiveButtonText, params.positiveButtonListener);
        setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        return super.create();
    }
}
