package actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import shadeed.xplayer.R;

/**
 * Asks whether to delete: yes tells the listener, no closes the dialog.
 */
public class DeleteDialog extends DialogFragment {
    public String title, description, okText, cancelText;
    public ConfirmListener listener;

    /**
     * Values are kept in fields, not arguments, so they are lost if the system recreates the
     * fragment. The listener must be set before yes is pressed.
     */
    public static DeleteDialog newInstance(String title, String description, String okText, String cancelText) {
        DeleteDialog dialog = new DeleteDialog();
        dialog.title = title;
        dialog.description = description;
        dialog.okText = okText;
        dialog.cancelText = cancelText;
        return dialog;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Reuses the exit layout, where txt_quit holds the title.
        View view = layoutInflater.inflate(R.layout.fragment_exit, viewGroup, false);
        ((TextView) view.findViewById(R.id.txt_quit)).setText(title);
        ((TextView) view.findViewById(R.id.txt_description)).setText(description);
        Button okButton = view.findViewById(R.id.btn_ok);
        Button cancelButton = view.findViewById(R.id.btn_cancel);
        okButton.setText(okText);
        cancelButton.setText(cancelText);
        // Yes does not dismiss, so the listener decides when the dialog closes.
        okButton.setOnClickListener(v -> listener.onConfirm());
        cancelButton.setOnClickListener(v -> dismiss());
        // Focus starts on no, so an immediate select press only closes the dialog.
        cancelButton.requestFocus();
        return view;
    }
}
