package app.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.C;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import actions.LockPasscodeFragment;
import app.ui.adapters.CategoryHolder;
import portal.PortalServer;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.pages.MainActivity;
import shadeed.xplayer.R;
import testing.TestPortal;

/**
 * Live TV on a TV device (LiveFragment): categories 0-3 are the fixed resume, all, favourite and
 * locked ones, then News (4), Sports (5) and Adult XXX (6) from the portal.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {
    private PortalServer portal;
    private MainActivity main;
    private LiveFragment live;
    private String base;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        base = portal.getAddress() + "/live/tester/secret1/";
        LiveTab.device(21);
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private void open() {
        main = TestPortal.connect(portal).get();
        live = (LiveFragment) LiveTab.open(main);
    }

    private String count(int category) {
        // The category's holder must be laid out; if it is not, the lookup returns null and this
        // throws.
        return ((CategoryHolder) live.categoryGrid.findViewHolderForAdapterPosition(category)).countView.getText().toString();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void playsTheChosenCategoryAndChannel() {
        open();
        assertEquals(base + "101.ts", LiveTab.playing(live));
        // Sports holds one channel, Sport Arena.
        LiveTab.category(live, 5, 1);
        assertEquals("Sport Arena", LiveTab.names(live));
        LiveTab.click(LiveTab.row(live.channelGrid, 0));
        assertEquals(base + "103.ts", LiveTab.playing(live));
        assertEquals("Sport Arena", live.currentChannelName);

        ((SharedPreferences) live.preferences.preferences).edit().putString("live_stream_format", "m3u8").apply();
        LiveTab.category(live, 4, 2);
        LiveTab.click(LiveTab.row(live.channelGrid, 1));
        // The address chosen (the HLS stand-in can't play it, so the player may be gone by now).
        assertEquals(base + "102.m3u8", live.streamUrl);

        // Back from another category: the playing channel's row is selected and marked again.
        LiveTab.category(live, 5, 1);
        LiveTab.key(main, KeyEvent.KEYCODE_BACK);
        // Back returns to News, the category of the playing channel, which has two channels.
        TestPortal.await(() -> live.channelAdapter.getItemCount() == 2, 5_000);
        assertEquals(1, live.selectedPositions[1]);
        // Row 1 is World Report, the channel playing, selected and marked again.
        assertEquals(1, live.channelAdapter.selectedPosition);
    }

    @Test
    public void playsTheM3uEntrysAddressWithoutAskingForTheEpg() {
        main = LiveTab.connectM3u(portal);
        // An M3U group is hidden by its name, and leaves "all" too.
        ((SharedPreferences) main.prefs.preferences).edit().putString("live_stream_format", "m3u8")
                .putString("invisible_live_categories" + main.prefs.getAccountKey(), "[\"Sports\"]").apply();
        live = (LiveFragment) LiveTab.open(main);
        // Sports' channel is gone from all, not only from its own group.
        assertEquals("News One,World Report,Night Club", LiveTab.names(live));
        assertEquals(base + "101.ts", LiveTab.playing(live));
        // No EPG is asked for an M3U entry, so the time line shows the no-information text.
        assertEquals(main.words.getNo_information(), live.currentTimeText.getText().toString());
        LiveTab.click(LiveTab.row(live.channelGrid, 1));
        assertEquals(base + "102.ts", LiveTab.playing(live));
        // A second click on the row already playing goes fullscreen instead of restarting it.
        LiveTab.click(LiveTab.row(live.channelGrid, 1));
        assertTrue(live.fullscreen);
        assertEquals("Adult XXX", live.categories.get(6).getName());
        LiveTab.click(LiveTab.row(live.categoryGrid, 6));
        LiveTab.enter(LiveTab.pinDialog(live, "fragment_lock"), "0000");
        TestPortal.await(() -> "Night Club".equals(LiveTab.names(live)), 5_000);
        // Its channels can't be made favourites, as the portal's adult ones can't.
        live.toggleFavorite((rendaNor.app4k.models.EPGChannel) live.channels.get(0), 0);
        // Favourites are written to Realm off the click; the pause lets such a write land before
        // counting.
        LiveTab.later(1_000);
        assertEquals(0, io.realm.Realm.getDefaultInstance().where(rendaNor.app4k.models.EPGChannel.class).equalTo("is_favorite", true).count());
    }

    @Test
    public void zapsGoesFullscreenAndTypesAChannelNumber() {
        open();
        LiveTab.click(LiveTab.row(live.channelGrid, 0));
        assertTrue(live.fullscreen);
        assertEquals(View.GONE, live.channelGrid.getVisibility());
        assertEquals(View.INVISIBLE, main.menuLayout.getVisibility());

        // Right and channel-down step through the list of the current category.
        LiveTab.key(main, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(base + "102.ts", LiveTab.playing(live));
        LiveTab.key(main, KeyEvent.KEYCODE_CHANNEL_DOWN);
        assertEquals(base + "101.ts", LiveTab.playing(live));

        // Left from the first channel wraps to the last, Night Club, which is locked, so 101 plays
        // until the PIN is entered.
        LiveTab.key(main, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(base + "101.ts", LiveTab.playing(live));
        LiveTab.enter(LiveTab.pinDialog(live, "fragment_channel_lock"), "0000");
        assertEquals(base + "104.ts", LiveTab.playing(live));

        // Typed digits show first and tune after a pause; 2.5 s passes it, and 3 picks the third
        // channel, 103.
        LiveTab.key(main, KeyEvent.KEYCODE_3);
        assertEquals("3", live.EPG_TitleText.getText().toString());
        LiveTab.later(2_500);
        assertEquals(base + "103.ts", LiveTab.playing(live));
        assertEquals(View.GONE, live.EPG_TitleText.getVisibility());

        // The first back only hides the overlay; the second leaves fullscreen and brings the menu
        // back.
        LiveTab.key(main, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, live.overlayView.getVisibility());
        LiveTab.key(main, KeyEvent.KEYCODE_BACK);
        assertFalse(live.fullscreen);
        assertEquals(View.VISIBLE, live.channelGrid.getVisibility());
        assertEquals(View.VISIBLE, main.menuLayout.getVisibility());
    }

    @Test
    public void showsNowAndNextFromTheShortEpg() {
        open();
        TestPortal.await(() -> live.epgAdapter.getItemCount() > 0, 10_000);
        assertEquals("News at the Hour", live.currentTitleText.getText().toString());
        assertEquals("Science Now", live.nextTitleText.getText().toString());
        assertFalse(live.currentTimeText.getText().toString().isEmpty());
    }

    @Test
    public void favouritesAChannel() {
        open();
        // Yellow toggles the playing channel's favourite state.
        LiveTab.key(main, KeyEvent.KEYCODE_PROG_YELLOW);
        assertEquals(main.words.getChannel_added_to_fav(), toast());
        assertEquals(main.words.getRemove_favorites(), live.favoriteButton.getText().toString());
        assertEquals(R.drawable.heart_fav_fill, shadowOf(live.favoriteIcon.getDrawable()).getCreatedFromResId());
        // Category 2 is favourites; its count refreshes asynchronously.
        TestPortal.await(() -> "1".equals(count(2)), 5_000);
        LiveTab.category(live, 2, 1);
        assertEquals("News One", LiveTab.names(live));

        LiveTab.key(main, KeyEvent.KEYCODE_PROG_YELLOW);
        assertEquals(main.words.getChannel_removed_from_fav(), toast());
        assertEquals(main.words.getAdd_to_favorite(), live.favoriteButton.getText().toString());
        assertEquals(R.drawable.heart_fav, shadowOf(live.favoriteIcon.getDrawable()).getCreatedFromResId());
        TestPortal.await(() -> live.channelAdapter.getItemCount() == 0 && "0".equals(count(2)), 5_000);
    }

    @Test
    public void locksAChannelAndAsksForThePinOfLockedOnes() {
        open();
        // The lock icon acts on the playing channel, News One.
        LiveTab.click(live.overlayView.findViewById(R.id.image_lock));
        assertEquals(main.words.getChannel_locked(), toast());
        TestPortal.await(() -> "1".equals(count(3)), 5_000);

        LiveTab.click(LiveTab.row(live.categoryGrid, 3));
        LockPasscodeFragment pin = LiveTab.pinDialog(live, "fragment_lock");
        // An empty PIN and a wrong one each toast and leave the dialog open.
        LiveTab.enter(pin, "");
        assertEquals(main.words.getPut_pin_code(), toast());
        LiveTab.enter(pin, "1234");
        assertEquals(main.words.getPin_incorrect(), toast());
        assertTrue(pin.isAdded());
        LiveTab.enter(pin, "0000");
        assertFalse(pin.isAdded());
        TestPortal.await(() -> "News One".equals(LiveTab.names(live)), 5_000);

        LiveTab.click(LiveTab.row(live.categoryGrid, 6));
        LiveTab.enter(LiveTab.pinDialog(live, "fragment_lock"), "0000");
        TestPortal.await(() -> "Night Club".equals(LiveTab.names(live)), 5_000);
        LiveTab.click(LiveTab.row(live.channelGrid, 0));
        assertEquals(base + "104.ts", LiveTab.playing(live));
        LiveTab.click(live.overlayView.findViewById(R.id.image_lock));
        // Adult channels are already locked, so locking one only reports that.
        assertEquals(main.words.getChannel_locked_default(), toast());

        LiveTab.category(live, 4, 2);
        LiveTab.click(LiveTab.row(live.channelGrid, 0));
        assertEquals(base + "104.ts", LiveTab.playing(live));
        // News One, locked above, now needs the PIN before it plays; until then 104 stays on.
        LiveTab.enter(LiveTab.pinDialog(live, "fragment_channel_lock"), "0000");
        assertEquals(base + "101.ts", LiveTab.playing(live));
        LiveTab.click(live.overlayView.findViewById(R.id.image_lock));
        // Unlocking asks for the PIN too.
        LiveTab.enter(LiveTab.pinDialog(live, "fragment_channel_lock"), "0000");
        assertEquals(main.words.getChannel_unlocked(), toast());
        TestPortal.await(() -> "0".equals(count(3)), 5_000);
        LiveTab.click(LiveTab.row(live.categoryGrid, 3));
        // With no locked channels left, the lock category toasts instead of opening.
        assertEquals(main.words.getStr_no_lock_channels(), toast());
    }

    @Test
    public void opensTheChannelsAudioTracksAndReportsNoSubtitles() {
        open();
        // The audio button opens a chooser only once the player lists more than one audio track.
        TestPortal.await(() -> live.buildTrackList(C.TRACK_TYPE_AUDIO).size() > 1, 10_000);
        LiveTab.click(live.overlayView.findViewById(R.id.image_audio));
        // The audio chooser is added under the tag fragment_subtitle.
        assertNotNull(live.getChildFragmentManager().findFragmentByTag("fragment_subtitle"));
        LiveTab.click(live.overlayView.findViewById(R.id.image_subtitle));
        assertEquals(main.words.getNo_subtitle(), toast());
    }

    @Test
    public void categoriesKeepTheFixedOnesFirstLeaveOutHiddenOnesAndSortChannels() {
        SharedPreferences prefs = (SharedPreferences) new AppUtils(RuntimeEnvironment.getApplication(), 0).preferences;
        // live_order 2 sets the channel order checked below; category 2 is hidden through the key
        // ending with the username.
        prefs.edit().putInt("live_order", 2).putString("invisible_live_categories" + portal.getUsername(), "[\"2\"]").apply();
        open();
        List<String> ids = new ArrayList<>();
        for (CategoryModel category : live.categories) {
            ids.add(category.getId());
        }
        // The fixed categories stay first, and the hidden category 2 is left out.
        assertEquals(List.of("resume_id", "all_id", "fav_id", "lock_id", "1", "3"), ids);
        // The entry starts at 1, the all_id position above, while resume is still empty.
        assertEquals(1, live.selectedPositions[0]);
        assertEquals("World Report,Night Club,News One", LiveTab.names(live));
        assertEquals(base + "102.ts", LiveTab.playing(live));
        assertEquals("0", count(0));

        // A channel played for more than 20 seconds joins resume; 21 seconds passes that.
        LiveTab.later(21_000);
        TestPortal.await(() -> "1".equals(count(0)), 5_000);
        // recent_pos is kept in whole seconds: the next channel is marked in a later one
        long marked = System.currentTimeMillis() / 1000;
        TestPortal.await(() -> System.currentTimeMillis() / 1000 > marked, 3_000);
        LiveTab.click(LiveTab.row(live.channelGrid, 2));
        assertEquals(base + "101.ts", LiveTab.playing(live));
        LiveTab.later(21_000);
        TestPortal.await(() -> "2".equals(count(0)), 5_000);
        LiveTab.category(live, 0, 2);
        // Resume lists the latest first: News One was played after World Report.
        assertEquals("News One,World Report", LiveTab.names(live));
    }
}
