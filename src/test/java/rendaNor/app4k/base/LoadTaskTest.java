package rendaNor.app4k.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.Gson;

import io.realm.Realm;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.ResumeSeriesModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.playlist.PlaylistActivity;
import testing.TestPortal;

/**
 * The rules of the portal loading chain: the cached catalog, the retries of a failing portal, and
 * the user's favourites, locks and resume points put back after a reload.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadTaskTest {
    private PortalServer portal;
    private Realm realm;
    private PlaylistActivity screen;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
        realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.where(EPGChannel.class).findAll().deleteAllFromRealm();
            r.where(MovieModel.class).findAll().deleteAllFromRealm();
            r.where(SeriesModel.class).findAll().deleteAllFromRealm();
        });
        screen = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        realm.close();
        portal.stop();
    }

    private void connect() {
        screen.connectPlaylist(TestPortal.playlist(TestPortal.portalUrl(portal)));
        TestPortal.awaitStarted(screen, MainActivity.class);
    }

    @Test
    public void theStoredCatalogIsKeptWhileFreshAndReloadedWhenSkipped() {
        ((SharedPreferences) screen.settings.preferences).edit().putInt("update_period", 3).apply();
        connect();
        realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction("News One", 3));

        connect();
        assertEquals(3L, realm.where(EPGChannel.class).count());

        // Past the hour ("every hour"), the portal is read again.
        SharedPreferences prefs = (SharedPreferences) screen.settings.preferences;
        Long synced = screen.settings.getLastSync();
        for (java.util.Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (synced.equals(entry.getValue())) {
                prefs.edit().putLong(entry.getKey(), synced - 3601).apply();
            }
        }
        connect();
        assertEquals(4L, realm.where(EPGChannel.class).count());

        realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction("News One", 3));
        screen.refresh(true);
        TestPortal.awaitStarted(screen, MainActivity.class);
        assertEquals(4L, realm.where(EPGChannel.class).count());
        assertEquals(false, BaseActivity.skipCache);
    }

    @Test
    public void aFailingPortalIsRetriedAndThenGivenUp() throws Exception {
        String address = portal.getAddress();
        portal.stop();
        ((SharedPreferences) screen.settings.preferences).edit().putString("server_url", address).apply();
        screen.username = portal.getUsername();
        screen.password = portal.getPassword();

        CountDownLatch given = new CountDownLatch(2);
        new LoadTask(screen, given, 0).run();
        new LoadTask(screen, given, 3).run();
        TestPortal.await(() -> given.getCount() == 0, 30_000);
        assertEquals(0L, realm.where(EPGChannel.class).count());

        // The portal comes back while the channels are being retried.
        CountDownLatch retried = new CountDownLatch(1);
        new LoadTask(screen, retried, 0).run();
        long back = System.currentTimeMillis() + 1500;
        TestPortal.await(() -> System.currentTimeMillis() > back, 5_000);
        portal = PortalServer.start(Paths.get("src/test/resources/portal.json"), Integer.parseInt(address.replaceAll(".*:", "")));
        TestPortal.await(() -> retried.getCount() == 0, 30_000);
        assertEquals(4L, realm.where(EPGChannel.class).count());
    }

    @Test
    public void theRetriesOfAFailingPortalLeaveTheMainThreadFree() throws Exception {
        String address = portal.getAddress();
        portal.stop();
        ((SharedPreferences) screen.settings.preferences).edit().putString("server_url", address).apply();

        CountDownLatch given = new CountDownLatch(1);
        new LoadTask(screen, given, 0).run();
        long longest = 0;
        for (long end = System.currentTimeMillis() + 30_000; given.getCount() > 0 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            long start = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idle();
            longest = Math.max(longest, System.currentTimeMillis() - start);
        }
        assertEquals(0L, given.getCount());
        assertTrue("main thread held " + longest + " ms", longest < 500);
    }

    @Test
    public void theUsersGroupsComeRightAfterTheFixedLiveCategories() {
        ((SharedPreferences) screen.settings.preferences).edit().putString("custom_groups" + portal.getUsername(), "[\"Mine\"]").apply();
        connect();
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (Object category : screen.settings.getLiveCategories()) {
            ids.add(((rendaNor.app4k.models.CategoryModel) category).getId());
        }
        assertEquals(Arrays.asList("resume_id", "all_id", "fav_id", "lock_id", "6000", "1", "2", "3"), ids);
    }

    @Test
    public void favouritesLocksAndResumePointsComeBackAfterAReload() {
        Gson gson = new Gson();
        screen.settings.setFavoriteChannels(Arrays.asList("Sport Arena"));
        screen.settings.setLockedChannels(Arrays.asList("Night Club"));
        screen.settings.setFavoriteMovies(Arrays.asList("Laugh Lines"));
        screen.settings.saveResumeMovies(Arrays.asList(gson.fromJson(
                "{\"name\":\"Fast Road\",\"pro\":40,\"last_position\":90000,\"tmdb_id\":\"1001\"}", ResumeModel.class)));
        screen.settings.setFavoriteSeries(Arrays.asList("Wild Earth"));
        screen.settings.saveResumeSeries(Arrays.asList(gson.fromJson(
                "{\"name\":\"Harbour Lights\",\"season_pos\":1,\"episode_pos\":2}", ResumeSeriesModel.class)));

        connect();
        TestPortal.await(() -> realm.where(SeriesModel.class).equalTo("is_recent", true).count() == 1, 5_000);

        assertEquals("Sport Arena", realm.where(EPGChannel.class).equalTo("is_favorite", true).findFirst().getName());
        assertEquals("Night Club", realm.where(EPGChannel.class).equalTo("is_locked", true).findFirst().getName());
        assertEquals("Laugh Lines", realm.where(MovieModel.class).equalTo("is_favorite", true).findFirst().getName());
        MovieModel resumed = realm.where(MovieModel.class).equalTo("is_recent", true).findFirst();
        assertEquals("Fast Road", resumed.getName());
        assertEquals(90000L, resumed.getTime());
        assertEquals(40, resumed.getPro());
        assertEquals("Wild Earth", realm.where(SeriesModel.class).equalTo("is_favorite", true).findFirst().getName());
        SeriesModel watching = realm.where(SeriesModel.class).equalTo("is_recent", true).findFirst();
        assertEquals("Harbour Lights", watching.getName());
        assertEquals(2, watching.getEpisode_pos());
    }
}
