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
 * context, header, items and selectedIndex are read when the view is created, so the caller
 * assigns them first.
 */
public class ExternalPlayerFragment2 extends androidx.fragment.app.m_2 {
    public Button cancelButton;
    public Context context;
    public int selectedIndex = 0;
    public String header;
    public Button okButton;
    public RecyclerView groupsList;
    public ExternalPlayerAdapter adapter;
    public ArrayList items;
    public TextView headerText;
    public SettingsOptionListener callback;
    public WordModels words = new WordModels();

    @Override // androidx.fragment.app.m_2
    public final void v(Bundle bundle) {
        super.v(bundle);
        S();
    }

    @Override // androidx.fragment.app.m_2
    public final View w(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_external_player, container, false);
        this.words = AppHelper.getWordModels(this.context);
        this.okButton = (Button) inflate.findViewById(R.id.btn_ok);
        this.cancelButton = (Button) inflate.findViewById(R.id.btn_cancel);
        this.headerText = (TextView) inflate.findViewById(R.id.txt_header);
        this.groupsList = (RecyclerView) inflate.findViewById(R.id.recyclerGroups);
        this.okButton.setText(this.words.getOk());
        this.cancelButton.setText(this.words.getCancel());
        this.headerText.setText(this.header);
        this.adapter = new ExternalPlayerAdapter(j(), this.items, this.selectedIndex, new ViewCallback(4, this));
        this.groupsList.setLayoutManager(new LinearLayoutManager(1));
        this.groupsList.setAdapter(this.adapter);
        this.groupsList.h0(this.selectedIndex);
        // The list, not the buttons, asks for focus once it is built.
        this.groupsList.requestFocus();
        // The index tells the shared listener which button was pressed: 0 for OK, 1 for cancel.
        this.okButton.setOnClickListener(new ViewOnClickListener(this, 0));
        this.cancelButton.setOnClickListener(new ViewOnClickListener(this, 1));
        return inflate;
    }
}
