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

/**
 * Long press toggles the favorite flag; mode 0 handles series and every other mode handles movies.
 */
public final class FavoriteLongClickListener implements View.OnLongClickListener {
    public final io.realm.RealmObject item;
    public final int mode;
    public final ListAdapterState owner;

    public FavoriteLongClickListener(ListAdapterState listAdapterState, io.realm.RealmObject q02, int n, int n2) {
        this.mode = n2;
        this.owner = listAdapterState;
        this.item = q02;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.mode) {
            default: {
                ListAdapterState listAdapterState = this.owner;
                MovieModel movieModel = (MovieModel) this.item;
                TaggedWrapper multiPurposeHandler = (TaggedWrapper) listAdapterState.callback;
                if (movieModel.isIs_favorite()) {
                    AppUtils.getInstance(((MoviesFragment) multiPurposeHandler.target).requireContext()).setMovieFavorite(movieModel.getName(), false, new ListRefreshCallback(multiPurposeHandler, 1));
                } else {
                    // A movie is added to favorites only when the currently selected category's id
                    // is not in NativeBridge2.lockedVodCategoryIds; removing a favorite has no such check.
                    if (!NativeBridge2.lockedVodCategoryIds.contains(((CategoryModel) ((MoviesFragment) multiPurposeHandler.target).categories.get(((MoviesFragment) multiPurposeHandler.target).selectedCategory)).getId())) {
                        AppUtils.getInstance(((MoviesFragment) multiPurposeHandler.target).requireContext()).setMovieFavorite(movieModel.getName(), true, new ListRefreshCallback(multiPurposeHandler, 0));
                    }
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
            case 0: {
                ListAdapterState listAdapterState = this.owner;
                SeriesModel seriesModel = (SeriesModel) this.item;
                MultiPurposeHandler multiPurposeHandler = (MultiPurposeHandler) listAdapterState.callback;
                if (seriesModel.isIs_favorite()) {
                    AppUtils.getInstance(((SeriesFragment) multiPurposeHandler.target).requireContext()).setFavoriteSeries(seriesModel.getName(), false, new SeriesDataCallback(multiPurposeHandler, 0));
                } else {
                    AppUtils.getInstance(((SeriesFragment) multiPurposeHandler.target).requireContext()).setFavoriteSeries(seriesModel.getName(), true, new SeriesDataCallback(multiPurposeHandler, 1));
                }
                return true;
            }
        }
    }
}
