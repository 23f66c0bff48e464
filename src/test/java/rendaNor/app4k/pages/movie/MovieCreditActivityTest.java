package rendaNor.app4k.pages.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import app.movieinfo.MovieInfoFragment;
import app.movieinfo.MoviesTab;
import app.search.GlobalSearchFragment;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;
import rendaNor.app4k.models.CastModel;
import rendaNor.app4k.models.MovieCreditModel;
import rendaNor.app4k.pages.MainActivity;
import testing.TestPortal;

/** A cast member's films, from the movie page, and the search for the film chosen there. */
@RunWith(RobolectricTestRunner.class)
public class MovieCreditActivityTest {
    /**
     * Started before each test and stopped after it, so every test gets its own portal.
     */
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        MoviesTab.tv();
        portal = TestPortal.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    @Test
    public void aCastMembersFilmsOpenAndTheChosenOneIsSearchedFor() {
        MainActivity main = TestPortal.connect(portal).get();
        MovieInfoFragment info = MoviesTab.openInfo(main, MoviesTab.open(main), 0);
        // The movie's info must have arrived before the cast is set and its rows are used.
        TestPortal.await(() -> info.movieInfo != null, 20_000);
        // The cast as TMDB answers it (TmdbCallback): its address is unknown here.
        Gson gson = new Gson();
        MovieInfoFragment.setCastList(info, Arrays.asList(gson.fromJson("{\"id\":7,\"name\":\"A. Driver\"}", CastModel.class)));
        // Down from the play button reaches the cast row.
        info.binding.btnPlay.requestFocus();
        MoviesTab.key(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(info.binding.rvCast.hasFocus());
        MoviesTab.click(MoviesTab.item(info.binding.rvCast, 0));
        // The credits screen is started for a result, so its answer is handed back by hand further
        // down.
        Intent credits = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MovieCreditActivity.class.getName(), credits.getComponent().getClassName());
        // A missing extra reads as 0, so only the cast member's own id 7 passes.
        assertEquals(7, credits.getIntExtra("person_id", 0));

        // Built from the very intent that was started, so the person id reaches the screen.
        ActivityController<MovieCreditActivity> screen = Robolectric.buildActivity(MovieCreditActivity.class, credits).setup();
        MovieCreditActivity films = screen.get();
        // Person 7's films can't be fetched here, so the screen reports no information and its
        // list stays empty.
        TestPortal.await(() -> films.words.getNo_information().equals(ShadowToast.getTextOfLatestToast()), 20_000);
        assertEquals(0, films.adapter.getItemCount());

        // The films as TMDB would list them: the first click shows one, the second chooses it.
        films.showCredits(Arrays.asList(gson.fromJson("{\"id\":5,\"title\":\"Long Chase\"}", MovieCreditModel.class)));
        MoviesTab.click(MoviesTab.item(films.creditList, 0));
        assertEquals("Long Chase", films.titleView.getText().toString());
        MoviesTab.click(MoviesTab.item(films.creditList, 0));
        assertEquals(Activity.RESULT_OK, shadowOf(films).getResultCode());
        // Robolectric passes no result between activities by itself; the credits screen's result
        // is given to the main screen here.
        shadowOf(main).receiveResult(credits, Activity.RESULT_OK, shadowOf(films).getResultIntent());
        TestPortal.await(() -> main.currentFragment() instanceof GlobalSearchFragment, 20_000);
        // The chosen title becomes the search key.
        assertEquals("Long Chase", main.currentFragment().getArguments().getString("search_key"));
    }
}
