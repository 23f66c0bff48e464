/*
 * Shows a horizontal strip of episodes over series playback. The caller sets episodes,
 * seasonIndex, episodeIndex and seriesHost before the view is built. Rows come from a
 * PlayerEpisodeAdapter whose action handler is CallbackAction kind 3. The close button and "see
 * all" label use ButtonTouchListener kinds 0 and 1, which read closeButton, seeAllLabel and
 * seriesHost back from this fragment. Dialog key events go to FocusKeyListener kind 4.
 */
package actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.adapters.PlayerEpisodeAdapter;
import callbacks.CallbackAction;
import shadeed.xplayer.R;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.WordModels;
import rendaNor.app4k.pages.series.SeriesMobileCallbacks;
import rendaNor.app4k.pages.series.SeriesMobilePlayerActivity;

public class EpisodeFragment extends DialogFragment {

    /**
     * Its activity is used by selectEpisode and by the "see all" touch handler, so it must be set
     * before either can fire.
     */
    public SeriesMobileCallbacks seriesHost;

    public List episodes;
    public int seasonIndex;
    public int episodeIndex;

    public TextView episodesLabel;
    public TextView seeAllLabel;
    public ImageButton closeButton;
    public RecyclerView episodeList;
    public PlayerEpisodeAdapter episodeAdapter;

    public WordModels words = new WordModels();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_episode, container, false);

        words = AppHelper.getWords(getContext());

        episodesLabel = view.findViewById(R.id.str_episodes);
        seeAllLabel = view.findViewById(R.id.txt_see_all);
        closeButton = view.findViewById(R.id.btn_close);
        episodeList = view.findViewById(R.id.recycler_episodes);

        episodesLabel.setText(words.getStr_more_episodes());
        seeAllLabel.setText(words.getSee_all());

        closeButton.setOnTouchListener(new ButtonTouchListener(0, this));
        seeAllLabel.setOnTouchListener(new ButtonTouchListener(1, this));

        Context context = getContext();
        CallbackAction episodeAction = new CallbackAction(3, this);
        PlayerEpisodeAdapter adapter = new PlayerEpisodeAdapter(1);
        adapter.context = context;
        adapter.episodes = episodes;
        // seasonIndex is the season, for the row labels; episodeIndex is the playing episode,
        // drawn as the selected row.
        adapter.season = seasonIndex;
        adapter.selectedIndex = episodeIndex;
        adapter.actionHandler = episodeAction;
        episodeAdapter = adapter;
        episodeList.setLayoutManager(new LinearLayoutManager(episodeList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        episodeList.setAdapter(episodeAdapter);
        // Scrolling to the playing episode and focusing the list lets a remote control start on
        // the current row.
        episodeList.scrollToPosition(episodeIndex);
        episodeList.requestFocus();

        getDialog().setOnKeyListener(new FocusKeyListener(this, 4));

        return view;
    }

    /**
     * Closes the strip and plays the episode at position, unless it is the one playing; the
     * position of the episode left is kept. CallbackAction kind 3 hands the row clicks here.
     */
    public final void selectEpisode(int position) {
        SeriesMobilePlayerActivity activity = seriesHost.activity;
        // The strip closes first, whether or not playback changes.
        dismiss();
        // Tapping the row that is already playing only closes the strip. Example: with
        // episodePosition 2, position 2 does nothing more, while position 4 saves, switches and
        // plays episode 4.
        if (position != activity.episodePosition) {
            // Called while episodePosition still holds the old episode; the new index is assigned
            // only afterwards.
            activity.savePositionAndRelease();
            activity.episodePosition = position;
            activity.playEpisode(position);
        }
    }
}
