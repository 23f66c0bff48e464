package rendaNor.app4k.pages.series;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.pages.MainActivity;
import shadeed.xplayer.R;
import testing.TestPortal;

/** Playing a series on TV: the episode's address, resuming, the next episode at the end, the episode strip. */
@RunWith(RobolectricTestRunner.class)
public class SeriesPlayerActivityTest {
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // The device is made a TV before the app is started, so the TV player is the one launched.
        SeriesSteps.tv();
        portal = TestPortal.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private String episodeUri(SeriesPlayerActivity player) {
        return String.valueOf(player.player.getCurrentMediaItem().localConfiguration.uri);
    }

    private SeriesPlayerActivity playSeason2(MainActivity main, int episode) {
        SeasonEpisodesFragment details = SeriesSteps.openDetails(main, SeriesSteps.openSeries(main), 0);
        Intent intent = SeriesSteps.play(main, details, 1, episode, SeriesPlayerActivity.class);
        // The -1 defaults make a missing season_pos or position extra fail these checks.
        assertEquals("Season 2", intent.getStringExtra("season_name"));
        assertEquals(1, intent.getIntExtra("season_pos", -1));
        assertEquals(episode, intent.getIntExtra("position", -1));
        return Robolectric.buildActivity(SeriesPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void resumesAnEpisodeThenPlaysTheNextAndClosesAfterTheLast() {
        MainActivity main = TestPortal.connect(portal).get();
        // Only the name and position are set; the player's resume question depends on these.
        ResumeModel saved = new ResumeModel();
        saved.setName("Harbour LightsSeason 2Harbour Lights S02 E01");
        saved.setLast_position(600_000L);
        new AppUtils(main, 0).setResumeList(new ArrayList<>(List.of(saved)));
        SeriesPlayerActivity player = playSeason2(main, 0);
        assertEquals("Harbour Lights S02 E01", player.titleText.getText().toString());
        TestPortal.await(() -> player.resumeDialog.getView() != null, 5_000);
        player.resumeDialog.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(600_000L, player.player.getCurrentPosition());
        assertEquals(portal.getAddress() + "/series/tester/secret1/3021.mp4", episodeUri(player));

        // The episode plays to its end, then the next one starts; after the last one the screen
        // finishes.
        TestPortal.await(() -> player.episodePosition == 1, 20_000);
        assertEquals(portal.getAddress() + "/series/tester/secret1/3022.mp4", episodeUri(player));
        TestPortal.await(player::isFinishing, 20_000);
    }

    @Test
    public void episodeStripOpensFromTheControlsAndPlaysThePickedEpisode() {
        SeriesPlayerActivity player = playSeason2(TestPortal.connect(portal).get(), 1);
        player.playButton.performClick();
        // Back hides the controls instead of leaving. Up shows them again, and down opens the
        // episode list at the playing episode.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, player.controlsLayout.getVisibility());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(View.VISIBLE, player.controlsLayout.getVisibility());
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(View.VISIBLE, player.episodeList.getVisibility());
        assertEquals(2, player.episodeAdapter.getItemCount());
        assertEquals(1, player.episodeAdapter.selectedIndex);

        SeriesSteps.click(player.episodeList, 0);
        assertEquals(0, player.episodePosition);
        assertEquals(portal.getAddress() + "/series/tester/secret1/3021.mp4", episodeUri(player));
        // Picking an episode plays it and hides the list.
        assertEquals(View.GONE, player.episodeList.getVisibility());
    }
}
