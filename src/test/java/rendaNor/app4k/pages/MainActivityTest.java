package rendaNor.app4k.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextClock;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import io.realm.Realm;

import actions.AccountDialogFragment;
import actions.ExitDialogFragment2;
import actions.SelectionDialog;
import app.adapters.DetailFragment;
import app.livetv.LiveFragment;
import app.movieinfo.MoviesFragment;
import app.search.GlobalSearchFragment;
import app.settings.MainPresenter;
import portal.PortalServer;
import rendaNor.app4k.base.LabeledIndex;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.WordModels;
import rendaNor.app4k.pages.catchup.CatchUpFragment;
import rendaNor.app4k.pages.playlist.PlaylistActivity;
import rendaNor.app4k.pages.series.SeriesFragment;
import shadeed.xplayer.R;
import testing.TestPortal;

/** The main screen: its menu, the tabs and dialogs it opens, the clock. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own portal, which tearDown stops.
        portal = TestPortal.start();
        prepare(portal);
    }

    /**
     * A TV device, with the app info as the panel gives it before the playlist screen: the
     * playlist and the account.
     */
    public static void prepare(PortalServer portal) {
        AppUtils prefs = new AppUtils(RuntimeEnvironment.getApplication(), 0);
        // 21 is the TV device type, as the method comment states.
        prefs.setDeviceType(21);
        // The one playlist points at this test's portal. The expiry and device key reappear
        // unchanged in the account dialog.
        prefs.saveAppInfo(new Gson().fromJson("{\"device_key\":\"D-42\",\"expiredDate\":\"2099-01-31\",\"is_trial\":1,"
                + "\"app_version\":\"1.0\",\"result\":[" + new Gson().toJson(TestPortal.playlist(TestPortal.portalUrl(portal))) + "]}",
                AppInfoModel.class));
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private static List<String> titles(MainActivity main) {
        return titlesOf(main.mainMenuAdapter.items);
    }

    private static List<String> titlesOf(Object items) {
        List<String> titles = new ArrayList<>();
        // Every menu item must be a ChannelItem; anything else fails the cast.
        for (Object item : (List<?>) items) {
            titles.add(((ChannelItem) item).title);
        }
        return titles;
    }

    /** Clicks the menu row with this title, as a user does, and runs what it starts. */
    public static void clickMenu(MainActivity main, String title) {
        // indexOf returns -1 for a title that is not in the menu, and the assert message then
        // names it.
        int position = titles(main).indexOf(title);
        assertTrue(title, position >= 0);
        // The RecyclerView binds only rows in view. Without the scroll and the wait, the view
        // holder is null.
        main.menuGrid.scrollToPosition(position);
        TestPortal.await(() -> main.menuGrid.findViewHolderForAdapterPosition(position) != null, 5_000);
        main.menuGrid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs what the click posted, such as the fragment transaction.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen shown next to the menu is of this type and running. */
    public static Fragment shown(MainActivity main, Class<?> type) {
        // Checking the type alone could pass while the new fragment is still being added, so the
        // fragment must also be resumed.
        TestPortal.await(() -> type.isInstance(main.currentFragment()) && main.currentFragment().isResumed(), 10_000);
        return main.currentFragment();
    }

    /** The remote's Back key. */
    public static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the settings row with this label. */
    public static void clickSetting(MainPresenter settings, String label) {
        int position = 0;
        // The loop stops only on a match. An absent label fails by running past the last item.
        while (!((LabeledIndex) settings.settingsItems.get(position)).label.equals(label)) {
            position++;
        }
        // The lambda below needs an effectively final copy of the position.
        int row = position;
        settings.binding.listRecycler.scrollToPosition(row);
        TestPortal.await(() -> settings.binding.listRecycler.findViewHolderForAdapterPosition(row) != null, 5_000);
        settings.binding.listRecycler.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T dialog(MainActivity main, Class<T> type) {
        TestPortal.await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.isResumed()), 5_000);
        // Only a resumed instance is waited for, but this returns the first one of the type.
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @Test
    public void menuListsTheTabsAndOpensEach() {
        MainActivity main = TestPortal.connect(portal).get();
        WordModels w = main.words;
        assertEquals(Arrays.asList(w.getSearch(), w.getHome(), w.getLive_tv(), w.getCatch_up(), w.getMovies(),
                w.getSeries(), w.getReload_portal(), w.getChange_playlist(), w.getAccount(), w.getSettings(),
                w.getExit()), titles(main));
        // The icon bar leaves out account, settings and exit, which have their own icons.
        assertEquals(titles(main).subList(0, 8), titlesOf(main.sideMenuAdapter.items));
        shown(main, DetailFragment.class);
        // menuPosition gives -1 for a tab with no row. After connecting, the tab shown is Home.
        assertEquals(w.getHome(), titles(main).get(main.menuPosition(main.currentTab, -1)));

        // Home comes last, so the loop ends back on DetailFragment, which the exit check below
        // expects.
        String[] tabs = {w.getSearch(), w.getLive_tv(), w.getCatch_up(), w.getMovies(), w.getSeries(), w.getSettings(), w.getHome()};
        Class<?>[] screens = {GlobalSearchFragment.class, LiveFragment.class, CatchUpFragment.class, MoviesFragment.class,
            SeriesFragment.class, MainPresenter.class, DetailFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            clickMenu(main, tabs[i]);
            shown(main, screens[i]);
            assertEquals(tabs[i], titles(main).get(main.menuPosition(main.currentTab, -1)));
        }

        clickMenu(main, w.getAccount());
        dialog(main, AccountDialogFragment.class).dismiss();

        clickMenu(main, w.getExit());
        ExitDialogFragment2 exit = dialog(main, ExitDialogFragment2.class);
        assertEquals(w.getExit_description(), exit.descriptionView.getText().toString());
        exit.cancelButton.performClick();
        TestPortal.await(() -> !exit.isAdded(), 5_000);
        // Cancelling the exit dialog leaves the current tab as it was.
        assertTrue(main.currentFragment() instanceof DetailFragment);

        clickMenu(main, w.getChange_playlist());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP lets the playlist screen replace this stack instead of sitting on top of it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Reload connects the playlist again, reading the portal even while the kept lists are
        // fresh; the loader shows until the catalog is in.
        ((android.content.SharedPreferences) main.prefs.preferences).edit().putInt("update_period", 1).apply();
        // Deleting one stored channel leaves three. Four after the reload shows the portal was
        // read again rather than the kept lists.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(EPGChannel.class).equalTo("name", "Night Club").findAll().deleteAllFromRealm());
        clickMenu(main, w.getReload_portal());
        // The reload flag and the loader are set on the click, before the portal answers.
        assertTrue(main.isReloading);
        assertEquals(View.VISIBLE, main.findViewById(R.id.image_loader).getVisibility());
        // The long bound covers reading the whole catalog.
        TestPortal.await(() -> !main.isReloading, 60_000);
        assertEquals(View.GONE, main.findViewById(R.id.image_loader).getVisibility());
        assertFalse(main.isFinishing());
        assertEquals(4, Realm.getDefaultInstance().where(EPGChannel.class).count());
    }

    @Test
    public void hiddenTabsLeaveTheMenuAndEachOtherTabKeepsItsOwnRow() {
        MainActivity main = TestPortal.connect(portal).get();
        WordModels w = main.words;
        clickMenu(main, w.getSettings());
        MainPresenter settings = (MainPresenter) shown(main, MainPresenter.class);
        // Before hiding, row 2 is Live TV (see the order above). Its tab id is kept so the row can
        // be looked up after it has gone.
        String live = ((ChannelItem) ((List<?>) main.mainMenuAdapter.items).get(2)).tabId;
        clickSetting(settings, w.getHide_live());
        clickSetting(settings, w.getHide_series());
        // Hiding removes rows and keeps the rest in their order.
        assertEquals(Arrays.asList(w.getSearch(), w.getHome(), w.getMovies(), w.getReload_portal(),
                w.getChange_playlist(), w.getAccount(), w.getSettings(), w.getExit()), titles(main));
        // The icon bar still drops account, settings and exit, leaving the first five rows.
        assertEquals(titles(main).subList(0, 5), titlesOf(main.sideMenuAdapter.items));
        // Settings, the current tab, moves from row 9 to row 6 once two rows above it go.
        assertEquals(6, main.menuPosition(main.currentTab, -1));
        assertEquals(-1, main.menuPosition(live, -1));

        // Back to the menu puts focus on the current tab's row, where hiding moved it.
        pressBack(main);
        // Focus lands only after the row is bound, so this waits for both.
        TestPortal.await(() -> main.menuGrid.findViewHolderForAdapterPosition(6) != null
                && main.menuGrid.findViewHolderForAdapterPosition(6).itemView.hasFocus(), 5_000);

        clickSetting(settings, w.getShow_live());
        // Live TV returns to its old row 2, not to the end of the menu.
        assertEquals(w.getLive_tv(), titles(main).get(2));
        assertEquals(2, main.menuPosition(live, -1));
    }

    @Test
    public void clockFollowsTheClockSettings() {
        MainActivity main = TestPortal.connect(portal).get();
        TextClock clock = main.findViewById(R.id.textClock);
        assertEquals(View.VISIBLE, main.clockLayout.getVisibility());
        // By default only the 12-hour format is set; the 24-hour one is null.
        assertNotNull(clock.getFormat12Hour());
        assertNull(clock.getFormat24Hour());

        clickMenu(main, main.words.getSettings());
        MainPresenter settings = (MainPresenter) shown(main, MainPresenter.class);
        clickSetting(settings, main.words.getHide_clock());
        assertEquals(View.GONE, main.clockLayout.getVisibility());
        clickSetting(settings, main.words.getShow_clock());
        assertEquals(View.VISIBLE, main.clockLayout.getVisibility());

        clickSetting(settings, main.words.getTime_format());
        // The dialog is in the settings' child fragment manager, not the activity's.
        SelectionDialog formats = (SelectionDialog) settings.getChildFragmentManager().findFragmentByTag("fragment_time_format");
        TestPortal.await(() -> formats.listView.findViewHolderForAdapterPosition(1) != null, 5_000);
        // Choice 1 is the one that switches the clock to the 24-hour format, as the asserts below
        // show.
        formats.listView.findViewHolderForAdapterPosition(1).itemView.performClick();
        formats.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(clock.getFormat12Hour());
        assertNotNull(clock.getFormat24Hour());
    }

    @Test
    public void accountShowsTheLoginAndTheAppInfo() {
        MainActivity main = TestPortal.connect(portal).get();
        main.accountIcon.performClick();
        AccountDialogFragment account = dialog(main, AccountDialogFragment.class);
        assertEquals(portal.getUsername(), account.usernameValue.getText().toString());
        assertEquals("0", account.connectionsValue.getText().toString());
        assertEquals("1", account.maxConnectionsValue.getText().toString());
        // The portal's account runs 30 days from now.
        assertEquals(android.text.format.DateFormat.format("dd/MM/yyyy", System.currentTimeMillis() + 30 * 86_400_000L).toString(),
                account.playlistExpireValue.getText().toString());
        // The app info's expiry is shown as given, unlike the playlist's, which is formatted
        // dd/MM/yyyy.
        assertEquals("2099-01-31", account.expireValue.getText().toString());
        assertEquals("D-42", account.deviceKeyValue.getText().toString());
        assertEquals(main.words.getActive(), account.statusValue.getText().toString());
        assertEquals(main.words.getAccount(), account.accountLabel.getText().toString());
        assertEquals(View.GONE, account.payButton.getVisibility());
        // Tapping the click area dismisses the dialog.
        account.clickArea.performClick();
        TestPortal.await(() -> !account.isAdded(), 5_000);
    }
}
