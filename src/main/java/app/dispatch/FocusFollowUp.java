package app.dispatch;

import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import app.adapters.DetailBinder;
import app.adapters.DetailFragment;
import app.adapters.RowViewHolder;
import app.movieinfo.InfoResponseCallback;
import app.movieinfo.MoviesFragment;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.series.SeriesFragment;

/**
 * Delayed UI steps posted to a handler, chosen by kind: kind 6 focuses a row's saved column after
 * it was scrolled into place; the others are the focus debounce that loads the details of the
 * movie or series that kept the focus (7, 26 series; 8, 12 movie).
 */
public final class FocusFollowUp implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public FocusFollowUp(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Any kind other than 6, 7, 8 and 12 takes the series branch, so target and payload must
        // match their kind, or the casts throw ClassCastException.
        switch (this.kind) {
            case 6: {
                RowViewHolder holder = (RowViewHolder) this.target;
                // Only cols[0] is read, so the array needs at least one element; when that row is
                // not laid out the holder is null and no focus is requested.
                int[] cols = (int[]) this.payload;
                RecyclerView.ViewHolder item = holder.grid.findViewHolderForAdapterPosition(cols[0]);
                if (item != null) {
                    item.itemView.requestFocus();
                }
                return;
            }
            case 7: {
                DetailFragment fragment = (DetailFragment) this.target;
                SeriesModel series = (SeriesModel) this.payload;
                AppUtils helper = fragment.helper;
                // The series request pairs binder mode 0 with response mode 1, and the movie
                // request below uses 1 and 0; each call keeps its own pair.
                ApiClient.create(helper.getServerUrl()).getSeriesDetails(helper.getUsername(), helper.getPassword(), series.getSeries_id()).enqueue(new InfoResponseCallback(new DetailBinder(fragment, 0, series), 1));
                return;
            }
            case 8: {
                DetailFragment fragment = (DetailFragment) this.target;
                MovieModel movie = (MovieModel) this.payload;
                AppUtils helper = fragment.helper;
                ApiClient.create(helper.getServerUrl()).getMovieInfo(helper.getUsername(), helper.getPassword(), movie.getStream_id()).enqueue(new InfoResponseCallback(new DetailBinder(fragment, 1, movie), 0));
                return;
            }
            case 12: {
                MoviesFragment fragment = (MoviesFragment) this.target;
                MovieModel movie = (MovieModel) this.payload;
                // The movie and series screens fetch through their own methods instead of building
                // a request here.
                fragment.fetchMovieInfo(movie.getStream_id(), new DetailBinder(fragment, 3, movie));
                return;
            }
            default: {
                SeriesFragment fragment = (SeriesFragment) this.target;
                SeriesModel series = (SeriesModel) this.payload;
                fragment.requestSeries(series.getSeries_id(), new DetailBinder(fragment, 4, series));
                return;
            }
        }
    }
}
