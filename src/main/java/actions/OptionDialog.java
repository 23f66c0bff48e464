/*
 * Shows a full-screen, translucent list of options with OK and Cancel buttons, labelled from the
 * app's word set and headed by title. onCreate sets the style. onCreateView then builds the list
 * around an ExternalPlayerAdapter that starts at selectedIndex, scrolls there and moves focus into
 * the list. Button clicks go to FragmentClickListener with index 0 for OK and 1 for Cancel.
 */
package actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.adapters.ExternalPlayerAdapter;
import common.ViewCallback;
import app.settings.SettingsOptionListener;
import shadeed.xplayer.R;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.WordModels;

/**
 * context, title, options and selectedIndex are read when the view is created, so the caller
 * assigns them first.
 */
public class OptionDialog extends androidx.fragment.app.DialogFragment {
    public Button cancelButton;
    public Context context;
    public int selectedIndex = 0;
    public String title;
    public Button okButton;
    public RecyclerView groupsList;
    public ExternalPlayerAdapter adapter;
    public ArrayList options;
    public TextView headerText;
    public SettingsOptionListener listener;
    public WordModels words = new WordModels();

    @Override // androidx.fragment.app.DialogFragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle has to run here, before the dialog is built, or the full-screen translucent
        // theme would not apply.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_external_player, container, false);
        // Words are loaded through the context field, which the caller must have set, whereas the
        // adapter below uses getContext() from the host.
        this.words = AppHelper.getWords(this.context);
        this.okButton = (Button) inflate.findViewById(R.id.btn_ok);
        this.cancelButton = (Button) inflate.findViewById(R.id.btn_cancel);
        this.headerText = (TextView) inflate.findViewById(R.id.txt_header);
        this.groupsList = (RecyclerView) inflate.findViewById(R.id.recyclerGroups);
        this.okButton.setText(this.words.getOk());
        this.cancelButton.setText(this.words.getCancel());
        this.headerText.setText(this.title);
        this.adapter = new ExternalPlayerAdapter(getContext(), this.options, this.selectedIndex, new ViewCallback(4, this));
        this.groupsList.setLayoutManager(new LinearLayoutManager(this.groupsList.getContext(), LinearLayoutManager.VERTICAL, false));
        this.groupsList.setAdapter(this.adapter);
        // Scrolls to the preselected row, then asks the list for focus so key input starts inside
        // it.
        this.groupsList.smoothScrollToPosition(this.selectedIndex);
        this.groupsList.requestFocus();
        this.okButton.setOnClickListener(new FragmentClickListener(this, 0));
        this.cancelButton.setOnClickListener(new FragmentClickListener(this, 1));
        return inflate;
    }
}
