package rendaNor.app4k.pages.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import app.movieinfo.MovieInfoFragment;
import app.movieinfo.MoviesFragment;
import app.movieinfo.MoviesTab;
import app.ui.adapters.VodViewHolder;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import portal.PortalServer;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.pages.MainActivity;
import testing.TestPortal;

/** The TV player: the stream it plays, the position kept on leaving and the resume question. */
@RunWith(RobolectricTestRunner.class)
public class MoviePlayerActivityTest {
    private PortalServer portal;

    @Before
    public void setUp() {
        MoviesTab.tv();
    }

    @After
    public void tearDown() {
        if (portal != null) {
            portal.stop();
        }
    }

    @Test
    public void playsTheMovieKeepsItsPositionAndResumesItFromTheResumeCategory() throws Exception {
        portal = TestPortal.start();
        MainActivity main = TestPortal.connect(portal).get();
        MoviesFragment movies = MoviesTab.open(main);
        MovieInfoFragment info = MoviesTab.openInfo(main, movies, 0);
        TestPortal.await(() -> info.movieInfo != null, 20_000);
        MoviesTab.click(info.binding.btnPlay);
        Intent play = TestPortal.awaitStarted(main, MoviePlayerActivity.class);
        // The first movie's TMDB id travels as a string extra.
        assertEquals("1001", play.getStringExtra("tmdb_id"));
        ActivityController<MoviePlayerActivity> screen = Robolectric.buildActivity(MoviePlayerActivity.class, play).setup();
        MoviePlayerActivity player = screen.get();
        assertEquals(portal.getAddress() + "/movie/tester/secret1/201.mp4", Playback.uri(player.player));

        // Left half an hour into the movie.
        player.player.release();
        // 1,800,000 of 6,120,000 ms: half an hour of a 102-minute movie.
        player.player = Playback.at(1_800_000L, 6_120_000L);
        screen.pause().stop().destroy();
        TestPortal.await(() -> Playback.recent("201"), 20_000);
        // Kept in the settings too, for the next reload of the portal (ResumeMovieTransaction).
        TestPortal.await(() -> !movies.helper.getResumeMovies().isEmpty(), 20_000);
        ResumeModel kept = (ResumeModel) movies.helper.getResumeMovies().get(0);
        assertEquals("Fast Road", kept.getName());
        assertEquals(1_800_000L, kept.getLast_position());

        // Back to the grid, where the resume category lists it with its progress.
        MoviesTab.key(main, KeyEvent.KEYCODE_BACK);
        TestPortal.await(() -> main.currentFragment() == movies, 20_000);
        MoviesTab.click(MoviesTab.item(movies.binding.categoryRecycler, 0));
        TestPortal.await(() -> movies.movieAdapter.getItemCount() == 1, 20_000);
        assertEquals("Fast Road", ((MovieModel) movies.movieAdapter.getItem(0)).getName());
        VodViewHolder poster = (VodViewHolder) movies.binding.movieRecycler.findViewHolderForAdapterPosition(0);
        // The percent is cut, not rounded: 1,800,000 × 100 / 6,120,000 = 29.4, shown as 29.
        assertEquals(29, poster.progress.getProgress());
        MoviesTab.click(poster.itemView);
        play = TestPortal.awaitStarted(main, MoviePlayerActivity.class);
        MoviePlayerActivity resumed = Robolectric.buildActivity(MoviePlayerActivity.class, play).setup().get();
        TestPortal.await(() -> resumed.resumeDialog.isResumed(), 20_000);
        // As on the phone, nothing plays until the question is answered.
        assertNull(resumed.player);
        MoviesTab.click(resumed.resumeDialog.okButton);
        assertEquals(portal.getAddress() + "/movie/tester/secret1/201.mp4", Playback.uri(resumed.player));
        // Answering yes seeks to the kept 1,800,000 ms.
        assertEquals(1_800_000L, resumed.player.getCurrentPosition());
        resumed.player.release();
        // Cleared so nothing later calls the released player.
        resumed.player = null;

        // With VLC chosen (and installed) the resume category hands the stream to VLC.
        ((SharedPreferences) movies.helper.preferences).edit().putInt("external_player", 1).apply();
        // The hand-off needs the package to be reported installed.
        MoviesTab.installed("org.videolan.vlc");
        MoviesTab.click(MoviesTab.item(movies.binding.movieRecycler, 0));
        // Started plainly, not for a result.
        Intent external = shadowOf(main).getNextStartedActivity();
        assertEquals("org.videolan.vlc.gui.video.VideoPlayerActivity", external.getComponent().getClassName());
        assertEquals(portal.getAddress() + "/movie/tester/secret1/201.mp4", external.getDataString());
    }

    @Test
    public void keepsThePositionOfAnM3uMovieOnThatMovie() throws Exception {
        portal = TestPortal.start();
        // From an M3U playlist the movies are stored under ids 1 and 2, not the portal's 201 and
        // 202.
        MainActivity main = app.livetv.LiveTab.connectM3u(portal);
        MoviesFragment movies = MoviesTab.open(main);
        MoviesTab.click(MoviesTab.openInfo(main, movies, 1).binding.btnPlay);
        Intent play = TestPortal.awaitStarted(main, MoviePlayerActivity.class);
        ActivityController<MoviePlayerActivity> screen = Robolectric.buildActivity(MoviePlayerActivity.class, play).setup();
        assertEquals(portal.getAddress() + "/movie/tester/secret1/202.mkv", Playback.uri(screen.get().player));
        screen.get().player.release();
        screen.get().player = Playback.at(600_000L, 5_700_000L);
        screen.pause().stop().destroy();
        TestPortal.await(() -> Playback.recent("2"), 20_000);
        assertEquals("Laugh Lines", Playback.movie("2").getName());
        assertEquals(600_000L, Playback.movie("2").getTime());
        // The position lands on the movie played, the second, and the first keeps 0.
        assertEquals(0L, Playback.movie("1").getTime());
    }

    @Test
    public void theResumeQuestionClosedWithBackPlaysFromTheStart() {
        MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class,
                Playback.stored(MoviePlayerActivity.class, "201", 600_000L)).setup().get();
        TestPortal.await(() -> player.resumeDialog.isResumed(), 5_000);
        // Back on the question counts as declining.
        player.resumeDialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestPortal.await(() -> player.player != null, 5_000);
        // Declining with Back starts at 0, as the cancel button does.
        assertEquals(0L, player.player.getCurrentPosition());
    }

    @Test
    public void thePositionIsKeptOnlyFromTwoMinutesInToOneMinuteBeforeTheEnd() {
        Playback.assertKept(MoviePlayerActivity.class, 120_001L, 6_000_000L, true);
        Playback.assertKept(MoviePlayerActivity.class, 120_000L, 6_000_000L, false);
        Playback.assertKept(MoviePlayerActivity.class, 5_939_999L, 6_000_000L, true);
        Playback.assertKept(MoviePlayerActivity.class, 5_940_000L, 6_000_000L, false);
    }

    @Test
    public void theSeekBarMovesOnAfterADrag() {
        MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class,
                Playback.stored(MoviePlayerActivity.class, "201", 0L)).setup().get();
        player.player.release();
        player.player = Playback.at(1_800_000L, 6_000_000L);
        // Dragged to 10% while the player still reports 1,800,000 of 6,000,000 ms, which is 30%.
        player.seekBar.setProgress(10);
        player.onStopTrackingTouch(player.seekBar);
        // Two seconds let the bar's update run after the drag ends, bringing it back to the
        // player's 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(30, player.seekBar.getProgress());
        player.player = null;
    }
}
