/*
 * Full-screen language picker. The caller fills languages, selectedIndex, context and langHolder
 * before the view is built. onCreateView reads them to set button texts, build a vertical list
 * with the current language marked, and wire OK and Cancel to LanguageClickListener 0 and 1. Row
 * events go to CallbackAction kind 7 and dialog key presses to FocusKeyListener kind 8.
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

import app.ui.adapters.LanguageColorAdapter;
import callbacks.CallbackAction;

import java.util.List;

import shadeed.xplayer.R;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.LanguageModel;
import rendaNor.app4k.models.WordModels;

public class LanguageDialog extends androidx.fragment.app.DialogFragment {

    public RecyclerView groupsList;
    public Button okButton;
    public Button cancelButton;
    public Context context;
    public TextView headerView;
    public WordModels words = new WordModels();
    public int selectedIndex = 0;
    public LanguageColorAdapter adapter;
    public List<LanguageModel> languages;
    public androidx.media3.exoplayer.source.BundledCallbacks langHolder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent full-screen theme with no title bar.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_external_player layout, which supplies the OK, Cancel, header and
        // list views looked up below.
        View view = inflater.inflate(R.layout.fragment_external_player, container, false);

        // Uses the context field the caller set, not getContext().
        words = AppHelper.getWords(context);

        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        headerView = view.findViewById(R.id.txt_header);
        groupsList = view.findViewById(R.id.recyclerGroups);

        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        headerView.setText(words.getChange_language());

        List<LanguageModel> models = languages;
        int selected = selectedIndex;
        CallbackAction action = new CallbackAction(7, this);
        // The adapter shares the dialog's list instance and starting selection.
        LanguageColorAdapter languageAdapter = new LanguageColorAdapter(0);
        languageAdapter.data = models;
        languageAdapter.selectedIndex = selected;
        languageAdapter.listener = action;
        adapter = languageAdapter;
        groupsList.setLayoutManager(new LinearLayoutManager(groupsList.getContext(), LinearLayoutManager.VERTICAL, false));
        groupsList.setAdapter(adapter);
        // Scrolls so the preselected row is visible, then gives the list focus so D-pad input
        // starts there.
        groupsList.scrollToPosition(selectedIndex);
        groupsList.requestFocus();

        okButton.setOnClickListener(new LanguageClickListener(this, 0));
        cancelButton.setOnClickListener(new LanguageClickListener(this, 1));

        getDialog().setOnKeyListener(new FocusKeyListener(this, 8));

        return view;
    }

} /* LanguageDialog */
