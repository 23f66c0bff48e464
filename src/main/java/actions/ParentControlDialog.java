/*
 * Dialog for changing the parental-control password. onCreateView reads the current password
 * through AppUtils and fills in the localized labels. It wires OK and Cancel to
 * PasswordChangeClickListener kinds 0 and 1, attaches PinTextWatchers to the current and confirm
 * fields, and routes keys to FocusKeyListener kind 11. onResult handles the server answer to a
 * change. It then stores pendingParentControl under "parent_control", shows a toast, empties the
 * three fields and closes.
 */
package actions;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import requests.RequestCallback;
import shadeed.xplayer.R;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.DataRequestBody;
import rendaNor.app4k.models.WordModels;

public class ParentControlDialog extends DialogFragment implements RequestCallback {

    public TextView nameLabel;
    public TextView passwordLabel;
    public TextView newPasswordLabel;
    public TextView confirmPasswordLabel;
    public EditText passwordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public Button okButton;
    public Button cancelButton;

    public AppUtils settingsHelper;
    /**
     * The current password: loaded in onCreateView and replaced only when a change is confirmed in
     * onResult.
     */
    public String storedParentControl = "";
    /** The new password sent with the request; it becomes the current one when the panel answers. */
    public String pendingParentControl = "";
    public WordModels words = new WordModels();
    /**
     * Built as the profile name, an underscore and MyApp.versionName.
     */
    public String profileKey = "";

    @Override
    public final void onResult(DataRequestBody data, int token) {
        try {
            // A null answer or status returns silently and leaves the dialog open with its fields
            // as typed.
            if (data == null || data.getStatus() == null) return;

            SharedPreferences.Editor editor = ((SharedPreferences) settingsHelper.preferences).edit();
            // The new password sent with the request only now becomes the current one.
            storedParentControl = pendingParentControl;
            editor.putString("parent_control", storedParentControl);
            // apply() commits the in-memory value at once and writes it to disk in the background.
            editor.apply();
            Toast.makeText(getContext(), words.getParent_pass_changed(), Toast.LENGTH_SHORT).show();

            passwordInput.setText("");
            newPasswordInput.setText("");
            confirmPasswordInput.setText("");
            dismiss();

        } catch (Exception e) {
            // Ignored
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parent, container, false);

        nameLabel = view.findViewById(R.id.txt_name);
        passwordLabel = view.findViewById(R.id.str_password);
        newPasswordLabel = view.findViewById(R.id.str_new_password);
        confirmPasswordLabel = view.findViewById(R.id.str_confirm_password);

        passwordInput = view.findViewById(R.id.et_password);
        newPasswordInput = view.findViewById(R.id.et_new_password);
        confirmPasswordInput = view.findViewById(R.id.et_confirm_password);

        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);

        okButton.setOnClickListener(new PasswordChangeClickListener(this, 0));
        cancelButton.setOnClickListener(new PasswordChangeClickListener(this, 1));

        settingsHelper = new AppUtils(getContext(), 0);
        // The password is initialized first and then read into storedParentControl.
        settingsHelper.initParentalPassword();
        storedParentControl = settingsHelper.getParentalPassword();
        profileKey = settingsHelper.getProfileName() + "_" + MyApp.versionName;

        words = AppHelper.getWords(getContext());
        nameLabel.setText(words.getParent_control());
        passwordLabel.setText(words.getPassword());
        newPasswordLabel.setText(words.getNet_pass());
        confirmPasswordLabel.setText(words.getConfirm_password());
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());

        // Only the current and confirm fields get watchers; the new-password field has none.
        passwordInput.addTextChangedListener(new PinTextWatcher(this, 0));
        confirmPasswordInput.addTextChangedListener(new PinTextWatcher(this, 1));

        getDialog().setOnKeyListener(new FocusKeyListener(this, 11));

        return view;
    }
}
