/*
 * Refreshes a series list screen once a favourite or resume change has been saved. onDone takes
 * the SeriesFragment held by the MultiPurposeHandler, refreshes its categories, reloads the
 * category's series and then copies the stored favourite series into helper. The target must be a
 * SeriesFragment or the cast throws.
 */
package rendaNor.app4k.pages.series;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.ResultConsumer;
import rendaNor.app4k.pages.MultiPurposeHandler;

public final class SeriesDataCallback implements ResultConsumer {
    public final int mode;
    public final MultiPurposeHandler target;

    public SeriesDataCallback(MultiPurposeHandler target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onDone() {
        // Both branches run the same three steps, so mode does not change the result.
        switch(mode) {
            case 0: {
                SeriesFragment fragment = (SeriesFragment) target.target;

                fragment.refreshCategories();
                // The category reloads after the refresh, with no after-load action, and only then
                // are the favourites copied into helper.
                fragment.loadCategorySeries(null);
                fragment.helper.setFavoriteSeries(AppUtils.getInstance(fragment.getContext())
                        .getFavoriteSeries());
                return;
            }
            default: {
                SeriesFragment fragment = (SeriesFragment) target.target;

                fragment.refreshCategories();
                fragment.loadCategorySeries(null);
                fragment.helper.setFavoriteSeries(AppUtils.getInstance(fragment.getContext())
                        .getFavoriteSeries());
                return;
            }
        }
    }
}
