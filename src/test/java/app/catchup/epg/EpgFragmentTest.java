package app.catchup.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.livetv.BaseLiveFragment;
import app.livetv.LiveTab;
import app.movieinfo.MoviesTab;
import app.util.AppUtils;
import portal.PortalServer;
import rendaNor.app4k.models.CatchUpEpg;
import rendaNor.app4k.models.CatchupModel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.catchup.CatchUpPlayerActivity;
import testing.TestPortal;

/** A channel's full EPG, opened from live TV. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class EpgFragmentTest {
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        // A TV box, as chosen in the settings.
        new rendaNor.app4k.base.helper.AppUtils(RuntimeEnvironment.getApplication(), 0).setDeviceType(21);
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private static BaseLiveFragment openLive(MainActivity main) {
        MoviesTab.click(MoviesTab.row(main.menuGrid, main.words.getLive_tv()));
        TestPortal.await(() -> main.currentFragment() instanceof BaseLiveFragment
                && ((BaseLiveFragment) main.currentFragment()).currentChannel != null, 10_000);
        return (BaseLiveFragment) main.currentFragment();
    }

    private static List<String> titles(List<?> epgs) {
        List<String> titles = new ArrayList<>();
        for (Object epg : epgs) {
            // Titles come Base64-encoded from the portal and are decoded to compare as plain text.
            titles.add(AppUtils.decodeBase64(((CatchUpEpg) epg).getTitle()));
        }
        return titles;
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper lets work posted by the click run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void key(MainActivity main, int keyCode) {
        // Both down and up are sent, as a real key press is, whichever one the screen acts on.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(RecyclerView list, int position) {
        // Scrolling first gives a row far down a view before it is looked up.
        list.scrollToPosition(position);
        return MoviesTab.item(list, position);
    }

    @Test
    public void showsTheChannelsDaysAndPlaysAnArchivedProgramme() {
        MainActivity main = TestPortal.connect(portal).get();
        BaseLiveFragment live = openLive(main);
        assertEquals("News One", live.currentChannel.getName());
        click(live.epgButton);
        TestPortal.await(() -> live.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EpgFragment), 5_000);
        EpgFragment epg = (EpgFragment) live.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EpgFragment).findFirst().get();
        // catchupDays stays null until the archive reply has been read.
        TestPortal.await(() -> epg.catchupDays != null, 10_000);

        assertEquals("News One", epg.binding.channelName.getText().toString());
        List<String> all = new ArrayList<>();
        for (CatchupModel day : epg.catchupDays) {
            all.addAll(titles(day.getEpgEvents()));
        }
        assertEquals(List.of("Yesterday Evening News", "Morning Briefing", "Business Today", "World Desk",
                "News at the Hour", "Science Now", "Late Edition"), all);
        // The selected index starts on the programme on now.
        assertEquals("News at the Hour", titles(epg.currentEpgEvents).get(epg.selectedEpgIndex));
        assertEquals("News at the Hour", epg.binding.titleText.getText().toString());
        assertEquals("1h", epg.binding.durationText.getText().toString());
        // The live screen hands its keys to the guide: down from the days into the programmes.
        key(main, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(1, epg.focusedList);
        assertTrue(epg.binding.epgGrid.hasFocus());

        // The programme on now can't be played; one already shown plays in the catch-up player.
        click(item(epg.binding.epgGrid, epg.selectedEpgIndex));
        // The toast wording is compared exactly as the app shows it.
        assertEquals("This program can not be play", ShadowToast.getTextOfLatestToast());
        // The day holding World Desk is searched for rather than fixed, so the test does not
        // depend on which day it falls in.
        int day = 0;
        while (!titles(epg.catchupDays.get(day).getEpgEvents()).contains("World Desk")) {
            day++;
        }
        click(item(epg.binding.dayList, day));
        int index = titles(epg.currentEpgEvents).indexOf("World Desk");
        click(item(epg.binding.epgGrid, index));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CatchUpPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("stream_id"));
        // position is the programme's index within the chosen day, not across all days.
        assertEquals(index, intent.getIntExtra("position", -1));

        // Back closes the guide.
        key(main, KeyEvent.KEYCODE_BACK);
        assertTrue(live.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof EpgFragment));
    }

    @Test
    public void isNotOfferedForAnM3uPlaylist() {
        MainActivity main = LiveTab.connectM3u(portal);
        BaseLiveFragment live = openLive(main);

        click(live.epgButton);
        // An M3U playlist has no guide, so the button only toasts and no EPG fragment is added.
        assertEquals(main.words.getNo_epg_avaliable(), ShadowToast.getTextOfLatestToast());
        assertTrue(live.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof EpgFragment));
    }
}
