/*
 * Shows a full-screen translucent dialog listing the entries of tracks in a vertical RecyclerView
 * through ExternalPlayerAdapter. The row at selectedIndex is passed to the adapter as the current
 * one, scrolled into view and focused. The adapter's actions go to a CallbackAction of kind 9
 * bound to this fragment. The caller fills the public fields before the view is built, because
 * onCreateView reads them.
 */
package actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.adapters.ExternalPlayerAdapter;
import callbacks.CallbackAction;
import shadeed.xplayer.R;
import rendaNor.app4k.base.PlayerActivity;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.WordModels;

/**
 * List dialog, headed Resolution, in which the movie player picks the picture's aspect ratio;
 * tracks (the options) and hostContext must be set before the view is built.
 */
public class AudioTrackFragment extends DialogFragment {

    /**
     * Used to load the localized words in onCreateView, so it must be assigned before the dialog
     * is shown.
     */
    public PlayerActivity hostContext;

    public TextView headerLabel;
    public RecyclerView trackList;

    public ArrayList tracks;
    /**
     * Row handed to the adapter as the current one and scrolled to; the default 0 is the first
     * row.
     */
    public int selectedIndex = 0;

    public ExternalPlayerAdapter trackAdapter;
    public IndexCallback selectionListener;

    /**
     * Placeholder so the field is never null before onCreateView replaces it with the loaded
     * words.
     */
    public WordModels words = new WordModels();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_track, container, false);

        words = AppHelper.getWords(hostContext);

        headerLabel = view.findViewById(R.id.txt_header);
        trackList = view.findViewById(R.id.recyclerGroups);

        headerLabel.setText(words.getResolution());

        // tracks goes to the adapter as given, so it must be filled before the dialog is shown.
        trackAdapter = new ExternalPlayerAdapter(getContext(), tracks, selectedIndex,
                new CallbackAction(9, this));
        trackList.setLayoutManager(new LinearLayoutManager(trackList.getContext(), LinearLayoutManager.VERTICAL, false));
        trackList.setAdapter(trackAdapter);
        // Scrolling to the current row and requesting focus lets a remote control start on that
        // entry.
        trackList.scrollToPosition(selectedIndex);
        trackList.requestFocus();

        return view;
    }
}
