package rendaNor.app4k.pages.series;

import java.util.ArrayList;
import java.util.List;

import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.Season;
import rendaNor.app4k.pages.MainActivity;

import app.ui.adapters.EpisodeAdapter;

/**
 * One callback for both lists: index 0 handles a season, any other index handles an episode.
 */
public final class SeasonSelectHandler implements kotlin.jvm.functions.Function3 {
    public final int caseIndex;
    public final SeasonEpisodesFragment fragment;

    public SeasonSelectHandler(SeasonEpisodesFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object item, Object position, Object clicked) {
        switch (caseIndex) {
            case 0:
                // Only the season path returns a value, and that value is always null.
                return invoke((Season) item, (Integer) position, (Boolean) clicked);
            default:
                invoke((EpisodeModel) item, (Integer) position, (Boolean) clicked);
                return null;
        }
    }

    /**
     * What the season and episode rows call: a click (true) or a focus (false) on the item at
     * position.
     */
    public final void onItemSelected(Object item, int position, boolean clicked) {
        invoke(item, position, clicked);
    }

    public final Season invoke(Season season, Integer seasonPosition, Boolean clicked) {
        // clicked true means the season was picked. Its episodes are bound to the adapter, then
        // loaded; otherwise the row only took focus, so its position is remembered.
        if (clicked) {
            ArrayList<Integer> progressValues = new ArrayList<>();
            List<EpisodeModel> episodeModels = season.getEpisodeModels();
            for (EpisodeModel episodeModel : episodeModels) {
                // The watched percent is kept under series name + season name + episode title, so
                // two episodes with the same title in one season share it.
                progressValues.add(fragment.getResumePosition(fragment.series.getName() + season.getName() + episodeModel.getTitle()));
            }
            EpisodeAdapter episodeAdapter = fragment.episodeAdapter;
            episodeAdapter.episodes = season.getEpisodeModels();
            episodeAdapter.seasonNumber = seasonPosition;
            episodeAdapter.progressValues = progressValues;
            // The progress list must line up one-to-one with the episode list before the adapter
            // refreshes.
            episodeAdapter.notifyDataSetChanged();
            fragment.selectSeason(season, seasonPosition);
        } else {
            fragment.seasonPos = seasonPosition;
            ((MainActivity) fragment.mainListener).canReturnToMenu = false;
        }
        return null;
    }

    private void invoke(EpisodeModel episode, Integer position, Boolean clicked) {
        // clicked true starts the episode; otherwise focus alone records the position and blocks
        // return to the menu.
        // The episode is one of the season the list shows, whichever season row had focus last.
        fragment.seasonPos = fragment.episodeAdapter.seasonNumber;
        if (clicked) {
            fragment.playEpisode(position, episode);
        } else {
            ((MainActivity) fragment.mainListener).canReturnToMenu = false;
            fragment.episodePos = position;
        }
    }
}
