package rendaNor.app4k.pages.series;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Moves focus to one row of the season or episode list, chosen by caseIndex; any index above 3
 * focuses the selected episode.
 */
public final class FocusRequester implements Runnable {
    public final int caseIndex;
    public final SeasonEpisodesFragment fragment;

    public FocusRequester(SeasonEpisodesFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        RecyclerView.ViewHolder subAt;
        switch (caseIndex) {
            case 0:
                // The lookup is null when that row has no view attached yet, so focus is requested
                // only when it is non-null.
                subAt = fragment.views.seasonList.findViewHolderForAdapterPosition(0);
                if (subAt != null) {
                    subAt.itemView.requestFocus();
                    return;
                }
                return;

            case 1:
                subAt = fragment.views.episodeList.findViewHolderForAdapterPosition(0);
                if (subAt != null) {
                    subAt.itemView.requestFocus();
                    return;
                }
                return;
            case 2:
                // Last season row; with zero seasons the index is -1, and the null check is all
                // that guards it.
                subAt = fragment.views.seasonList.findViewHolderForAdapterPosition(fragment.seriesInfo.getSeasons().size() - 1);
                if (subAt != null) {
                    subAt.itemView.requestFocus();
                }
                return;
            case 3:
                // Last episode of the selected season; selectedSeason must be a valid index into
                // getSeasons().
                subAt = fragment.views.episodeList.findViewHolderForAdapterPosition(fragment.seriesInfo.getSeasons().get(fragment.selectedSeason).getEpisodeModels().size() - 1);
                if (subAt != null) {
                    subAt.itemView.requestFocus();
                    return;
                }
                return;
            default:
                subAt = fragment.views.episodeList.findViewHolderForAdapterPosition(fragment.selectedEpisode);
                if (subAt != null) {
                    subAt.itemView.requestFocus();
                    return;
                }
        }
    }
}
