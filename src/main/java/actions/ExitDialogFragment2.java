/*
 * Builds a full-screen confirmation dialog whose title, description and button labels come from
 * newInstance. Clicks on the root view, Cancel and OK go to DialogClickListener with codes 0, 1
 * and 2, and dialog keys go to FocusKeyListener with code 5. Each dismissal calls
 * callback.onDismissed, so callback must be set before the dialog can close.
 */
package actions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import shadeed.xplayer.R;

public class ExitDialogFragment2 extends DialogFragment {


    public String title, description, okText, cancelText;
    public Button okButton, cancelButton;
    public  DialogCallback callback;

    public TextView titleView, descriptionView;


    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // There is no null check here, so a dialog shown without a callback throws when it is
        // dismissed.
        callback.onDismissed();
    }


    public static ExitDialogFragment2 newInstance(String title, String description, String okText, String cancelText) {

        ExitDialogFragment2 dialog = new ExitDialogFragment2();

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

        View view = layoutInflater.inflate(R.layout.fragment_exit, viewGroup, false);
        // Code 0 makes a tap on the root view, outside the buttons, a separate action from Cancel
        // and OK.
        view.setOnClickListener(new DialogClickListener(this, 0));

        titleView = view.findViewById(R.id.txt_quit);
        descriptionView = view.findViewById(R.id.txt_description);

        titleView.setText(title);
        descriptionView.setText(description);


        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new DialogClickListener(this, 1));
        okButton.setOnClickListener(new DialogClickListener(this, 2));
        okButton.setText(okText);
        cancelButton.setText(cancelText);

        getDialog().setOnKeyListener(new FocusKeyListener(this, 5));

        // Because focus starts on Cancel, a D-pad confirm pressed right after opening selects
        // Cancel, not OK.
        cancelButton.requestFocus();

        return view;
    }
}
