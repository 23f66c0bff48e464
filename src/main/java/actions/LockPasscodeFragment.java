package actions;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.m_2;

import shadeed.xplayer.R;

public class LockPasscodeFragment extends m_2 {
    public Button okButton;
    public String passcode;
    public ScreenActionListener callback;
    public EditText passcodeField;

    public static LockPasscodeFragment newInstance(String passcode) {
        LockPasscodeFragment fragment = new LockPasscodeFragment();
        fragment.passcode = passcode;
        return fragment;
    }

    @Override
    public final void v(Bundle bundle) {
        super.v(bundle);
        S();
    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_lock, container, false);
        this.passcodeField = view.findViewById(R.id.et_pass);
        this.okButton = view.findViewById(R.id.btn_ok);
        // Input is capped at the stored passcode's length, so a null passcode would throw here.
        this.passcodeField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.passcode.length())});
        this.okButton.setOnClickListener(new ActionClickListener(3, this));
        return view;
    }
}
