package rendaNor.app4k.pages.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import actions.AddPlaylistDialog;
import actions.ConnectDialog;
import actions.DeleteDialog;
import actions.NoConnectionFragment;
import billing.BillingSetupResult;
import com.android.billingclient.api.Purchase;
import portal.PortalServer;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MainActivity;
import shadeed.xplayer.R;
import task.BackgroundTask;
import testing.TestPortal;

/**
 * The playlist screen: the stored playlists, connecting one (portal and M3U), adding, editing and
 * deleting them, the device's trial state and the purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistActivityTest {
    /**
     * The second playlist is protected ("1"), which the edit test relies on.
     */
    private static final String PLAYLISTS = "[{\"id\":\"5\",\"name\":\"Home\",\"url\":\"http://home.example/list.m3u\",\"is_protected\":\"0\"},"
            + "{\"id\":\"6\",\"name\":\"Shop\",\"url\":\"http://shop.example/list.m3u\",\"is_protected\":\"1\"}]";
    private PortalServer portal;
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        realm = Realm.getDefaultInstance();
        // The catalog tables are emptied so the counts below come only from this test's connect.
        realm.executeTransaction(r -> {
            r.where(EPGChannel.class).findAll().deleteAllFromRealm();
            r.where(MovieModel.class).findAll().deleteAllFromRealm();
            r.where(SeriesModel.class).findAll().deleteAllFromRealm();
            r.where(EpisodeModel.class).findAll().deleteAllFromRealm();
        });
    }

    @After
    public void tearDown() {
        realm.close();
        portal.stop();
    }

    /** Stores the panel's app info (of this version) as the start screen leaves it, then opens the screen. */
    private static PlaylistActivity open(String appInfo) {
        AppUtils prefs = new AppUtils(RuntimeEnvironment.getApplication(), 0);
        if (appInfo != null) {
            // The leading brace is dropped so the version goes first: {"result":[]} becomes
            // {"app_version":"1.0","result":[]}. The text must start with a brace; null stores
            // nothing.
            prefs.saveAppInfo(new Gson().fromJson("{\"app_version\":\"1.0\"," + appInfo.substring(1), AppInfoModel.class));
        }
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // The app info asked for at the start (the panel's hidden address fails at once) ends
        // first, so its toast can't come after a step's own.
        TestPortal.await(() -> screen.progressBar.getVisibility() == View.GONE, 5_000);
        return screen;
    }

    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // A row not laid out has no view holder, so every row must fit on the screen.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_name)).getText().toString());
        }
        return names;
    }

    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the click's dialogs and fragments appear.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T shown(PlaylistActivity screen, Class<T> type) {
        // Idling first commits pending fragment changes; a fragment no longer added doesn't count,
        // and null means none is shown.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static List<String> stored(PlaylistActivity screen) {
        List<String> names = new ArrayList<>();
        for (AppInfoModel.UrlModel playlist : screen.sharedPreferenceHelper.getAppInfo().getResult()) {
            names.add(playlist.getName());
        }
        return names;
    }

    @Test
    public void storedPlaylistsAreListedWithTheAddRow() {
        PlaylistActivity screen = open("{\"result\":" + PLAYLISTS + "}");

        // The add row always comes last.
        assertEquals(Arrays.asList("Home", "Shop", screen.wordModel.getAdd_playlist()), names(screen.playlistGrid));
    }

    @Test
    public void connectingThePortalStoresItsCatalogAndOpensTheMainScreen() {
        // The set is static, so locks from an earlier test are cleared first.
        NativeBridge2.lockedLiveCategoryIds.clear();
        MainActivity main = TestPortal.connect(portal).get();

        assertEquals(Arrays.asList("News One", "World Report", "Sport Arena", "Night Club"), channelNames());
        assertEquals(3L, realm.where(MovieModel.class).count());
        assertEquals(2L, realm.where(SeriesModel.class).count());
        // Resume, all and favourites come before the portal's categories; only live TV also gets
        // the lock category.
        assertEquals(Arrays.asList("resume_id", "all_id", "fav_id", "lock_id", "1", "2", "3"), ids(MyApp.liveCategories));
        assertEquals(Arrays.asList("resume_id", "all_id", "fav_id", "11", "12"), ids(MyApp.channelList));
        assertEquals(Arrays.asList("resume_id", "all_id", "fav_id", "21", "22"), ids(MyApp.seriesList));
        assertTrue(NativeBridge2.lockedLiveCategoryIds.contains("3"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aRefusedPlaylistIsReportedNotWorking() {
        PlaylistActivity screen = open(null);
        // A wrong password: the portal refuses it.
        screen.connectPlaylist(TestPortal.playlist(portal.getAddress() + "/player_api.php?username=tester&password=wrong"));
        TestPortal.await(() -> shown(screen, NoConnectionFragment.class) != null, 10_000);
        assertEquals(screen.wordModel.getPlaylist_is_not_working(), shown(screen, NoConnectionFragment.class).message);

        PlaylistActivity m3u = open(null);
        m3u.currentTask = BackgroundTask.loadPlaylist(m3u, portal.getPlaylistUrl().replace("secret1", "wrong"));
        TestPortal.await(() -> shown(m3u, NoConnectionFragment.class) != null, 10_000);
        // The M3U path also reports the wrong user in a toast.
        assertEquals(m3u.messages.getUser_incorrect(), ShadowToast.getTextOfLatestToast());

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(shadowOf(m3u).getNextStartedActivity());
        // A refused playlist opens nothing and stores no channel.
        assertEquals(0L, realm.where(EPGChannel.class).count());
    }

    @Test
    public void anM3uPlaylistIsReadSplitAndStored() throws Exception {
        // The same portal with a logo and a comma in one channel's title.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("src/test/resources/portal.json")), "UTF-8")).getAsJsonObject();
        JsonObject first = data.getAsJsonArray("live_streams").get(0).getAsJsonObject();
        // M3U puts a channel's title after the first comma of its line, so a comma inside the
        // title must survive.
        first.addProperty("name", "News, One");
        first.addProperty("stream_icon", "http://img.example/news.png");
        Path file = Files.createTempFile("portal", ".json");
        Files.write(file, data.toString().getBytes("UTF-8"));
        portal.stop();
        // Port 0 lets the system pick a free port.
        portal = PortalServer.start(file, 0);

        PlaylistActivity screen = open(null);
        ((android.content.SharedPreferences) screen.sharedPreferenceHelper.preferences).edit().putBoolean("is_m3u", true).apply();
        screen.currentTask = BackgroundTask.loadPlaylist(screen, portal.getPlaylistUrl());
        TestPortal.awaitStarted(screen, MainActivity.class);

        assertEquals(Arrays.asList("News, One", "World Report", "Sport Arena", "Night Club"), channelNames());
        EPGChannel news = realm.where(EPGChannel.class).equalTo("name", "News, One").findFirst();
        assertEquals("http://img.example/news.png", news.getStream_icon());
        assertEquals("News", news.getCategory_name());
        assertTrue(news.getUrl().endsWith("/live/tester/secret1/101.ts"));
        assertEquals(3L, realm.where(MovieModel.class).count());
        assertEquals("Action", realm.where(MovieModel.class).equalTo("name", "Fast Road").findFirst().getCategory_name());
        assertEquals(2L, realm.where(SeriesModel.class).count());
        // The third episode is the first of season 2; its season name is the word followed by the
        // number.
        EpisodeModel episode = realm.where(EpisodeModel.class).equalTo("series_name", "Harbour Lights").findAll().get(2);
        assertEquals(screen.wordModel.getSeason() + " 2", episode.getSeason_name());
        Files.delete(file);
    }

    @Test
    public void playlistsAreAddedEditedAndDeleted() {
        PlaylistActivity screen = open("{\"result\":" + PLAYLISTS + "}");

        // Position 2, after the two stored playlists, is the add row.
        click(screen.playlistGrid, 2);
        AddPlaylistDialog add = shown(screen, AddPlaylistDialog.class);
        add.nameInput.setText("Portal");
        add.urlInput.setText("not an address");
        // An address that isn't one is refused with a toast, and nothing is stored.
        add.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(screen.wordModel.getInvalid_url(), ShadowToast.getTextOfLatestToast());
        add.urlInput.setText(TestPortal.portalUrl(portal));
        add.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Home", "Shop", "Portal"), stored(screen));
        assertEquals(Arrays.asList("Home", "Shop", "Portal", screen.wordModel.getAdd_playlist()), names(screen.playlistGrid));

        edit(screen, 0);
        AddPlaylistDialog edit = shown(screen, AddPlaylistDialog.class);
        assertEquals("http://home.example/list.m3u", edit.urlInput.getText().toString());
        edit.nameInput.setText("House");
        edit.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("House", "Shop", "Portal"), stored(screen));
        // Editing keeps the playlist's id.
        assertEquals("5", screen.sharedPreferenceHelper.getAppInfo().getResult().get(0).getId());

        edit(screen, 1);
        // A protected playlist can't be edited: a toast, and no dialog.
        assertEquals(screen.wordModel.getPlaylist_protected(), ShadowToast.getTextOfLatestToast());
        assertNull(shown(screen, AddPlaylistDialog.class));

        click(screen.playlistGrid, 0);
        // In the connect dialog option 1 edits and option 2 deletes.
        click(shown(screen, ConnectDialog.class).optionsList, 2);
        DeleteDialog delete = shown(screen, DeleteDialog.class);
        delete.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Shop", "Portal"), stored(screen));
        assertEquals(Arrays.asList("Shop", "Portal", screen.wordModel.getAdd_playlist()), names(screen.playlistGrid));
    }

    /** Chooses "edit" for the playlist at position in its connect dialog. */
    private static void edit(PlaylistActivity screen, int position) {
        click(screen.playlistGrid, position);
        click(shown(screen, ConnectDialog.class).optionsList, 1);
    }

    @Test
    public void theTrialStateFollowsTheStoredAppInfo() {
        // Trial state 2 shows the device activated and hides the pay button even with pay enabled;
        // 1 shows it expired with the button.
        PlaylistActivity activated = open("{\"is_trial\":2,\"result\":[],\"pay\":{\"enabled\":true}}");
        assertEquals(activated.wordModel.getMac_activated(), activated.macTrialText.getText().toString());
        assertEquals(View.GONE, activated.payButton.getVisibility());

        PlaylistActivity expired = open("{\"is_trial\":1,\"result\":[],\"pay\":{\"enabled\":true}}");
        assertEquals(expired.wordModel.getTv_mac_expired(), expired.macTrialText.getText().toString());
        assertEquals(View.VISIBLE, expired.payButton.getVisibility());

        PlaylistActivity noPay = open("{\"is_trial\":0,\"result\":[],\"pay\":{\"enabled\":false}}");
        // Pay disabled hides the button whatever the trial state.
        assertEquals(View.GONE, noPay.payButton.getVisibility());
    }

    @Test
    public void withoutBillingThePurchaseActivatesNothing() throws Exception {
        PlaylistActivity screen = open("{\"is_trial\":1,\"price\":\"9\",\"result\":[],\"pay\":{\"enabled\":true,\"path\":\"pay\"}}");
        Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c");

        screen.payButton.performClick();
        // Billing, as a test says it connected, offers no product to buy.
        new f3.c_2(29, screen.billingHelper).onBillingSetupFinished(new BillingSetupResult(0));
        // Ready, yet nothing is cached.
        assertTrue(screen.billingHelper.ready);
        assertNull(screen.billingHelper.cachedValue);
        screen.payButton.performClick();
        // With nothing to buy, the second press starts no retry.
        assertEquals(0, screen.retryCount);
        // A purchase not yet acknowledged is acknowledged first, and that fails here.
        screen.billingHelper.onPurchasesUpdated(new i4.d_2(0, ""),
                Arrays.asList(new Purchase(new JSONObject("{\"purchaseState\":1,\"acknowledged\":false,\"purchaseToken\":\"t\"}"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to acknowledge purchase"));

        // Result 1 with no purchases is reported as canceled.
        screen.billingHelper.onPurchasesUpdated(new i4.d_2(1, ""), null);
        assertEquals("Purchase canceled by user", ShadowToast.getTextOfLatestToast());

        // A purchase already acknowledged asks the panel to activate; the panel never answers.
        screen.billingHelper.onPurchasesUpdated(new i4.d_2(0, ""),
                Arrays.asList(new Purchase(new JSONObject("{\"purchaseState\":1,\"acknowledged\":true}"))));
        // Activation is retried while the panel is silent, so the stored state stays expired and
        // the pay button stays.
        TestPortal.await(() -> screen.retryCount > 0, 5_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.sharedPreferenceHelper.getAppInfo().getIs_trial());
        assertEquals(screen.wordModel.getTv_mac_expired(), screen.macTrialText.getText().toString());
        assertEquals(View.VISIBLE, screen.payButton.getVisibility());
    }

    private List<String> channelNames() {
        List<String> names = new ArrayList<>();
        for (EPGChannel channel : realm.where(EPGChannel.class).findAll()) {
            names.add(channel.getName());
        }
        return names;
    }

    private static List<String> ids(List<?> categories) {
        List<String> ids = new ArrayList<>();
        for (Object category : categories) {
            // Every entry must be a CategoryModel, or the cast fails.
            ids.add(((CategoryModel) category).getId());
        }
        return ids;
    }
}
