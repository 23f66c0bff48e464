package rendaNor.app4k.pages.series;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.DialogFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import portal.PortalServer;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.playlist.PlaylistActivity;
import shadeed.xplayer.R;
import task.BackgroundTask;
import testing.TestPortal;

/** Playing a series on a phone: resume, next episode, the episode strip, and the player's rules. */
@RunWith(RobolectricTestRunner.class)
public class SeriesMobilePlayerActivityTest {
    /**
     * A resume entry's key is series name, season name and episode title joined with no separator.
     */
    private static final String RESUME_KEY = "Harbour LightsSeason 2Harbour Lights S02 E01";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private String episodeUri(SeriesMobilePlayerActivity player) {
        return String.valueOf(player.player.getCurrentMediaItem().localConfiguration.uri);
    }

    /**
     * The position is in milliseconds; percent is the share watched that the episode list shows.
     */
    private static ResumeModel resume(String key, long position, int percent) {
        ResumeModel model = new ResumeModel();
        model.setName(key);
        model.setLast_position(position);
        model.setPro(percent);
        return model;
    }

    /**
     * The dialog's view exists only after its transaction runs, so the test waits for it before
     * clicking.
     */
    private static void answer(DialogFragment dialog, int button) {
        TestPortal.await(() -> dialog.getView() != null, 5_000);
        dialog.getView().findViewById(button).performClick();
    }

    @Test
    public void resumesTheSavedPositionThenPlaysOnToTheLastEpisode() {
        MainActivity main = TestPortal.connect(portal).get();
        AppUtils prefs = new AppUtils(main, 0);
        // The resume list is saved before the details open, so season 2 shows 22% on its first
        // episode and 0 on the second.
        prefs.setResumeList(new ArrayList<>(List.of(resume(RESUME_KEY, 600_000L, 22))));
        SeasonEpisodesFragment details = SeriesSteps.openDetails(main, SeriesSteps.openSeries(main), 0);
        SeriesSteps.click(details.binding.seasonsList, 1);
        assertEquals(List.of(22, 0), details.episodeAdapter.progressValues);

        Intent intent = SeriesSteps.play(main, details, 1, 0, SeriesMobilePlayerActivity.class);
        Realm realm = Realm.getDefaultInstance();
        // Starting playback marks the series recent in Realm and keeps the picked season's index
        // (1) as season_pos.
        TestPortal.await(() -> realm.where(SeriesModel.class).equalTo("is_recent", true).findFirst() != null, 5_000);
        assertEquals(1, ((SeriesModel) realm.where(SeriesModel.class).equalTo("is_recent", true).findFirst()).getSeason_pos());
        SeriesMobilePlayerActivity player = Robolectric.buildActivity(SeriesMobilePlayerActivity.class, intent).setup().get();
        // Accepting the resume question seeks to the saved 600 000 ms.
        answer(player.resumeDialog, R.id.btn_ok);
        assertEquals(600_000L, player.player.getCurrentPosition());
        assertEquals(portal.getAddress() + "/series/tester/secret1/3021.mp4", episodeUri(player));

        // Playback runs to the end and moves on to the second episode. After the last one the
        // screen finishes, and the first episode's saved position reads 0.
        TestPortal.await(() -> player.episodePosition == 1, 20_000);
        assertEquals(portal.getAddress() + "/series/tester/secret1/3022.mp4", episodeUri(player));
        TestPortal.await(player::isFinishing, 20_000);
        assertEquals(0L, player.findResumePosition(RESUME_KEY));
    }

    @Test
    public void episodeStripPlaysThePickedEpisode() {
        MainActivity main = TestPortal.connect(portal).get();
        SeasonEpisodesFragment details = SeriesSteps.openDetails(main, SeriesSteps.openSeries(main), 0);
        Intent intent = SeriesSteps.play(main, details, 1, 1, SeriesMobilePlayerActivity.class);
        SeriesMobilePlayerActivity player = Robolectric.buildActivity(SeriesMobilePlayerActivity.class, intent).setup().get();
        // The play button brings up the controls, and the down button opens the episode sheet at
        // the episode being played (1).
        player.playButton.performClick();
        player.downButton.performClick();
        TestPortal.await(() -> player.epSheet.episodeAdapter != null, 5_000);
        assertEquals(2, player.epSheet.episodeAdapter.getItemCount());
        assertEquals(1, player.epSheet.episodeAdapter.selectedIndex);

        SeriesSteps.click(player.epSheet.episodeList, 0);
        assertEquals(0, player.episodePosition);
        assertEquals(portal.getAddress() + "/series/tester/secret1/3021.mp4", episodeUri(player));
        // Picking an episode closes the sheet.
        TestPortal.await(() -> !player.epSheet.isAdded(), 5_000);
    }

    /** The player of season 2's first episode, started as the season screen starts it, its player set aside. */
    private SeriesMobilePlayerActivity startPlayer() {
        // The real player is released so the tests can put a playerAt proxy in its place without
        // two players running.
        SeriesMobilePlayerActivity player = Robolectric.buildActivity(SeriesMobilePlayerActivity.class, playerIntent()).setup().get();
        player.player.release();
        return player;
    }

    private Intent playerIntent() {
        // The account and a one-episode season (id 3021) are stored in the PREF preferences, as
        // the season screen leaves them. commit() writes them before the activity is built.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0);
        prefs.edit().putString("server_url", portal.getAddress()).putString("username", portal.getUsername())
                .putString("password", portal.getPassword()).putString("episode_models", "[{\"id\":\"3021\","
                + "\"title\":\"Harbour Lights S02 E01\",\"container_extension\":\"mp4\"}]").commit();
        return new Intent(RuntimeEnvironment.getApplication(), SeriesMobilePlayerActivity.class)
                .putExtra("stream_id", "301").putExtra("series_name", "Harbour Lights").putExtra("season_name", "Season 2")
                .putExtra("season_pos", 1).putExtra("position", 0);
    }

    @Test
    public void comingBackWhileTheResumeQuestionIsOpenWaitsForTheAnswer() {
        Intent intent = playerIntent();
        new AppUtils(RuntimeEnvironment.getApplication(), 0).setResumeList(new ArrayList<>(List.of(resume(RESUME_KEY, 600_000L, 22))));
        ActivityController<SeriesMobilePlayerActivity> screen = Robolectric.buildActivity(SeriesMobilePlayerActivity.class, intent).setup();
        TestPortal.await(() -> screen.get().resumeDialog.isAdded(), 5_000);
        // Going through the background and back while the question is open must not start
        // playback, so the player stays null until the answer.
        screen.pause().stop().restart().resume();
        assertEquals(null, screen.get().player);
        answer(screen.get().resumeDialog, R.id.btn_ok);
        assertEquals(600_000L, screen.get().player.getCurrentPosition());
    }

    @Test
    public void keepsThePositionOnlyFromTwoMinutesInToTenSecondsBeforeTheEnd() {
        SeriesMobilePlayerActivity player = startPlayer();
        List<Long> seeks = new ArrayList<>();
        player.settings.setResumeList(new ArrayList<>(List.of(resume(RESUME_KEY, 600_000L, 22), resume("Other", 5L, 1))));
        // 119 000 ms is under two minutes, so this episode's saved position drops to 0. The other
        // entry keeps its 5, and it is found as "other": the lookup ignores case.
        player.player = SeriesSteps.playerAt(119_000L, 2_760_000L, seeks);
        player.savePositionAndRelease();
        assertEquals(0L, player.findResumePosition(RESUME_KEY));
        assertEquals(5L, player.findResumePosition("other"));

        player.player = SeriesSteps.playerAt(125_000L, 2_760_000L, seeks);
        player.savePositionAndRelease();
        assertEquals(125_000L, player.findResumePosition(RESUME_KEY));
        // 125 000 / 2 760 000 is 4.5%, kept as 4. Saving also releases the player and sets the
        // field to null.
        assertEquals(4, ((ResumeModel) player.settings.getResumeList().get(0)).getPro());
        assertEquals(null, player.player);

        // 2 745 000 is 15 s before the 2 760 000 end, so it is kept. 2 750 000 is exactly 10 s
        // before, so it is cleared.
        player.player = SeriesSteps.playerAt(2_745_000L, 2_760_000L, seeks);
        player.savePositionAndRelease();
        assertEquals(2_745_000L, player.findResumePosition(RESUME_KEY));
        player.player = SeriesSteps.playerAt(2_750_000L, 2_760_000L, seeks);
        player.savePositionAndRelease();
        assertEquals(0L, player.findResumePosition(RESUME_KEY));
    }

    @Test
    public void fastForwardStopsJustBeforeTheEndAndRewindAtTheStart() {
        SeriesMobilePlayerActivity player = startPlayer();
        List<Long> seeks = new ArrayList<>();
        player.player = SeriesSteps.playerAt(60_000L, 2_760_000L, seeks);
        player.forwardButton.performClick();
        player.rewindButton.performClick();
        player.player = SeriesSteps.playerAt(2_755_000L, 2_760_000L, seeks);
        player.forwardButton.performClick();
        player.player = SeriesSteps.playerAt(5_000L, 2_760_000L, seeks);
        player.rewindButton.performClick();
        // Forward adds 10 s and rewind takes 10 s (60 000 to 70 000 and 50 000). From 2 755 000,
        // forward is capped at duration minus 10 ms, 2 759 990. From 5 000, rewind stops at 1, not
        // 0.
        assertEquals(List.of(70_000L, 50_000L, 2_759_990L, 1L), seeks);
    }

    @Test
    public void playsTheEpisodesOfAnM3uSeasonFromTheDatabase() {
        // The portal is loaded as an M3U playlist, which fills the database the player reads from.
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        ((SharedPreferences) screen.sharedPreferenceHelper.preferences).edit().putBoolean("is_m3u", true).apply();
        screen.currentTask = BackgroundTask.loadPlaylist(screen, portal.getPlaylistUrl());
        TestPortal.awaitStarted(screen, MainActivity.class);

        SeriesMobilePlayerActivity second = startM3uPlayer("Season 2");
        // For M3U the season's episodes come from the database by series and season name; season 2
        // has one, stream 3121.
        assertEquals(1, second.episodes.size());
        assertEquals("Wild Earth S02 E01", second.titleText.getText().toString());
        assertEquals(portal.getAddress() + "/series/tester/secret1/3121.mkv", episodeUri(second));
        // A season name that isn't stored still plays an episode (3111) instead of failing.
        SeriesMobilePlayerActivity unknown = startM3uPlayer("Season 9");
        assertEquals(portal.getAddress() + "/series/tester/secret1/3111.mkv", episodeUri(unknown));
    }

    /** The player as the season screen starts it for an M3U series: by series and season name. */
    private static SeriesMobilePlayerActivity startM3uPlayer(String season) {
        // Unlike playerIntent, there is no stream_id or season_pos: only names and the episode
        // position.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeriesMobilePlayerActivity.class)
                .putExtra("series_name", "Wild Earth").putExtra("season_name", season).putExtra("position", 0);
        return Robolectric.buildActivity(SeriesMobilePlayerActivity.class, intent).setup().get();
    }
}
