/*
 * Handles item selection for three targets, chosen by type: the movie sort-order spinner, a
 * ListPopupWindow, and the series sort-order spinner. Sort orders are kept in SharedPreferences,
 * and a change reloads the matching list. Reselecting the stored order does nothing, and no type
 * reacts when nothing is selected.
 */
package app.movieinfo;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import popup.DropDownListView;
import popup.ListPopupWindow;

import rendaNor.app4k.pages.series.SeriesFragment;

public final class OrderSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int type;
    public final Object target;

    public OrderSpinnerListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                MoviesFragment moviesFragment = (MoviesFragment) obj;
                // The stored order defaults to 1. With no saved value, selecting position 1 causes
                // no write or reload, while position 2 stores 2 and reloads the movies.
                if (((SharedPreferences)moviesFragment.helper.preferences).getInt("vod_order", 1) != position) {
                    SharedPreferences.Editor movieEditor = ((SharedPreferences) moviesFragment.helper.preferences).edit();
                    movieEditor.putInt("vod_order", position);
                    // apply updates the in-memory preferences at once, so later reads of vod_order
                    // return the new position.
                    movieEditor.apply();
                    moviesFragment.loadMovies(null);
                    return;
                }
                return;
            case 1:
                // A position of -1 is AdapterView's invalid position, so nothing is changed for
                // it.
                if (position != -1) {
                    ListPopupWindow popup = (ListPopupWindow) obj;
                    DropDownListView dropDownList = popup.dropDownList;
                    // When the popup has no list, the selection state is left as it is.
                    if (dropDownList != null) {
                        dropDownList.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            default:
                SeriesFragment seriesFragment = (SeriesFragment) obj;
                if (((SharedPreferences)seriesFragment.helper.preferences).getInt("series_order", 1) != position) {
                    SharedPreferences.Editor seriesEditor = ((SharedPreferences) seriesFragment.helper.preferences).edit();
                    seriesEditor.putInt("series_order", position);
                    seriesEditor.apply();
                    // The series list is reloaded with a CompletionAction built from 10 and the
                    // fragment, only after the new order is stored.
                    seriesFragment.loadCategorySeries(new callbacks.CompletionAction(10, seriesFragment));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

}
