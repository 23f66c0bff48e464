package actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.m_2;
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
 * List dialog for choosing an audio track; tracks and hostContext must be set before the view is
 * built.
 */
public class AudioTrackFragment extends m_2 {

    public PlayerActivity hostContext;

    public TextView headerLabel;
    public RecyclerView trackList;

    public ArrayList tracks;
    public int selectedIndex = 0;

    public ExternalPlayerAdapter trackAdapter;
    public IndexCallback selectionListener;

    public WordModels words = new WordModels();

    @Override
    public final void v(Bundle savedInstanceState) {
        super.v(savedInstanceState);
        S();
    }

    @Override
    public final View w(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_audio_track, container, false);

        // Words come from hostContext, so it must be non-null here.
        words = AppHelper.getWords(hostContext);

        headerLabel = view.findViewById(R.id.txt_header);
        trackList = view.findViewById(R.id.recyclerGroups);

        // The header uses the resolution label text.
        headerLabel.setText(words.getResolution());

        trackAdapter = new ExternalPlayerAdapter(j(), tracks, selectedIndex,
                new CallbackAction(9, this));
        trackList.setLayoutManager(new LinearLayoutManager(1));
        trackList.setAdapter(trackAdapter);
        // Scrolls to the current track so it is visible when the dialog opens.
        trackList.e0(selectedIndex);
        trackList.requestFocus();

        return view;
    }
}
