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
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (caseIndex) {
            case 0:
                // Only the season path returns a value, and that value is always null.
                return invoke((Season) obj, (Integer) obj2, (Boolean) obj3);
            default:
                invoke((EpisodeModel) obj, (Integer) obj2, (Boolean) obj3);
                return null;
        }
    }

    public final Season invoke(Season season, Integer posSeason, Boolean toFocus) {
        // toFocus true means the season was picked. Its episodes are bound to the adapter, then
        // loaded; otherwise the row only took focus, so its position is remembered.
        if (toFocus) {
            ArrayList<Integer> arrayList = new ArrayList<>();
            List<EpisodeModel> episodeModels = season.getEpisodeModels();
            for (EpisodeModel episodeModel : episodeModels) {
                // The id is built from profile name + season name + episode title, so two episodes
                // with the same title in one season share an id.
                arrayList.add(fragment.stableId(fragment.profile.getName() + season.getName() + episodeModel.getTitle()));
            }
            EpisodeAdapter episodeAdapter = fragment.episodeAdapter;
            episodeAdapter.episodes = season.getEpisodeModels();
            episodeAdapter.seasonPosition = posSeason;
            episodeAdapter.episodeIds = arrayList;
            // The ids list must line up one-to-one with the episode list before the adapter
            // refreshes.
            episodeAdapter.notifyDataSetChanged();
            fragment.loadEpisodes(season, posSeason);
        } else {
            fragment.selectedSeason = posSeason;
            ((MainActivity) fragment.activity).canReturnToMenu = false;
        }
        return null;
    }

    private void invoke(EpisodeModel episode, Integer position, Boolean toPlay) {
        // toPlay true starts the episode; otherwise focus alone records the position and blocks
        // return to the menu.
        if (toPlay) {
            fragment.selectEpisode(position, episode);
        } else {
            ((MainActivity) fragment.activity).canReturnToMenu = false;
            fragment.selectedEpisode = position;
        }
    }
}
