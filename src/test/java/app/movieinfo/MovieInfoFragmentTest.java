package app.movieinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import actions.LockPasscodeFragment;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.pages.MainActivity;
import shadeed.xplayer.R;
import testing.TestPortal;

/**
 * A movie's page on a TV: details from the portal, the PIN of adult categories, the trailer, the
 * favourite, and the external players.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieInfoFragmentTest {
    private PortalServer portal;
    private MainActivity main;
    private MoviesFragment movies;

    @Before
    public void setUp() throws Exception {
        // The leanback feature must be set before the app starts, since the screens are chosen for
        // a TV then.
        MoviesTab.tv();
        portal = TestPortal.start();
        main = TestPortal.connect(portal).get();
        movies = MoviesTab.open(main);
    }

    @After
    public void tearDown() {
        // The locked set is static and outlives a test; left filled, it would lock categories in
        // the next test.
        NativeBridge2.lockedVodCategoryIds.clear();
        portal.stop();
    }

    @Test
    public void showsThePlotCastRatingAndBackdropsOfTheMovie() {
        MovieInfoFragment info = MoviesTab.openInfo(main, movies, 2);
        // The details arrive from the portal later; once the plot is there, the other fields are
        // set too.
        TestPortal.await(() -> info.binding.txtDescription.getText().toString().equals("A chase that never ends."), 20_000);

        assertEquals("Long Chase", info.binding.txtName.getText().toString());
        assertEquals("F. Runner", info.binding.txtCast.getText().toString());
        assertEquals("G. Pace", info.binding.txtDirector.getText().toString());
        // Shown as hours and minutes: 1h 58m is 118 minutes.
        assertEquals("1h 58m", info.binding.txtDuration.getText().toString());
        assertEquals("2017", info.binding.txtReleaseDate.getText().toString());
        assertEquals("1003", info.tmdbId);
        assertEquals(View.VISIBLE, info.binding.infoBadge.getVisibility());
        // Checks which drawable resource the badge was made from, not only that it is shown.
        assertEquals(R.drawable.cert_r, shadowOf(info.binding.infoBadge.getDrawable()).getCreatedFromResId());
        // The cast row comes from TMDB, whose address is unknown: it stays hidden.
        assertEquals(View.GONE, info.binding.rvCast.getVisibility());
        assertEquals(Arrays.asList("http://127.0.0.1:9/chase-1.jpg", "http://127.0.0.1:9/chase-2.jpg"), info.backdropUrls);
        // The slideshow moves on to the other backdrop.
        String shown = info.currentBackdrop;
        assertTrue(info.backdropUrls.contains(shown));
        TestPortal.await(() -> !info.currentBackdrop.equals(shown) && info.backdropUrls.contains(info.currentBackdrop), 20_000);
    }

    @Test
    public void aMovieOfAnAdultCategoryOpensOnlyWithThePin() {
        // The portal's adult scan (FetchRetryCallback) marks a category this way.
        NativeBridge2.lockedVodCategoryIds.add("11");
        // A locked category's poster opens the PIN dialog in the grid's own child fragments
        // instead of the page.
        MoviesTab.click(MoviesTab.item(movies.binding.movieRecycler, 0));
        LockPasscodeFragment lock = (LockPasscodeFragment) movies.getChildFragmentManager().findFragmentByTag("fragment_lock");
        assertNotNull(lock);
        // Waits for resume so the dialog's field and button are bound before they are used.
        TestPortal.await(lock::isResumed, 20_000);

        // An empty field asks for the PIN; a wrong one is refused and the grid stays shown.
        MoviesTab.click(lock.okButton);
        assertEquals(movies.models.getPut_pin_code(), ShadowToast.getTextOfLatestToast());
        lock.passcodeField.setText("1234");
        MoviesTab.click(lock.okButton);
        assertEquals(movies.models.getPin_incorrect(), ShadowToast.getTextOfLatestToast());
        assertSame(movies, main.currentFragment());

        // 0000 is the PIN this setup accepts; 1234 above was refused.
        lock.passcodeField.setText("0000");
        MoviesTab.click(lock.okButton);
        TestPortal.await(() -> main.currentFragment() instanceof MovieInfoFragment, 20_000);
        assertEquals("Fast Road", ((MovieInfoFragment) main.currentFragment()).movie.getName());

        // A movie of another category opens at once.
        MoviesTab.click(((MovieInfoFragment) main.currentFragment()).binding.btnBack);
        TestPortal.await(() -> main.currentFragment() == movies, 20_000);
        MoviesTab.click(MoviesTab.item(movies.binding.movieRecycler, 1));
        TestPortal.await(() -> main.currentFragment() instanceof MovieInfoFragment, 20_000);
        assertEquals("Laugh Lines", ((MovieInfoFragment) main.currentFragment()).movie.getName());

        // The adult category itself opens only with the PIN.
        MoviesTab.click(((MovieInfoFragment) main.currentFragment()).binding.btnBack);
        TestPortal.await(() -> main.currentFragment() == movies, 20_000);
        MoviesTab.click(MoviesTab.item(movies.binding.categoryRecycler, 3));
        LockPasscodeFragment categoryLock = (LockPasscodeFragment) movies.getChildFragmentManager().findFragmentByTag("fragment_lock");
        TestPortal.await(categoryLock::isResumed, 20_000);
        // While the dialog is open the selection stays on All (position 1); it moves only after
        // the PIN.
        assertEquals(1, movies.selectedCategory);
        categoryLock.passcodeField.setText("0000");
        MoviesTab.click(categoryLock.okButton);
        // Category 3 holds two movies, and Fast Road comes first.
        TestPortal.await(() -> movies.selectedCategory == 3 && movies.movieAdapter.getItemCount() == 2, 20_000);
        assertEquals("Fast Road", ((MovieModel) movies.movieAdapter.getItem(0)).getName());
    }

    @Test
    public void theTrailerOpensInYoutubeOrIsToldMissing() {
        // Installed before the click, so the trailer goes to the TV YouTube app by package.
        MoviesTab.installed("com.google.android.youtube.tv");
        MovieInfoFragment info = MoviesTab.openInfo(main, movies, 2);
        TestPortal.await(() -> info.movieInfo != null, 20_000);
        MoviesTab.click(info.binding.btnTrailer);
        Intent youtube = shadowOf(main).getNextStartedActivity();
        // The portal's trailer key becomes a watch?v= address.
        assertEquals("http://www.youtube.com/watch?v=chase-trailer", youtube.getDataString());
        assertEquals("com.google.android.youtube.tv", youtube.getPackage());

        MoviesTab.click(info.binding.btnBack);
        TestPortal.await(() -> main.currentFragment() == movies, 20_000);
        MovieInfoFragment other = MoviesTab.openInfo(main, movies, 0);
        TestPortal.await(() -> other.movieInfo != null, 20_000);
        MoviesTab.click(other.binding.btnTrailer);
        TestPortal.await(() -> "No Trailer".equals(ShadowToast.getTextOfLatestToast()), 20_000);
        // getNextStartedActivity takes the intent off the queue, so null here means the missing
        // trailer started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void playsInVlcOrMxPlayerWhenChosenAndOffersAMissingOne() {
        // Expected stream: the portal address, /movie/, the account's two path parts, then the
        // stream id 201 with its extension.
        String stream = portal.getAddress() + "/movie/tester/secret1/201.mp4";
        MovieInfoFragment info = MoviesTab.openInfo(main, movies, 0);
        ((SharedPreferences) info.helper.preferences).edit().putInt("external_player", 1).apply();
        MoviesTab.click(info.binding.btnPlay);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // With VLC missing, the offer's positive button opens its store page.
        MoviesTab.click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(main).getNextStartedActivity().getDataString());

        MoviesTab.installed("org.videolan.vlc");
        MoviesTab.click(info.binding.btnPlay);
        Intent vlc = shadowOf(main).getNextStartedActivity();
        assertEquals("org.videolan.vlc", vlc.getPackage());
        assertEquals(stream, vlc.getDataString());
        assertEquals("video/*", vlc.getType());

        ((SharedPreferences) info.helper.preferences).edit().putInt("external_player", 2).apply();
        MoviesTab.installed("com.mxtech.videoplayer.ad");
        MoviesTab.click(info.binding.btnPlay);
        Intent mx = shadowOf(main).getNextStartedActivity();
        assertEquals("com.mxtech.videoplayer.ad.ActivityScreen", mx.getComponent().getClassName());
        assertEquals(stream, mx.getDataString());
    }

    @Test
    public void aFavouriteMovieIsListedInTheFavouritesCategory() {
        // All, then Action, then Comedy; over Comedy's grid an Action movie's page opens (as the
        // search opens one) and its movie becomes a favourite.
        MoviesTab.click(MoviesTab.item(movies.binding.categoryRecycler, 3));
        MoviesTab.click(MoviesTab.item(movies.binding.categoryRecycler, 4));
        // Comedy holds one movie, so its grid has one poster.
        TestPortal.await(() -> movies.movieAdapter.getItemCount() == 1, 20_000);
        // Opened over the main screen directly, as the search does, not from this grid.
        MovieInfoFragment info = MovieInfoFragment.newInstance("Fast Road", "201", "Action", main);
        main.addFragmentIfNew(info);
        // A binding that is not null means the page's view exists and its buttons can be clicked.
        TestPortal.await(() -> main.currentFragment() == info && info.binding != null, 20_000);
        MoviesTab.click(info.binding.btnFav);
        TestPortal.await(() -> info.movie.isIs_favorite(), 20_000);
        assertEquals(View.VISIBLE, info.binding.favIcon.getVisibility());
        assertEquals(info.models.getRemove_favorites(), info.binding.btnFav.getText().toString());

        MoviesTab.click(info.binding.btnBack);
        TestPortal.await(() -> main.currentFragment() == movies, 20_000);
        // The favourites row (position 2) now counts the one movie.
        TestPortal.await(() -> MoviesTab.count(movies, 2).equals("1"), 20_000);
        // The grid still shows Comedy's movies, the ones its focus reads.
        assertEquals(4, movies.selectedCategory);
        assertEquals("Laugh Lines", ((MovieModel) movies.movieAdapter.getItem(0)).getName());
        // The adapter still holds the fragment's own list object, so the focus and the grid read
        // the same movies.
        assertSame(movies.movies, movies.movieAdapter.collection);
        MoviesTab.click(MoviesTab.item(movies.binding.categoryRecycler, 2));
        TestPortal.await(() -> movies.movieAdapter.getItemCount() == 1, 20_000);
        assertEquals("Fast Road", ((MovieModel) movies.movieAdapter.getItem(0)).getName());
        // A long press on its poster takes it out again.
        MoviesTab.item(movies.binding.movieRecycler, 0).performLongClick();
        TestPortal.await(() -> movies.movieAdapter.getItemCount() == 0, 20_000);
        // The page's movie follows the removal made from the grid.
        assertFalse(info.movie.isIs_favorite());

        // A movie of an adult category (named as the portal names it) can't be a favourite.
        MovieInfoFragment adult = MovieInfoFragment.newInstance("Fast Road", "201", "Adult XXX", main);
        main.addFragmentIfNew(adult);
        TestPortal.await(() -> main.currentFragment() == adult && adult.binding != null, 20_000);
        // Refused by the category name alone; the toast shows at once, with no wait.
        MoviesTab.click(adult.binding.btnFav);
        assertEquals(adult.models.getCant_add_this_movie(), ShadowToast.getTextOfLatestToast());
        assertFalse(adult.movie.isIs_favorite());
    }
}
