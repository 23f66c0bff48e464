/*
 * Toggles a movie's or a series' favourite state on long press. The owning VodGridAdapter's
 * callback leads to the fragment that supplies the context. AppUtils performs the change and
 * reports back through a refresh callback built with a numeric code. Mode 0 handles series and
 * every other mode handles movies; each path returns true, so the long press is consumed.
 */
package app.ui.adapters;

import android.view.View;

import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MultiPurposeHandler;
import rendaNor.app4k.pages.series.SeriesDataCallback;
import rendaNor.app4k.pages.series.SeriesFragment;

import wrappers.TaggedWrapper;
import app.movieinfo.ListRefreshCallback;
import app.movieinfo.MoviesFragment;

public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final io.realm.RealmObject item;
    /**
     * 0 selects the series path; any other value selects the movie path.
     */
    public final int mode;
    public final VodGridAdapter owner;

    public FavoriteLongClickListener(VodGridAdapter owner, io.realm.RealmObject item, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            default: {
                VodGridAdapter grid = this.owner;
                MovieModel movieModel = (MovieModel) this.item;
                // For movies, the adapter callback must be a TaggedWrapper whose target is a
                // MoviesFragment; that fragment's categories and selectedCategory drive the lock
                // check below.
                TaggedWrapper moviesWrapper = (TaggedWrapper) grid.callback;
                if (movieModel.isIs_favorite()) {
                    // Removal uses refresh code 1 and adding uses code 0.
                    AppUtils.getInstance(((MoviesFragment) moviesWrapper.target).requireContext()).setMovieFavorite(movieModel.getName(), false, new ListRefreshCallback(moviesWrapper, 1));
                } else {
                    // A movie is added to favorites only when the currently selected category's id
                    // is not in NativeBridge2.lockedVodCategoryIds; removing a favorite has no such check.
                    if (!NativeBridge2.lockedVodCategoryIds.contains(((CategoryModel) ((MoviesFragment) moviesWrapper.target).categories.get(((MoviesFragment) moviesWrapper.target).selectedCategory)).getId())) {
                        AppUtils.getInstance(((MoviesFragment) moviesWrapper.target).requireContext()).setMovieFavorite(movieModel.getName(), true, new ListRefreshCallback(moviesWrapper, 0));
                    }
                }
                return true;
            }
            case 0: {
                VodGridAdapter grid = this.owner;
                SeriesModel seriesModel = (SeriesModel) this.item;
                // For series, the callback must be a MultiPurposeHandler targeting a
                // SeriesFragment; unlike movies, adding a series favourite has no locked-category
                // check, and the refresh codes are reversed: 0 for removal, 1 for adding.
                MultiPurposeHandler seriesHandler = (MultiPurposeHandler) grid.callback;
                if (seriesModel.isIs_favorite()) {
                    AppUtils.getInstance(((SeriesFragment) seriesHandler.target).requireContext()).setFavoriteSeries(seriesModel.getName(), false, new SeriesDataCallback(seriesHandler, 0));
                } else {
                    AppUtils.getInstance(((SeriesFragment) seriesHandler.target).requireContext()).setFavoriteSeries(seriesModel.getName(), true, new SeriesDataCallback(seriesHandler, 1));
                }
                return true;
            }
        }
    }
}
