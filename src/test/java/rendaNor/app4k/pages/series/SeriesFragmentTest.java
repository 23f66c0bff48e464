package rendaNor.app4k.pages.series;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.movieinfo.MoviesTab;

import portal.PortalServer;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MainActivity;
import testing.TestPortal;

/** The series tab: categories, the grid in the series_order sort and the focused series' details. */
@RunWith(RobolectricTestRunner.class)
public class SeriesFragmentTest {
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private static List<String> names(SeriesFragment series) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < series.seriesAdapter.getItemCount(); i++) {
            names.add(((SeriesModel) series.seriesAdapter.getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void browsesCategoriesAndShowsTheFocusedSeries() {
        MainActivity main = TestPortal.connect(portal).get();
        SeriesFragment series = SeriesSteps.openSeries(main);
        List<String> categories = new ArrayList<>();
        for (Object category : series.categories) {
            categories.add(((CategoryModel) category).getId());
        }
        // The three built-in rows come before the portal's categories, and index 1 (all_id) is
        // chosen on opening.
        assertEquals(List.of("resume_id", "all_id", "fav_id", "21", "22"), categories);
        assertEquals(1, series.categoryIndex);
        assertEquals(List.of("Harbour Lights", "Wild Earth"), names(series));
        // The details panel fills in after the grid's first series takes focus, which happens
        // asynchronously.
        TestPortal.await(() -> "Harbour Lights".contentEquals(series.binding.nameText.getText()), 5_000);

        // Focusing another row, without clicking it, is enough to change the details panel.
        series.binding.seriesRecycler.findViewHolderForAdapterPosition(1).itemView.requestFocus();
        TestPortal.await(() -> "Wild Earth".contentEquals(series.binding.nameText.getText()), 5_000);
        // Only the text counts here, so surrounding whitespace is trimmed off.
        assertEquals("2 Seasons", series.binding.seasonsText.getText().toString().trim());
        assertEquals("Documentary", series.binding.genreText.getText().toString());
        assertEquals("2018 •", series.binding.releaseDateText.getText().toString());
        assertEquals(List.of("http://127.0.0.1:9/wild-earth.jpg"), series.backdropImages);

        // Sort choice 2 reverses this grid, and the choice is kept under series_order; 1 is only
        // the default passed to getInt.
        series.binding.orderSpinner.setSelection(2);
        TestPortal.await(() -> names(series).equals(List.of("Wild Earth", "Harbour Lights")), 5_000);
        assertEquals(2, ((SharedPreferences) series.helper.preferences).getInt("series_order", 1));

        // Row 4 is category 22, which holds only Wild Earth.
        SeriesSteps.click(series.binding.categoryRecycler, 4);
        TestPortal.await(() -> names(series).equals(List.of("Wild Earth")), 5_000);
    }

    @Test
    public void aCategoryListHiddenBelowTheChosenRowGoesBackToTheFirstRow() {
        MainActivity main = TestPortal.connect(portal).get();
        SeriesFragment series = SeriesSteps.openSeries(main);
        SeriesSteps.click(series.binding.categoryRecycler, 4);
        TestPortal.await(() -> names(series).equals(List.of("Wild Earth")), 5_000);
        // Both portal categories hidden as the settings' category dialog hides them, then back to the tab.
        ((SharedPreferences) series.helper.preferences).edit()
                .putString("invisible_series_categories" + series.helper.getAccountKey(), "[\"21\",\"22\"]").apply();
        // Leaving for Home and coming back makes the tab rebuild its rows from the stored hidden
        // list.
        NativeBridge2.updateSeriesCategories(List.of("21", "22"), series.helper);
        MoviesTab.click(MoviesTab.row(main.menuGrid, main.words.getHome()));
        MoviesTab.click(MoviesTab.row(main.menuGrid, main.words.getSeries()));
        // Three rows means only the built-ins are left. The row chosen before (4) no longer
        // exists, so the choice falls back to row 0.
        TestPortal.await(() -> main.currentFragment() == series && series.categories.size() == 3, 20_000);
        assertEquals(0, series.categoryIndex);
    }
}
