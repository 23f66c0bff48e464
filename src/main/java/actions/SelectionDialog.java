/*
 * Shows a titled single-choice list with OK and cancel buttons, built through newInstance from a
 * context, the items, the starting selection, a title and a SettingsOptionListener. The list is an
 * ExternalPlayerAdapter that starts at selectedIndex and is wired to a ListItemCallback of kind 8
 * holding this dialog. The buttons go to DialogButtonListener, which on OK reports selectedIndex
 * to callback and then dismisses the dialog.
 */
package actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.adapters.ExternalPlayerAdapter;
import callbacks.ListItemCallback;
import app.settings.SettingsOptionListener;
import shadeed.xplayer.R;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.WordModels;

public class SelectionDialog extends DialogFragment {
    public Context context;
    public ArrayList items;
    public Button cancelButton;
    public Button okButton;
    public RecyclerView listView;

    public TextView headerText;


    /**
     * The row highlighted when the dialog opens and the index that OK hands to callback; it is 0
     * unless newInstance sets it.
     */
    public int selectedIndex = 0;
    public String titleText = "";
    public ExternalPlayerAdapter adapter;

    public SettingsOptionListener callback;
    public WordModels wordModels = new WordModels();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_external_player, container, false);
        // The word set comes from the context field, while the adapter below gets the fragment's
        // own getContext().
        this.wordModels = AppHelper.getWords(this.context);
        this.okButton = view.findViewById(R.id.btn_ok);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.headerText = view.findViewById(R.id.txt_header);
        this.listView = view.findViewById(R.id.recyclerGroups);
        this.okButton.setText(this.wordModels.getOk());
        this.cancelButton.setText(this.wordModels.getCancel());
        this.headerText.setText(this.titleText);

        this.adapter = new ExternalPlayerAdapter(getContext(), this.items, this.selectedIndex, new ListItemCallback(8, this));
        this.listView.setLayoutManager(new LinearLayoutManager(this.listView.getContext(), LinearLayoutManager.VERTICAL, false));
        this.listView.setAdapter(this.adapter);

        // The list scrolls to the preselected row and takes focus, so the current choice is
        // visible and ready for key navigation.
        this.listView.smoothScrollToPosition(this.selectedIndex);
        this.listView.requestFocus();
        this.okButton.setOnClickListener(new DialogButtonListener(this, 0));
        this.cancelButton.setOnClickListener(new DialogButtonListener(this, 1));
        return view;
    }

    /**
     * All five values are stored directly on fields, not in an arguments Bundle. onCreateView
     * reads them when it builds the view.
     */
    public static SelectionDialog newInstance(Context context, ArrayList items, int selected, String title, SettingsOptionListener callback) {
        SelectionDialog fragment = new SelectionDialog();
        fragment.context = context;
        fragment.items = items;
        fragment.selectedIndex = selected;
        fragment.callback = callback;
        fragment.titleText = title;
        return fragment;
    }
}
