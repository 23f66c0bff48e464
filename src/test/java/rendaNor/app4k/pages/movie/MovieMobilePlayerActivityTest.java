package rendaNor.app4k.pages.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.media3.common.PlaybackException;

import app.movieinfo.MobilePlayerListener;

import app.movieinfo.MovieInfoFragment;
import app.movieinfo.MoviesFragment;
import app.movieinfo.MoviesTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import portal.PortalServer;
import rendaNor.app4k.pages.MainActivity;
import testing.TestPortal;

/** The phone player: the stream it plays, the resume question answered "no", the position kept. */
@RunWith(RobolectricTestRunner.class)
public class MovieMobilePlayerActivityTest {
    private PortalServer portal;

    @After
    public void tearDown() {
        // Only the first test starts a portal; the others leave it null.
        if (portal != null) {
            portal.stop();
        }
    }

    @Test
    public void playsTheMovieAndFromTheStartWhenResumingIsDeclined() throws Exception {
        portal = TestPortal.start();
        MainActivity main = TestPortal.connect(portal).get();
        MoviesFragment movies = MoviesTab.open(main);
        MovieInfoFragment info = MoviesTab.openInfo(main, movies, 1);
        MoviesTab.click(info.binding.btnPlay);
        Intent play = TestPortal.awaitStarted(main, MovieMobilePlayerActivity.class);
        ActivityController<MovieMobilePlayerActivity> screen = Robolectric.buildActivity(MovieMobilePlayerActivity.class, play).setup();
        // The stream address is the portal, then user, password, stream id and container: the
        // second movie is 202.mkv.
        assertEquals(portal.getAddress() + "/movie/tester/secret1/202.mkv", Playback.uri(screen.get().player));
        // Released before it is replaced, so the real player doesn't go on playing.
        screen.get().player.release();
        // Ten minutes (600,000 ms) into a 95-minute (5,700,000 ms) movie, inside the range that
        // keeps a position.
        screen.get().player = Playback.at(600_000L, 5_700_000L);
        screen.pause().stop().destroy();
        // The position is written after leaving, not at once, so it is awaited.
        TestPortal.await(() -> Playback.recent("202"), 20_000);
        assertEquals(600_000L, Playback.movie("202").getTime());

        MoviesTab.click(info.binding.btnPlay);
        play = TestPortal.awaitStarted(main, MovieMobilePlayerActivity.class);
        screen = Robolectric.buildActivity(MovieMobilePlayerActivity.class, play).setup();
        MovieMobilePlayerActivity again = screen.get();
        // A kept position makes the screen ask first, and no player exists until it is answered.
        TestPortal.await(() -> again.resumeDialog.isResumed(), 20_000);
        assertNull(again.player);
        MoviesTab.click(again.resumeDialog.cancelButton);
        // Declining still plays the same stream, from 0.
        assertEquals(portal.getAddress() + "/movie/tester/secret1/202.mkv", Playback.uri(again.player));
        assertEquals(0L, again.player.getCurrentPosition());
        // Left at the start: nothing is kept, and the resume category no longer lists it.
        again.player.release();
        // 30,000 ms is under the two minutes a position needs to be kept, so leaving clears it.
        again.player = Playback.at(30_000L, 5_700_000L);
        screen.pause().stop().destroy();
        TestPortal.await(() -> !Playback.recent("202"), 20_000);
        MoviesTab.click(info.binding.btnBack);
        TestPortal.await(() -> main.currentFragment() == movies, 20_000);
        // Row 0 of the categories is the resume category, now empty.
        MoviesTab.click(MoviesTab.item(movies.binding.categoryRecycler, 0));
        TestPortal.await(() -> movies.selectedCategory == 0, 20_000);
        assertEquals(0, movies.movieAdapter.getItemCount());
    }

    @Test
    public void thePositionIsKeptOnlyFromTwoMinutesInToOneMinuteBeforeTheEnd() {
        // Kept only strictly above 120,000 ms and strictly below duration minus 60,000, here
        // 5,940,000 ms; both bounds themselves are not kept.
        Playback.assertKept(MovieMobilePlayerActivity.class, 120_001L, 6_000_000L, true);
        Playback.assertKept(MovieMobilePlayerActivity.class, 120_000L, 6_000_000L, false);
        Playback.assertKept(MovieMobilePlayerActivity.class, 5_939_999L, 6_000_000L, true);
        Playback.assertKept(MovieMobilePlayerActivity.class, 5_940_000L, 6_000_000L, false);
    }

    @Test
    public void aPlaybackErrorPlaysOnFromThePositionReached() {
        ActivityController<MovieMobilePlayerActivity> screen = Robolectric.buildActivity(MovieMobilePlayerActivity.class,
                Playback.stored(MovieMobilePlayerActivity.class, "201", 0L)).setup();
        MovieMobilePlayerActivity player = screen.get();
        player.player.release();
        player.player = Playback.at(1_500_000L, 6_000_000L);
        // After the error the player goes on from 1,500,000 ms, not from the start.
        new MobilePlayerListener(player).onPlayerError(new PlaybackException("lost", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED));
        assertEquals(1_500_000L, player.player.getCurrentPosition());
        player.player.release();
        // Cleared by the test, since this screen is never paused or destroyed.
        player.player = null;
    }
}
