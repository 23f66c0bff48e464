/*
 * A Realm change listener that hands a new result set to a grid adapter and then runs an optional
 * follow-up. Type 0 targets the movie adapter of a MoviesFragment, and any other type targets the
 * series adapter of a SeriesFragment. When the adapter auto-listens, its change listener is moved
 * from the old collection to the new one. Then the collection is swapped and the grid is redrawn.
 */
package app.movieinfo;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.pages.series.SeriesFragment;

import app.ui.adapters.VodGridAdapter;

public final class RealmResultCallback implements RealmChangeListener {
    public final int type;
    public final BaseFragment fragment;
    public final kotlin.jvm.functions.Function0 callback;

    public RealmResultCallback(BaseFragment fragment, kotlin.jvm.functions.Function0 callback, int type) {
        this.type = type;
        this.fragment = fragment;
        this.callback = callback;
    }

    // Moves the adapter's change listener to the new results and refreshes it
    @Override
    public final void onChange(Object newResults) {
        switch (this.type) {
            case 0:
                RealmResults results = (RealmResults) newResults;
                VodGridAdapter adapter = ((MoviesFragment)this.fragment).movieAdapter;
                if (adapter != null) {
                    if (adapter.autoListen) {
                        if (adapter.isDataValid()) {
                            // Unregistering must happen while collection still points to the old
                            // results. After the assignment below that reference is gone, and the
                            // old listener would stay attached.
                            adapter.unregisterListener(adapter.collection);
                        }
                        // Null results are stored as the collection without any listener
                        // registered.
                        if (results != null) {
                            adapter.registerListener(results);
                        }
                    }
                    adapter.collection = results;
                    adapter.notifyDataSetChanged();
                }
                // The callback runs even when the adapter is null, so callers get their follow-up
                // whether or not the grid exists.
                if (this.callback != null) {
                    this.callback.invoke();
                    return;
                }
                return;
            default:
                RealmResults seriesResults = (RealmResults) newResults;
                VodGridAdapter seriesGrid = ((SeriesFragment)this.fragment).seriesAdapter;
                // The same sequence as the movie branch, applied to the series grid, including the
                // unregister-before-assign order.
                if (seriesGrid != null) {
                    if (seriesGrid.autoListen) {
                        if (seriesGrid.isDataValid()) {
                            seriesGrid.unregisterListener(seriesGrid.collection);
                        }
                        if (seriesResults != null) {
                            seriesGrid.registerListener(seriesResults);
                        }
                    }
                    seriesGrid.collection = seriesResults;
                    seriesGrid.notifyDataSetChanged();
                }
                if (this.callback != null) {
                    this.callback.invoke();
                    return;
                }
                return;
        }
    }
}
