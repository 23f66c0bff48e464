/*
 * Shows a full-screen vertical list of tracks, headed as subtitles or as audio tracks according to
 * showSubtitle. newInstance stores the context, item list, current index and listener in fields.
 * onCreateView builds an ExternalPlayerAdapter over the items with the current index marked, and
 * its clicks go through CallbackAction code 11 with this fragment. When the view is created, the
 * list scrolls to the current selection and takes focus.
 */
package actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.ExternalPlayerAdapter;

import callbacks.CallbackAction;

import java.util.ArrayList;

import shadeed.xplayer.R;

import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.WordModels;

public class SubtitleTrackFragment extends DialogFragment {

    public ExternalPlayerAdapter adapter;
    public ArrayList items;
    /**
     * Position in items of the current track, used both as the adapter's marked row and as the
     * scroll target.
     */
    public int selectedIndex = 0;
    public boolean showSubtitle = true;
    public TrackSelectListener listener;
    public RecyclerView groupList;

   public TextView headerView;


    public WordModels strings = new WordModels();

    public Context context;

    public static SubtitleTrackFragment newInstance(Context context, ArrayList items, int selectedIndex, boolean showSubtitle, TrackSelectListener listener) {

        SubtitleTrackFragment dialog = new SubtitleTrackFragment();

        dialog.context = context;
        dialog.items = items;
        dialog.selectedIndex = selectedIndex;
        dialog.listener = listener;
        dialog.showSubtitle = showSubtitle;


        return dialog;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.fragment_subtitle_track, viewGroup, false);

        // Needs the context stored by newInstance; the default WordModels is replaced by the words
        // for that context.
        strings = AppHelper.getWords(context);

        headerView = view.findViewById(R.id.txt_header);
        groupList = view.findViewById(R.id.recyclerGroups);



        // The same layout serves both track kinds, and only the header text differs.
        if (showSubtitle) {
            headerView.setText(strings.getSubtitle());
        }
        else {
            headerView.setText(strings.getAudio_track());
        }

        adapter = new ExternalPlayerAdapter(getContext(), items, selectedIndex, new CallbackAction(11, this));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        groupList.setLayoutManager(linearLayoutManager);
        groupList.setAdapter(adapter);

        // Scrolling before asking for focus puts the current track on screen in a long list and
        // moves focus into the list for remote navigation.
        groupList.scrollToPosition(selectedIndex);
        groupList.requestFocus();

        return view;
    }
}
