package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import actions.CategoryVisibilityDialog;
import app.movieinfo.MovieInfoFragment;
import app.settings.MainPresenter;
import portal.PortalServer;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.BaseModel;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.MainActivityTest;
import rendaNor.app4k.pages.series.SeasonEpisodesFragment;
import testing.TestPortal;

/** The home tab: rows of the recent channels, movies and series, then the chosen home categories. */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        MainActivityTest.prepare(portal);
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /** The poster grid of the home row at this position, once that row is laid out. */
    private static RecyclerView grid(DetailFragment home, int position) {
        RecyclerView rows = home.binding.recyclerView;
        // A row off screen has no holder until scrolled to; the wait lets the layout pass create
        // it.
        rows.scrollToPosition(position);
        TestPortal.await(() -> rows.findViewHolderForAdapterPosition(position) != null, 5_000);
        return ((RowViewHolder) rows.findViewHolderForAdapterPosition(position)).grid;
    }

    /** The names shown in the home row at this position. */
    private static List<String> row(DetailFragment home, int position) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items rather than the views, so names not yet laid out count too.
        for (Object item : ((MediaAdapter) grid(home, position).getAdapter()).items) {
            names.add(((BaseModel) item).getName());
        }
        return names;
    }

    private static View poster(DetailFragment home, int row, int position) {
        RecyclerView grid = grid(home, row);
        // Posters off screen have no holder either, so this waits for the row's layout as well.
        TestPortal.await(() -> grid.findViewHolderForAdapterPosition(position) != null, 5_000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses, through the settings row, the home category at this index of the stored ones. */
    private static void chooseHomeCategory(MainPresenter settings, String row, int index) {
        MainActivityTest.clickSetting(settings, row);
        CategoryVisibilityDialog dialog = (CategoryVisibilityDialog) settings.getChildFragmentManager().findFragmentByTag("fragment_home_category");
        // The dialog's list is only usable once it has resumed.
        TestPortal.await(dialog::isResumed, 5_000);
        dialog.groupsList.scrollToPosition(index);
        TestPortal.await(() -> dialog.groupsList.findViewHolderForAdapterPosition(index) != null, 5_000);
        dialog.groupsList.findViewHolderForAdapterPosition(index).itemView.performClick();
        dialog.okButton.performClick();
        // OK must close the dialog before the next setting is clicked, or two dialogs could share
        // the tag.
        TestPortal.await(() -> !dialog.isAdded(), 5_000);
    }

    @Test
    public void homeShowsRecentsAndChosenCategoriesAndOpensTheirPages() {
        MainActivity main = TestPortal.connect(portal).get();
        // A channel, a movie and a series watched, as the players store them.
        AppUtils store = AppUtils.getInstance(main);
        // Each store call reports through a callback; the flags let the test wait for all three
        // writes before opening home.
        boolean[] stored = new boolean[3];
        store.updateChannel("World Report", true, () -> stored[0] = true);
        store.updateMovieResume("201", "1001", true, 60_000L, 10, () -> stored[1] = true);
        store.updateSeriesResume("Wild Earth", true, 0, 0, () -> stored[2] = true);
        TestPortal.await(() -> stored[0] && stored[1] && stored[2], 5_000);

        MainActivityTest.clickMenu(main, main.words.getHome());
        DetailFragment home = (DetailFragment) MainActivityTest.shown(main, DetailFragment.class);
        // With no home category chosen only the three resume rows show; each entry is the category
        // id, then its type.
        assertEquals(Arrays.asList("resume_id LIVE", "resume_id VOD", "resume_id SERIES"), rows(home));
        // The live row fills after the rows themselves, so it is awaited.
        TestPortal.await(() -> row(home, 0).equals(Arrays.asList("World Report")), 5_000);
        assertEquals(Arrays.asList("Fast Road"), row(home, 1));
        assertEquals(Arrays.asList("Wild Earth"), row(home, 2));

        // Comedy and Documentary (after resume, all and favourites) chosen for the home page.
        MainActivityTest.clickMenu(main, main.words.getSettings());
        MainPresenter settings = (MainPresenter) MainActivityTest.shown(main, MainPresenter.class);
        chooseHomeCategory(settings, main.words.getHomeVod(), 4);
        chooseHomeCategory(settings, main.words.getHomeSeries(), 4);
        MainActivityTest.clickMenu(main, main.words.getHome());
        // Home must come back as the same fragment instance, so the new rows come from the chosen
        // categories and not from a rebuilt page.
        assertEquals(home, MainActivityTest.shown(main, DetailFragment.class));
        // Chosen categories are added after the resume rows; 12 and 22 are the portal's ids of the
        // two categories chosen.
        assertEquals(Arrays.asList("resume_id LIVE", "resume_id VOD", "resume_id SERIES", "12 VOD", "22 SERIES"), rows(home));
        assertEquals(Arrays.asList("Laugh Lines"), row(home, 3));
        assertEquals(Arrays.asList("Wild Earth"), row(home, 4));

        poster(home, 3, 0).requestFocus();
        // Focus alone, without a click, fills the title and plot for that poster.
        TestPortal.await(() -> home.binding.plotView.getText().toString().equals("Two comedians share one stage."), 5_000);
        assertEquals("Laugh Lines", home.binding.titleView.getText().toString());

        poster(home, 1, 0).performClick();
        MainActivityTest.shown(main, MovieInfoFragment.class);
        // Back returns to the rows, which take focus again.
        MainActivityTest.pressBack(main);
        MainActivityTest.shown(main, DetailFragment.class);
        // requestFocus returns true only if the poster can take focus again after back.
        assertTrue(poster(home, 2, 0).requestFocus());
        poster(home, 2, 0).performClick();
        MainActivityTest.shown(main, SeasonEpisodesFragment.class);
    }

    @Test
    public void aRowHolderReboundToAnotherRowFollowsOnlyThatRow() {
        MainActivity main = TestPortal.connect(portal).get();
        AppUtils store = AppUtils.getInstance(main);
        boolean[] stored = new boolean[2];
        store.updateChannel("World Report", true, () -> stored[0] = true);
        TestPortal.await(() -> stored[0], 5_000);
        MainActivityTest.clickMenu(main, main.words.getHome());
        DetailFragment home = (DetailFragment) MainActivityTest.shown(main, DetailFragment.class);
        TestPortal.await(() -> row(home, 0).equals(Arrays.asList("World Report")), 5_000);
        // The live row's holder bound again, as when scrolling, to the series row.
        RecyclerView grid = grid(home, 0);
        // Binding the live row's holder to position 2 must detach it from the live row; otherwise
        // the channel stored next would still reach this grid.
        home.adapter.onBindViewHolder(home.binding.recyclerView.findContainingViewHolder(grid), 2);
        store.updateChannel("News One", true, () -> stored[1] = true);
        TestPortal.await(() -> stored[1], 5_000);
        // Runs the main-thread posts so any update the store sends has arrived before the check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // An empty list shows the holder now follows only the series row.
        assertTrue(((MediaAdapter) grid.getAdapter()).items.isEmpty());
    }

    private static List<String> rows(DetailFragment home) {
        List<String> rows = new ArrayList<>();
        for (Object category : home.adapter.items) {
            rows.add(((CategoryModel) category).getId() + " " + ((CategoryModel) category).getType());
        }
        return rows;
    }
}
