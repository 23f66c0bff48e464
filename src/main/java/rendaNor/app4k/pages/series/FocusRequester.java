/*
 * Posted task that moves focus to one row of the season or episode list, chosen by caseIndex: 0
 * the first season, 1 the first episode, 2 the last season, 3 the last episode of the season at
 * seasonPos, and any other index the episode at episodePos. Each case asks the RecyclerView for
 * the view holder at that adapter position and does nothing when none is bound.
 */
package rendaNor.app4k.pages.series;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusRequester implements Runnable {
    public final int caseIndex;
    public final SeasonEpisodesFragment fragment;

    public FocusRequester(SeasonEpisodesFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        RecyclerView.ViewHolder holder;
        switch (caseIndex) {
            case 0:
                // The lookup is null when that row has no view attached yet, so focus is requested
                // only when it is non-null.
                holder = fragment.binding.seasonsList.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    return;
                }
                return;

            case 1:
                holder = fragment.binding.episodesList.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    return;
                }
                return;
            case 2:
                // Last season row: with 4 seasons this looks up adapter position 3.
                holder = fragment.binding.seasonsList.findViewHolderForAdapterPosition(fragment.seriesInfo.getSeasons().size() - 1);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
                return;
            case 3:
                // Last episode of the selected season; seasonPos must be a valid index into
                // getSeasons().
                holder = fragment.binding.episodesList.findViewHolderForAdapterPosition(fragment.seriesInfo.getSeasons().get(fragment.seasonPos).getEpisodeModels().size() - 1);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    return;
                }
                return;
            default:
                // episodePos holds the position recorded when an episode row last took focus, so
                // this puts focus back on that row.
                holder = fragment.binding.episodesList.findViewHolderForAdapterPosition(fragment.episodePos);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    return;
                }
        }
    }
}
