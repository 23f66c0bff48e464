/*
 * Live checks for the parental control code fields of ParentControlDialog. Mode 0 watches the
 * current-code field and marks it wrong once the text is 4 characters and differs from the stored
 * code, ignoring case, or once it is longer than 4. Any other mode watches the confirm field and
 * marks it when its 4 characters differ from the new code. Only afterTextChanged does any work.
 */
package actions;

import android.text.Editable;
import android.text.TextWatcher;

public final class PinTextWatcher implements TextWatcher {
    public final int mode;
    public final ParentControlDialog dialog;

    public PinTextWatcher(ParentControlDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    private void skipPasswordBeforeChange(int before, int count, int after, CharSequence s) {
    }

    private void skipConfirmBeforeChange(int start, int count, int after, CharSequence s) {
    }

    private void skipPasswordTextChange(int start, int count, int before, CharSequence s) {
    }

    private void skipConfirmTextChange(int start, int count, int before, CharSequence s) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        switch (this.mode) {
            case 0:
                // Under 4 characters no error is set, so typing is not flagged mid-entry, and an
                // error set earlier is not cleared here.
                if (text.toString().length() == 4) {
                    if (!text.toString().equalsIgnoreCase(dialog.storedParentControl)) {
                        dialog.passwordInput.setError(dialog.words.getPass_incorrect());
                    }
                } else if (text.toString().length() > 4) {
                    dialog.passwordInput.setError(dialog.words.getPass_incorrect());
                }
                break;
            default:
                if (text.toString().length() == 4 && !text.toString().equalsIgnoreCase(dialog.newPasswordInput.getText().toString())) {
                    dialog.confirmPasswordInput.setError(dialog.words.getConfirm_pass_not_matched());
                }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.mode) {
            case 0:
                break;
            default:
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                break;
            default:
        }
    }
}
