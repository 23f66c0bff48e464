/*
 * Shows a full-screen passcode prompt whose input field accepts no more characters than the
 * expected passcode has. newInstance stores the expected passcode, and the OK button is handled by
 * a ViewClickDispatcher of kind 3 holding this fragment. callback holds a ScreenActionListener
 * with hooks for an empty, a wrong and an accepted passcode; this class makes no call to it
 * itself.
 */
package actions;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import shadeed.xplayer.R;

public class LockPasscodeFragment extends DialogFragment {
    public Button okButton;
    public String passcode;
    public ScreenActionListener callback;
    public EditText passcodeField;

    public static LockPasscodeFragment newInstance(String passcode) {
        LockPasscodeFragment fragment = new LockPasscodeFragment();
        // The passcode must be non-null before the view is built, because onCreateView reads its
        // length.
        fragment.passcode = passcode;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock, container, false);
        this.passcodeField = view.findViewById(R.id.et_pass);
        this.okButton = view.findViewById(R.id.btn_ok);
        // The maximum length is the expected passcode's length: "1234" allows 4 characters, and an
        // empty passcode allows none.
        this.passcodeField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.passcode.length())});
        this.okButton.setOnClickListener(new ViewClickDispatcher(3, this));
        return view;
    }
}
