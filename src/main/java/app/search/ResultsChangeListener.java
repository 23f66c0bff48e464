/*
 * Receives the answer of one of the fragment's three search queries, chosen by mode: 0 live, 1
 * movies, any other value series, and shows or hides that row. With results it hands the live
 * result set to the row's adapter and appends the grid to focusableViews; with none it hides the
 * title and grid and gives the adapter an empty list. Each call then sets the row's loaded flag
 * and calls checkNoResults, so the no-results toast is decided at whichever of the three answers
 * comes last.
 */
package app.search;

import android.view.View;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.AbstractCollection;
import java.util.ArrayList;

import app.ui.adapters.CastAdapter;

public final class ResultsChangeListener implements RealmChangeListener {
    /**
     * 0 live, 1 movies, any other value series, matching the row indexes used by
     * ResultSelectListener.
     */
    public final int mode;
    public final GlobalSearchFragment fragment;

    public ResultsChangeListener(GlobalSearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChange(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    RealmResults results = (RealmResults) obj;
                    GlobalSearchFragment fragment = this.fragment;
                    // With results the title and grid are shown and the grid joins the focus
                    // order; with none they are hidden and the adapter gets an empty list.
                    if (results != null && !results.isEmpty()) {
                        fragment.binding.liveTitle.setVisibility(View.VISIBLE);
                        fragment.binding.liveGrid.setVisibility(View.VISIBLE);
                        CastAdapter adapter = fragment.liveAdapter;
                        // The adapter holds the result set itself, not a copy.
                        adapter.items = results;
                        adapter.notifyDataSetChanged();
                        // Appended after the entries already present, so rows enter the up and
                        // down order in the order their queries answer.
                        fragment.focusableViews.add(fragment.binding.liveGrid);
                    } else {
                        fragment.binding.liveTitle.setVisibility(View.GONE);
                        fragment.binding.liveGrid.setVisibility(View.GONE);
                        CastAdapter adapter = fragment.liveAdapter;
                        adapter.items = new ArrayList<>();
                        adapter.notifyDataSetChanged();
                    }
                    // The flag is only ever set here, never cleared.
                    if (!fragment.liveLoaded) {
                        fragment.liveLoaded = true;
                    }
                    GlobalSearchFragment.checkNoResults(fragment);
                    return;
                }
            case 1:
                {
                    // Same handling as the live case, for the movie title, grid and adapter.
                    RealmResults results = (RealmResults) obj;
                    GlobalSearchFragment fragment = this.fragment;
                    if (results != null && !results.isEmpty()) {
                        fragment.binding.movieTitle.setVisibility(View.VISIBLE);
                        fragment.binding.movieGrid.setVisibility(View.VISIBLE);
                        CastAdapter adapter = fragment.movieAdapter;
                        adapter.items = results;
                        adapter.notifyDataSetChanged();
                        fragment.focusableViews.add(fragment.binding.movieGrid);
                    } else {
                        fragment.binding.movieTitle.setVisibility(View.GONE);
                        fragment.binding.movieGrid.setVisibility(View.GONE);
                        CastAdapter adapter = fragment.movieAdapter;
                        adapter.items = new ArrayList<>();
                        adapter.notifyDataSetChanged();
                    }
                    if (!fragment.movieLoaded) {
                        fragment.movieLoaded = true;
                    }
                    GlobalSearchFragment.checkNoResults(fragment);
                    return;
                }
            default:
                {
                    // Same handling as the live case, for the series title, grid and adapter.
                    RealmResults results = (RealmResults) obj;
                    GlobalSearchFragment fragment = this.fragment;
                    if (results != null && !results.isEmpty()) {
                        fragment.binding.seriesTitle.setVisibility(View.VISIBLE);
                        fragment.binding.seriesGrid.setVisibility(View.VISIBLE);
                        CastAdapter adapter = fragment.seriesAdapter;
                        adapter.items = results;
                        adapter.notifyDataSetChanged();
                        fragment.focusableViews.add(fragment.binding.seriesGrid);
                    } else {
                        fragment.binding.seriesTitle.setVisibility(View.GONE);
                        fragment.binding.seriesGrid.setVisibility(View.GONE);
                        CastAdapter adapter = fragment.seriesAdapter;
                        adapter.items = new ArrayList<>();
                        adapter.notifyDataSetChanged();
                    }
                    if (!fragment.seriesLoaded) {
                        fragment.seriesLoaded = true;
                    }
                    GlobalSearchFragment.checkNoResults(fragment);
                    return;
                }
        }
    }
}
