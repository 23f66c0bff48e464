package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import actions.LockPasscodeFragment;
import app.livetv.BaseLiveFragment;
import app.livetv.LiveTab;
import app.movieinfo.MovieInfoFragment;
import portal.PortalServer;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.MainActivityTest;
import rendaNor.app4k.pages.movie.MovieCreditActivity;
import rendaNor.app4k.pages.series.SeasonEpisodesFragment;
import testing.TestPortal;

/** The search tab: typed text lists matching channels, movies and series, and each opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchFragmentTest {
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        // Must run before connecting.
        MainActivityTest.prepare(portal);
    }

    @After
    public void tearDown() {
        // The locked set is static; left filled, it would leave movies out of the next test's
        // results.
        NativeBridge2.lockedVodCategoryIds.clear();
        portal.stop();
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            // Anything that is neither a channel nor a movie is cast to SeriesModel and throws if
            // it isn't one.
            names.add(item instanceof EPGChannel ? ((EPGChannel) item).getName()
                    : item instanceof MovieModel ? ((MovieModel) item).getName() : ((SeriesModel) item).getName());
        }
        return names;
    }

    private static GlobalSearchFragment openSearch(MainActivity main) {
        MainActivityTest.clickMenu(main, main.words.getSearch());
        return (GlobalSearchFragment) MainActivityTest.shown(main, GlobalSearchFragment.class);
    }

    /** Types the text and waits for the three rows to answer. */
    private static void type(GlobalSearchFragment search, String text) {
        // Cleared before the text changes, so the wait sees this query's answers, not the last
        // query's.
        search.liveLoaded = search.movieLoaded = search.seriesLoaded = false;
        search.binding.searchInput.setText(text);
        // All three rows must answer, even a row with no match.
        TestPortal.await(() -> search.liveLoaded && search.movieLoaded && search.seriesLoaded, 5_000);
    }

    private static View item(RecyclerView row, int position) {
        TestPortal.await(() -> row.findViewHolderForAdapterPosition(position) != null, 5_000);
        return row.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Moves to the result and chooses it, as with the D-pad. */
    private static void click(RecyclerView row, int position) {
        // Focused first, since focus is what is restored on coming back.
        item(row, position).requestFocus();
        item(row, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typedTextListsMatchesAndAChannelOpensLiveTvOnIt() {
        MainActivity main = TestPortal.connect(portal).get();
        GlobalSearchFragment search = openSearch(main);
        // "zz" matches nothing: a toast, the live row hidden, and focus kept in the input.
        type(search, "zz");
        assertEquals(main.words.getNo_result(), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, search.binding.liveGrid.getVisibility());
        assertTrue(search.binding.searchInput.hasFocus());

        // Every match holds only a lowercase t, so the search ignores case.
        type(search, "T");
        // The adult live category's "Night Club" is left out.
        assertEquals(Arrays.asList("World Report", "Sport Arena"), names(search.liveAdapter.items));
        assertEquals(Arrays.asList("Fast Road"), names(search.movieAdapter.items));
        assertEquals(Arrays.asList("Harbour Lights", "Wild Earth"), names(search.seriesAdapter.items));

        // Leaving the menu again puts focus back on the result that had it.
        item(search.binding.liveGrid, 1).requestFocus();
        // The first back moves focus to the menu, the second back returns it to the results.
        MainActivityTest.pressBack(main);
        TestPortal.await(() -> main.menuGrid.hasFocus(), 5_000);
        MainActivityTest.pressBack(main);
        TestPortal.await(() -> item(search.binding.liveGrid, 1).hasFocus(), 5_000);

        click(search.binding.liveGrid, 1);
        BaseLiveFragment live = (BaseLiveFragment) MainActivityTest.shown(main, BaseLiveFragment.class);
        AppUtils store = AppUtils.getInstance(main);
        TestPortal.await(() -> store.getRecentChannels().contains("Sport Arena"), 5_000);
        int sports = 0;
        // Finds the index of live category "2"; if the id is missing, get runs past the end and
        // throws.
        while (!((CategoryModel) MyApp.liveCategories.get(sports)).getId().equals("2")) {
            sports++;
        }
        SharedPreferences prefs = (SharedPreferences) new AppUtils(main, 0).preferences;
        // Both positions are saved under the username: the category's index and channel 0.
        assertEquals(sports, prefs.getInt("category_pos" + portal.getUsername(), -1));
        assertEquals(0, prefs.getInt("channel_pos" + portal.getUsername(), -1));
        assertTrue(live.fullscreen);
        TestPortal.await(() -> live.currentChannel != null, 10_000);
        assertEquals("Sport Arena", live.currentChannel.getName());
        assertEquals(2, main.menuPosition(main.currentTab, -1));
    }

    @Test
    public void aMovieOpensItsPageAnAdultOneAfterThePinAndASeriesItsSeasons() {
        MainActivity main = TestPortal.connect(portal).get();
        GlobalSearchFragment search = openSearch(main);
        type(search, "L");
        assertEquals(Arrays.asList("Laugh Lines", "Long Chase"), names(search.movieAdapter.items));

        click(search.binding.movieGrid, 0);
        MovieInfoFragment info = (MovieInfoFragment) MainActivityTest.shown(main, MovieInfoFragment.class);
        assertEquals("Laugh Lines", info.getArguments().getString("name"));
        // Back returns to the results, with focus on the movie chosen.
        MainActivityTest.pressBack(main);
        MainActivityTest.shown(main, GlobalSearchFragment.class);
        TestPortal.await(() -> search.binding.movieGrid.getFocusedChild() != null
                && search.binding.movieGrid.getChildAdapterPosition(search.binding.movieGrid.getFocusedChild()) == 0, 5_000);

        // With two adult movie categories (as the catalog load marks them) the search leaves out
        // the first one's movies; those of the second are listed and ask for the PIN.
        NativeBridge2.lockedVodCategoryIds.addAll(Arrays.asList("19", "11"));
        click(search.binding.movieGrid, 1);
        LockPasscodeFragment lock = (LockPasscodeFragment) search.getChildFragmentManager().findFragmentByTag("fragment_lock");
        assertNotNull(lock);
        // The page does not open before the PIN.
        assertTrue(main.currentFragment() instanceof GlobalSearchFragment);
        TestPortal.await(lock::isResumed, 5_000);
        lock.passcodeField.setText("0000");
        lock.okButton.performClick();
        info = (MovieInfoFragment) MainActivityTest.shown(main, MovieInfoFragment.class);
        assertEquals("Long Chase", info.getArguments().getString("name"));
        MainActivityTest.pressBack(main);
        MainActivityTest.shown(main, GlobalSearchFragment.class);

        click(search.binding.seriesGrid, 0);
        SeasonEpisodesFragment seasons = (SeasonEpisodesFragment) MainActivityTest.shown(main, SeasonEpisodesFragment.class);
        assertEquals("Harbour Lights", seasons.getArguments().getString("name"));
    }

    @Test
    public void anM3uPlaylistMatchesNamesInAnyCase() {
        GlobalSearchFragment search = openSearch(LiveTab.connectM3u(portal));
        // An upper-case query still matches "Sport Arena".
        type(search, "SPORT");
        assertEquals(Arrays.asList("Sport Arena"), names(search.liveAdapter.items));
        type(search, "fast");
        assertEquals(Arrays.asList("Fast Road"), names(search.movieAdapter.items));
        // The adult group's "Night Club" stays left out.
        type(search, "club");
        assertEquals(Arrays.asList(), names(search.liveAdapter.items));
    }

    @Test
    public void aCastMembersFilmOpensTheSearchWithItsTitle() {
        MainActivity main = TestPortal.connect(portal).get();
        GlobalSearchFragment search = openSearch(main);
        type(search, "Fast");
        click(search.binding.movieGrid, 0);
        MovieInfoFragment info = (MovieInfoFragment) MainActivityTest.shown(main, MovieInfoFragment.class);
        // A cast member's row (its list comes from TMDB, out of reach here) starts the credits
        // screen this way; a film chosen there comes back as the search key.
        info.launcher.launch(new Intent(main, MovieCreditActivity.class));
        Intent credits = shadowOf(main).getNextStartedActivity();
        assertEquals(MovieCreditActivity.class.getName(), credits.getComponent().getClassName());
        shadowOf(main).receiveResult(credits, Activity.RESULT_OK, new Intent().putExtra("search_key", "Road"));
        // A new search screen is opened, not the earlier one, and it must have resumed.
        TestPortal.await(() -> main.currentFragment() instanceof GlobalSearchFragment && main.currentFragment() != search
                && main.currentFragment().isResumed(), 5_000);
        GlobalSearchFragment found = (GlobalSearchFragment) main.currentFragment();
        assertEquals("Road", found.binding.searchInput.getText().toString());
        TestPortal.await(() -> found.movieLoaded, 5_000);
        assertEquals(Arrays.asList("Fast Road"), names(found.movieAdapter.items));
        // Back leaves this search and returns to the film.
        MainActivityTest.pressBack(main);
        MainActivityTest.shown(main, MovieInfoFragment.class);
    }
}
