package rendaNor.app4k.pages.catchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.MediaItem;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import actions.LockPasscodeFragment;
import app.movieinfo.MoviesTab;
import app.ui.adapters.CategoryHolder;
import app.util.AppUtils;
import io.realm.Realm;
import portal.PortalServer;
import rendaNor.app4k.base.helper.FlagUpdateTransaction;
import rendaNor.app4k.models.CatchUpEpg;
import rendaNor.app4k.models.CatchupModel;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.pages.MainActivity;
import shadeed.xplayer.R;
import testing.TestPortal;

/** The catch-up tab: categories, archive channels, days and programmes, playing, favourites, PINs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class CatchUpFragmentTest {
    /** Channel 101's programmes in portal.json: minutes from the current hour, and titles. */
    private static final int[] STARTS = {-1500, -180, -120, -60, 0, 60, 120};
    /**
     * Each title pairs by index with STARTS.
     */
    private static final String[] TITLES = {"Yesterday Evening News", "Morning Briefing", "Business Today", "World Desk",
            "News at the Hour", "Science Now", "Late Edition"};

    private PortalServer portal;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        // A TV box, as chosen in the settings.
        new rendaNor.app4k.base.helper.AppUtils(org.robolectric.RuntimeEnvironment.getApplication(), 0).setDeviceType(21);
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /** Connects, then opens the catch-up tab from the menu. */
    private CatchUpFragment open() {
        main = TestPortal.connect(portal).get();
        return openTab();
    }

    private CatchUpFragment openTab() {
        // The catch-up tab is reached through the menu, as a user opens it.
        click(MoviesTab.row(main.menuGrid, main.words.getCatch_up()));
        // A non-null channel adapter shows the tab has built its lists.
        TestPortal.await(() -> main.currentFragment() instanceof CatchUpFragment
                && ((CatchUpFragment) main.currentFragment()).channelAdapter != null, 10_000);
        return (CatchUpFragment) main.currentFragment();
    }

    /** Clicks the News category, then its first channel, and waits for that channel's days. */
    private static void openNews(CatchUpFragment f) {
        // Row 4 is the first portal category, id "1", after the four fixed rows.
        click(item(f.binding.categoryList, 4));
        TestPortal.await(() -> f.channelAdapter.getItemCount() > 0, 5_000);
        // Clearing the days lets the wait detect this channel's answer instead of the earlier one.
        f.dayModels = null;
        click(item(f.binding.channelList, 0));
        TestPortal.await(() -> f.dayModels != null, 10_000);
    }

    private static List<String> titles(List<?> epgs) {
        List<String> titles = new ArrayList<>();
        for (Object epg : epgs) {
            // Programme titles come Base64-encoded and are decoded before comparing.
            titles.add(AppUtils.decodeBase64(((CatchUpEpg) epg).getTitle()));
        }
        return titles;
    }

    private static List<String> names(List<?> channels) {
        List<String> names = new ArrayList<>();
        for (Object channel : channels) {
            names.add(((EPGChannel) channel).getName());
        }
        return names;
    }

    /** Clicks the programme with the given title, first clicking its day. */
    private static void clickProgramme(CatchUpFragment f, String title) {
        for (int d = 0; d < f.dayModels.size(); d++) {
            // The first day holding the title wins.
            int index = titles(((CatchupModel) f.dayModels.get(d)).getEpgEvents()).indexOf(title);
            if (index >= 0) {
                click(item(f.binding.dayList, d));
                click(item(f.binding.epgList, index));
                return;
            }
        }
        throw new AssertionError(title);
    }

    /** A list's row, scrolled into view. */
    private static View item(androidx.recyclerview.widget.RecyclerView list, int position) {
        list.scrollToPosition(position);
        return MoviesTab.item(list, position);
    }

    /** Clicks a view and runs what the click posted. */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void enterPin(androidx.fragment.app.FragmentManager manager, String tag, String pin) {
        // The passcode field belongs to the dialog's view, so this waits for the view as well as
        // the fragment.
        TestPortal.await(() -> manager.findFragmentByTag(tag) != null && manager.findFragmentByTag(tag).getView() != null, 5_000);
        LockPasscodeFragment lock = (LockPasscodeFragment) manager.findFragmentByTag(tag);
        lock.passcodeField.setText(pin);
        click(lock.okButton);
    }

    private void key(int keyCode) {
        // Down and up are both sent, as a remote sends them.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Intent started() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * 1 is VLC and 2 is MX Player, per the test that uses them.
     */
    private void setPlayer(int type) {
        ((android.content.SharedPreferences) new rendaNor.app4k.base.helper.AppUtils(main, 0).preferences).edit()
                .putInt("external_player", type).apply();
    }

    /**
     * The player is installed in the shadow package manager so the app sees it as present.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(main.getPackageManager()).installPackage(info);
    }

    @Test
    public void listsCatchUpCategoriesChannelsDaysAndProgrammes() {
        CatchUpFragment f = open();
        List<String> ids = new ArrayList<>();
        for (Object category : f.categories) {
            ids.add(((CategoryModel) category).getId());
        }
        // Four fixed categories come before the portal's three.
        assertEquals(Arrays.asList("resume_id", "all_id", "fav_id", "lock_id", "1", "2", "3"), ids);
        // Nothing recent and no favourites: no channel opens by itself.
        assertEquals(2, f.categoryIndex);
        assertEquals(0, f.channelAdapter.getItemCount());
        assertNull(f.dayModels);

        openNews(f);
        // Only the channel with an archive (World Report has none).
        assertEquals(Arrays.asList("News One"), names(f.channels));
        // and the categories count only those, as they list.
        assertEquals("1", ((CategoryHolder) f.binding.categoryList.getChildViewHolder(item(f.binding.categoryList, 4))).countView.getText().toString());
        assertEquals("0", ((CategoryHolder) f.binding.categoryList.getChildViewHolder(item(f.binding.categoryList, 5))).countView.getText().toString());
        // The portal's programmes, by calendar day, in order.
        long hour = ((CatchUpEpg) ((CatchupModel) f.dayModels.get(0)).getEpgEvents().get(0)).getStart_timestamp() + 1500 * 60;
        SimpleDateFormat day = new SimpleDateFormat("MMM d, yyyy");
        Map<String, List<String>> expected = new LinkedHashMap<>();
        for (int i = 0; i < STARTS.length; i++) {
            // Minutes times 60 give seconds, and times 1000 give ms. Grouping is by local calendar
            // day, so how many days appear depends on when the test runs.
            expected.computeIfAbsent(day.format(new Date((hour + STARTS[i] * 60L) * 1000L)), k -> new ArrayList<>()).add(TITLES[i]);
        }
        Map<String, List<String>> shown = new LinkedHashMap<>();
        for (Object model : f.dayModels) {
            shown.put(((CatchupModel) model).getName(), titles(((CatchupModel) model).getEpgEvents()));
        }
        assertEquals(expected, shown);
        // Today is selected, with the programme on now and its details.
        String today = day.format(new Date());
        assertEquals(today, ((CatchupModel) f.dayModels.get(f.dayIndex)).getName());
        assertEquals(expected.get(today).indexOf("News at the Hour"), f.epgIndex);
        assertEquals(f.epgIndex, f.epgAdapter.nowPlayingPosition);
        TextView onNow = item(f.binding.epgList, f.epgIndex).findViewById(R.id.txt_name);
        assertEquals("News at the Hour", onNow.getText().toString());
        // The programme on now is shown in yellow.
        assertEquals(main.getColor(R.color.yellow), onNow.getCurrentTextColor());
        assertEquals("News at the Hour", f.binding.epgTitleText.getText().toString());
        assertEquals("The latest news.", f.binding.descriptionText.getText().toString());
        assertEquals("1h", f.binding.durationText.getText().toString());
        assertEquals("News One", f.binding.channelNameText.getText().toString());

        // The D-pad: down from the days into the programmes (focus shows the details), left out of
        // the first column to the channels and on to the categories, right back to the days.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // Columns as numbered here are 0 for categories, 1 for channels, 2 for programmes and 3
        // for days.
        assertEquals(2, f.focusColumn);
        // Focusing a programme row shows its details.
        item(f.binding.epgList, 0).requestFocus();
        assertEquals(titles(f.epgEvents).get(0), f.binding.epgTitleText.getText().toString());
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, f.focusColumn);
        key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, f.focusColumn);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // Right from the channels goes to the days (3), not the programmes.
        assertEquals(3, f.focusColumn);

        // Another day shows its programmes, none of them on now.
        click(item(f.binding.dayList, 0));
        assertEquals(0, f.dayIndex);
        assertEquals(titles(((CatchupModel) f.dayModels.get(0)).getEpgEvents()), titles(f.epgAdapter.items));
        // -1 means no programme on this day is on now.
        assertEquals(-1, f.epgAdapter.nowPlayingPosition);
    }

    @Test
    public void programmesStayWithTheirChannelWhenAnotherCategoryOpens() {
        CatchUpFragment f = open();
        openNews(f);
        // Sports has no archive channel: News One's programmes stay, and stay News One's.
        click(item(f.binding.categoryList, 5));
        assertEquals(0, f.channelAdapter.getItemCount());
        item(f.binding.epgList, 0).requestFocus();
        assertEquals(titles(f.epgEvents).get(0), f.binding.epgTitleText.getText().toString());
        assertEquals("News One", f.binding.channelNameText.getText().toString());
        clickProgramme(f, "World Desk");
        // Play uses the channel shown, 101, even though the open category lists none.
        assertEquals("101", started().getStringExtra("stream_id"));
    }

    @Test
    public void playsAnArchivedProgrammeInTheCatchUpPlayer() {
        CatchUpFragment f = open();
        openNews(f);
        // The programme on now has no archive yet: not played.
        clickProgramme(f, "News at the Hour");
        assertEquals("This program can not be play", ShadowToast.getTextOfLatestToast());
        // A programme that is refused starts no screen.
        assertNull(started());

        clickProgramme(f, "World Desk");
        Intent intent = started();
        assertEquals(CatchUpPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("stream_id"));
        // The whole day goes to the player as JSON, with the clicked programme's index.
        List<String> day = titles(Arrays.asList(new Gson().fromJson(intent.getStringExtra("epg_model"), CatchUpEpg[].class)));
        assertEquals("World Desk", day.get(intent.getIntExtra("position", -1)));
        assertEquals(titles(f.epgEvents), day);

        CatchUpPlayerActivity player = Robolectric.buildActivity(CatchUpPlayerActivity.class, intent).setup().get();
        try {
            CatchUpEpg epg = player.playlist.get(player.currentIndex);
            // The start is local time in the yyyy-MM-dd:HH-mm form that the timeshift URL carries.
            String begin = new SimpleDateFormat("yyyy-MM-dd:HH-mm").format(new Date(epg.getStart_timestamp() * 1000L));
            MediaItem item = player.player.getCurrentMediaItem();
            assertEquals(portal.getAddress() + "/timeshift/tester/secret1/60/" + begin + "/101.ts",
                    item.localConfiguration.uri.toString());
            assertEquals("World Desk", player.titleText.getText().toString());
        } finally {
            // Done in finally, so the player is released even when an assert fails.
            player.finish();
            player.releasePlayer();
        }
    }

    @Test
    public void externalPlayersOpenByIntentOrTheirStorePage() {
        CatchUpFragment f = open();
        openNews(f);

        // VLC chosen but not installed: the dialog's OK opens its store page.
        setPlayer(1);
        clickProgramme(f, "World Desk");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=org.videolan.vlc", started().getDataString());

        CatchUpEpg worldDesk = (CatchUpEpg) f.epgEvents.get(titles(f.epgEvents).indexOf("World Desk"));
        // This is the same URL the external players must receive.
        String url = worldDesk.getUrl(portal.getAddress(), "tester", "secret1", "101");
        install("org.videolan.vlc");
        clickProgramme(f, "World Desk");
        Intent vlc = started();
        assertEquals("org.videolan.vlc", vlc.getPackage());
        assertEquals(url, vlc.getDataString());
        assertEquals("News One", vlc.getStringExtra("title"));

        // MX Player: its store page, then the player itself once installed.
        setPlayer(2);
        clickProgramme(f, "World Desk");
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", started().getDataString());
        install("com.mxtech.videoplayer.ad");
        clickProgramme(f, "World Desk");
        Intent mx = started();
        assertEquals("com.mxtech.videoplayer.ad.ActivityScreen", mx.getComponent().getClassName());
        assertEquals(url, mx.getDataString());
    }

    @Test
    public void favouritesAndLocksAChannel() {
        CatchUpFragment f = open();
        openNews(f);
        rendaNor.app4k.base.helper.AppUtils helper = f.helper;
        Realm realm = (Realm) rendaNor.app4k.base.helper.AppUtils.getInstance(main).realm;

        // A long press toggles the favourite.
        item(f.binding.channelList, 0).performLongClick();
        TestPortal.await(() -> helper.getFavoriteChannelNames().equals(Arrays.asList("News One")), 5_000);
        View row = item(f.binding.channelList, 0);
        TestPortal.await(() -> row.findViewById(R.id.image_fav).getVisibility() == View.VISIBLE, 5_000);

        // The lock toggle, behind the PIN.
        EPGChannel news = (EPGChannel) f.channels.get(0);
        // Cleared so the wait sees the reload that follows the PIN.
        f.dayModels = null;
        f.promptChannelLock(news, 0, 4);
        // 0000 is accepted; 1234 is refused, as another test shows.
        enterPin(f.getChildFragmentManager(), "fragment_channel_lock", "0000");
        // The channel's programmes are asked for again after the PIN.
        TestPortal.await(() -> helper.getLockedChannels().equals(Arrays.asList("News One")) && f.dayModels != null, 10_000);
        assertTrue(realm.where(EPGChannel.class).equalTo("name", "News One").findFirst().is_locked());
        assertEquals(main.words.getChannel_locked(), ShadowToast.getTextOfLatestToast());

        // A locked channel opens only with the PIN.
        f.dayModels = null;
        click(item(f.binding.channelList, 0));
        // Still null: nothing loads until the PIN is given.
        assertNull(f.dayModels);
        enterPin(f.getChildFragmentManager(), "fragment_channel_lock", "0000");
        TestPortal.await(() -> f.dayModels != null, 10_000);

        // In the favourites, taking the favourite away takes the channel off the list.
        click(item(f.binding.categoryList, 2));
        TestPortal.await(() -> names(f.channels).equals(Arrays.asList("News One")), 5_000);
        item(f.binding.channelList, 0).performLongClick();
        // A long press in the favourites category removes the favourite and the row.
        TestPortal.await(() -> f.channelAdapter.getItemCount() == 0, 5_000);
        assertEquals(Arrays.asList(), helper.getFavoriteChannelNames());
    }

    @Test
    public void lockedAndAdultCategoriesAskForThePin() {
        CatchUpFragment f = open();
        // No locked channels: the locked category says so.
        click(item(f.binding.categoryList, 3));
        assertEquals(main.words.getStr_no_lock_channels(), ShadowToast.getTextOfLatestToast());
        // The empty locked category is still selected.
        assertEquals(3, f.categoryIndex);

        // The adult category: a wrong PIN keeps it closed, the right one opens it.
        click(item(f.binding.categoryList, 6));
        assertEquals(3, f.categoryIndex);
        enterPin(f.getChildFragmentManager(), "fragment_lock", "1234");
        assertEquals(main.words.getPin_incorrect(), ShadowToast.getTextOfLatestToast());
        assertEquals(3, f.categoryIndex);
        // After a wrong PIN the same dialog stays open and takes another try.
        LockPasscodeFragment lock = (LockPasscodeFragment) f.getChildFragmentManager().findFragmentByTag("fragment_lock");
        lock.passcodeField.setText("0000");
        click(lock.okButton);
        assertEquals(6, f.categoryIndex);

        // With a channel locked, the locked category opens with the PIN and lists it.
        Realm realm = (Realm) rendaNor.app4k.base.helper.AppUtils.getInstance(main).realm;
        // The lock is set both in Realm and in the helper's list, which the category reads.
        realm.executeTransaction(new FlagUpdateTransaction(2, "News One", true));
        f.helper.setLockedChannels(Arrays.asList("News One"));
        click(item(f.binding.categoryList, 3));
        // The selection stays on 6 until the PIN opens the locked category.
        assertEquals(6, f.categoryIndex);
        enterPin(f.getChildFragmentManager(), "fragment_lock", "0000");
        TestPortal.await(() -> names(f.channels).equals(Arrays.asList("News One")), 5_000);
        assertEquals(3, f.categoryIndex);
    }

    @Test
    public void anEmptyFirstCategoryFallsBackToTheFavourites() {
        main = TestPortal.connect(portal).get();
        Realm realm = (Realm) rendaNor.app4k.base.helper.AppUtils.getInstance(main).realm;
        // Code 1 makes the channel a favourite. The empty first category then gives way to the
        // favourites, index 2.
        realm.executeTransaction(new FlagUpdateTransaction(1, "News One", true));
        CatchUpFragment f = openTab();
        TestPortal.await(() -> f.dayModels != null, 10_000);
        assertEquals(2, f.categoryIndex);
        assertEquals(Arrays.asList("News One"), names(f.channels));
        assertEquals("News One", f.binding.channelNameText.getText().toString());
    }

    /** The first channel opened, flagged (1 favourite, 4 recent) and locked, waits for the PIN. */
    private void firstChannelLocked(int flag) {
        main = TestPortal.connect(portal).get();
        Realm realm = (Realm) rendaNor.app4k.base.helper.AppUtils.getInstance(main).realm;
        realm.executeTransaction(new FlagUpdateTransaction(flag, "News One", true));
        realm.executeTransaction(new FlagUpdateTransaction(2, "News One", true));
        CatchUpFragment f = openTab();
        // The channel waits behind the PIN prompt and is not current until the PIN is given.
        TestPortal.await(() -> f.getChildFragmentManager().findFragmentByTag("fragment_channel_lock") != null, 5_000);
        assertNull(f.currentChannel);
        enterPin(f.getChildFragmentManager(), "fragment_channel_lock", "0000");
        TestPortal.await(() -> f.dayModels != null, 10_000);
        assertEquals("News One", f.binding.channelNameText.getText().toString());
    }

    @Test
    public void aLockedRecentChannelOpensWithThePin() {
        firstChannelLocked(4);
    }

    @Test
    public void aLockedFavouriteChannelOpensWithThePin() {
        firstChannelLocked(1);
    }

    @Test
    public void aRecentChannelOfALockedCategoryIsNotOpened() {
        main = TestPortal.connect(portal).get();
        ((Realm) rendaNor.app4k.base.helper.AppUtils.getInstance(main).realm).executeTransaction(new FlagUpdateTransaction(4, "News One", true));
        // Category "1" holds News One. The static set is emptied in finally, so later tests do not
        // see the lock.
        rendaNor.app4k.base.NativeBridge2.lockedLiveCategoryIds.add("1");
        try {
            CatchUpFragment f = openTab();
            // The handler shows the tab has started, yet the recent channel stays closed.
            TestPortal.await(() -> f.handler != null, 5_000);
            assertNull(f.currentChannel);
        } finally {
            rendaNor.app4k.base.NativeBridge2.lockedLiveCategoryIds.remove("1");
        }
    }

    @Test
    public void categoriesArrivingAfterAnEmptyStart() {
        main = TestPortal.connect(portal).get();
        // A static list, saved and restored so other tests keep their categories.
        ArrayList categories = rendaNor.app4k.app.MyApp.liveCategories;
        rendaNor.app4k.app.MyApp.liveCategories = new ArrayList();
        try {
            click(MoviesTab.row(main.menuGrid, main.words.getCatch_up()));
            TestPortal.await(() -> main.currentFragment() instanceof CatchUpFragment && main.currentFragment().getView() != null, 10_000);
            assertEquals("No Catch up categories", ShadowToast.getTextOfLatestToast());
        } finally {
            rendaNor.app4k.app.MyApp.liveCategories = categories;
        }
        // The restored categories then arrive as a completed load.
        main.onLoadComplete(true);
    }

    @Test
    public void theLockActionWithNoChannelStillAsksForTheProgrammes() {
        CatchUpFragment f = open();
        openNews(f);
        f.dayModels = null;
        // With no channel, the programmes are still asked for and nothing is locked.
        f.promptChannelLock(null, 0, 4);
        enterPin(f.getChildFragmentManager(), "fragment_channel_lock", "0000");
        TestPortal.await(() -> f.dayModels != null, 10_000);
        assertEquals(Arrays.asList(), f.helper.getLockedChannels());
    }

    @Test
    public void groupsProgrammesByDayAcrossMidnight() {
        CatchUpFragment f = open();
        openNews(f);
        // Milliseconds are not cleared; dividing by 1000 drops them.
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        long m = midnight.getTimeInMillis() / 1000L;
        // "Overnight" crosses midnight and is grouped by its start, with the day before.
        String json = "[" + epg("Late", m - 3600, m - 1800) + "," + epg("Overnight", m - 1800, m + 1800)
                + "," + epg("Early", m + 1800, m + 3600) + "]";
        List<CatchUpEpg> epgs = Arrays.asList(new Gson().fromJson(json, CatchUpEpg[].class));
        f.groupEpgsByDay(new ArrayList<>(epgs));
        assertEquals(2, f.dayModels.size());
        assertEquals(Arrays.asList("Late", "Overnight"), titles(((CatchupModel) f.dayModels.get(0)).getEpgEvents()));
        assertEquals(Arrays.asList("Early"), titles(((CatchupModel) f.dayModels.get(1)).getEpgEvents()));
        // The programme starting before midnight belongs to the day before; today is found.
        assertEquals(new SimpleDateFormat("EEEE").format(new Date((m - 1) * 1000L)),
                ((CatchupModel) f.dayModels.get(0)).getDayofweek());
        // Today is found at index 1, not assumed to be the first or last day.
        assertEquals(1, f.dayIndex);
        assertEquals(Arrays.asList("Early"), titles(f.epgAdapter.items));
    }

    @Test
    public void aChannelWithFewerDaysThenOneWithMoreEachSelectTheirToday() {
        CatchUpFragment f = open();
        openNews(f);
        int today = f.dayIndex;
        // Yesterday's programme gives the portal channel a day before today.
        assertTrue(today > 0);
        // Another channel, with only today's programme, answers while the channels have the focus.
        item(f.binding.channelList, 0).requestFocus();
        long now = System.currentTimeMillis() / 1000L;
        // Called directly, as if another channel's answer arrived.
        f.groupEpgsByDay(new ArrayList<>(Arrays.asList(new Gson().fromJson("[" + epg("Only Today", now, now + 60) + "]", CatchUpEpg[].class))));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, f.dayModels.size());
        assertEquals(0, f.dayIndex);
        assertEquals(Arrays.asList("Only Today"), titles(f.epgAdapter.items));

        f.dayModels = null;
        click(item(f.binding.channelList, 0));
        TestPortal.await(() -> f.dayModels != null, 10_000);
        assertEquals(today, f.dayIndex);
        // Focus returns to today's day row, not to the index left by the shorter list.
        assertEquals(today, f.binding.dayList.getChildAdapterPosition(f.binding.dayList.getFocusedChild()));
    }

    private static String epg(String title, long start, long stop) {
        // The title is Base64-encoded like the portal's, and the description is empty.
        return "{\"title\":\"" + java.util.Base64.getEncoder().encodeToString(title.getBytes()) + "\",\"start_timestamp\":"
                + start + ",\"description\":\"\",\"stop_timestamp\":" + stop + ",\"start\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start * 1000L)) + "\"}";
    }
}
