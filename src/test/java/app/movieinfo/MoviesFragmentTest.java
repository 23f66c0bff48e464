package app.movieinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.pages.MainActivity;
import shadeed.xplayer.R;
import testing.TestPortal;

/** The movies tab on a TV: categories, the sorted grid and the focused movie's details. */
@RunWith(RobolectricTestRunner.class)
public class MoviesFragmentTest {
    private PortalServer portal;
    private MainActivity main;
    private MoviesFragment movies;

    @Before
    public void setUp() throws Exception {
        MoviesTab.tv();
        portal = TestPortal.start();
        main = TestPortal.connect(portal).get();
        movies = MoviesTab.open(main);
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * Every item is cast to MovieModel; anything else throws ClassCastException.
     */
    private static List<String> names(Iterable<?> movies) {
        List<String> names = new ArrayList<>();
        for (Object movie : movies) {
            names.add(((MovieModel) movie).getName());
        }
        return names;
    }

    private List<String> categoryIds() {
        List<String> ids = new ArrayList<>();
        for (Object category : movies.categories) {
            ids.add(((CategoryModel) category).getId());
        }
        return ids;
    }

    private String description() {
        return movies.binding.descriptionText.getText().toString();
    }

    @Test
    public void browsesCategoriesAndShowsTheFocusedMoviesDetailsAfterAPause() {
        // Three fixed entries come first, then the portal's categories; All (position 1) is
        // preselected.
        assertEquals(Arrays.asList("resume_id", "all_id", "fav_id", "11", "12"), categoryIds());
        assertEquals(1, movies.selectedCategory);
        // Order 1, the default read below, sorts by name A-Z; order 2 reverses it.
        assertEquals(Arrays.asList("Fast Road", "Laugh Lines", "Long Chase"), names(movies.movies));
        // All counts three movies, category 11 (position 3) counts two.
        assertEquals("3", MoviesTab.count(movies, 1));
        assertEquals("2", MoviesTab.count(movies, 3));
        TestPortal.await(() -> description().equals("A courier races across the country."), 20_000);

        // Right from the category list goes into the grid; the focus then moves on to the second poster.
        MoviesTab.item(movies.binding.categoryRecycler, 1).requestFocus();
        MoviesTab.key(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(movies.binding.movieRecycler.hasFocus());
        MoviesTab.item(movies.binding.movieRecycler, 1).requestFocus();
        // The position follows the focus at once, while the details wait.
        assertEquals(1, movies.moviePosition);
        // The details follow only once the focus has rested for 250 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("A courier races across the country.", description());
        TestPortal.await(() -> description().equals("Two comedians share one stage."), 20_000);
        assertEquals("Laugh Lines", movies.binding.titleText.getText().toString());
        assertEquals("2019", movies.binding.releaseText.getText().toString());
        assertEquals("1h 35m", movies.binding.durationText.getText().toString());

        // An empty category clears the details; the next category shows its first movie's.
        MoviesTab.click(MoviesTab.item(movies.binding.categoryRecycler, 0));
        // Position 0, resume_id, is empty here; the details and the certificate are cleared with
        // it.
        TestPortal.await(() -> movies.movieAdapter.getItemCount() == 0 && description().isEmpty(), 20_000);
        assertEquals(View.GONE, movies.binding.certificateImage.getVisibility());
        // Position 4 is category 12, with one movie.
        MoviesTab.click(MoviesTab.item(movies.binding.categoryRecycler, 4));
        TestPortal.await(() -> names(movies.movieAdapter.collection).equals(Arrays.asList("Laugh Lines")), 20_000);
        TestPortal.await(() -> description().equals("Two comedians share one stage."), 20_000);
        assertEquals(View.VISIBLE, movies.binding.certificateImage.getVisibility());
        assertEquals(R.drawable.cert_pg, shadowOf(movies.binding.certificateImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theChosenOrderSortsTheGridAndHiddenCategoriesLeaveIt() {
        // Spinner index 2 sorts Z-A and is saved as vod_order 2.
        movies.binding.sortSpinner.setSelection(2);
        TestPortal.await(() -> names(movies.movieAdapter.collection).equals(Arrays.asList("Long Chase", "Laugh Lines", "Fast Road")), 20_000);
        assertEquals(2, ((SharedPreferences) movies.helper.preferences).getInt("vod_order", 1));
        movies.binding.sortSpinner.setSelection(1);
        TestPortal.await(() -> names(movies.movieAdapter.collection).equals(Arrays.asList("Fast Road", "Laugh Lines", "Long Chase")), 20_000);

        // Categories sorted Z-A as the settings' sort dialog (CategorySortClickListener) sorts them.
        ((SharedPreferences) movies.helper.preferences).edit().putInt("vod_category_order", 2).apply();
        // The new order takes effect only when the tab is left for Home and opened again.
        NativeBridge2.setupVod(movies.helper.getVodCategories(), movies.helper);
        MoviesTab.click(MoviesTab.row(main.menuGrid, main.words.getHome()));
        MoviesTab.click(MoviesTab.row(main.menuGrid, main.words.getMovies()));
        TestPortal.await(() -> main.currentFragment() == movies, 20_000);
        assertEquals(Arrays.asList("resume_id", "all_id", "fav_id", "12", "11"), categoryIds());

        // Hidden as the settings' category dialog (GroupsDialogFragment) hides it, then back to the tab.
        ((SharedPreferences) movies.helper.preferences).edit()
                .putString("invisible_vod_categories" + movies.helper.getAccountKey(), "[\"11\"]").apply();
        NativeBridge2.updateVodCategories(Arrays.asList("11"), movies.helper);
        MoviesTab.click(MoviesTab.row(main.menuGrid, main.words.getHome()));
        MoviesTab.click(MoviesTab.row(main.menuGrid, main.words.getMovies()));
        TestPortal.await(() -> main.currentFragment() == movies && !categoryIds().contains("11"), 20_000);
        assertEquals(Arrays.asList("resume_id", "all_id", "fav_id", "12"), categoryIds());
        // Three fixed entries plus category 12.
        assertEquals(4, movies.categoryAdapter.getItemCount());
        TestPortal.await(() -> names(movies.movieAdapter.collection).equals(Arrays.asList("Laugh Lines")), 20_000);
        // The hidden category's movies leave All as well.
        assertFalse(names(movies.movies).contains("Fast Road"));
    }
}
