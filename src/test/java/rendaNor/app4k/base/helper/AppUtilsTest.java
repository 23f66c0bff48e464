package rendaNor.app4k.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.CategoryType;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.ResumeModel;

/**
 * The category rules of the preferences and database helpers: hidden categories, locked
 * categories, category order, and the recent movies kept for resuming.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Gson gson = new Gson();
    private AppUtils store;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        store = AppUtils.getInstance(context);
        prefs = (SharedPreferences) store.preferences;
        prefs.edit().clear().putString("username", "joe").apply();
        ((Realm) store.realm).executeTransaction(r -> {
            r.where(EPGChannel.class).findAll().deleteAllFromRealm();
            r.where(MovieModel.class).findAll().deleteAllFromRealm();
        });
        NativeBridge2.pendingItems.clear();
    }

    @After
    public void tearDown() {
        NativeBridge2.pendingItems.clear();
    }

    private void storeChannels(String json) {
        List<EPGChannel> channels = gson.fromJson(json, new TypeToken<List<EPGChannel>>() { }.getType());
        ((Realm) store.realm).executeTransaction(r -> r.copyToRealm(channels));
    }

    private static List<String> names(List<?> channels) {
        List<String> names = new ArrayList<>();
        for (Object channel : channels) {
            names.add(((EPGChannel) channel).getName());
        }
        return names;
    }

    private static List<String> ids(List<?> categories) {
        List<String> ids = new ArrayList<>();
        for (Object category : categories) {
            ids.add(((CategoryModel) category).getId());
        }
        return ids;
    }

    @Test
    public void allChannelsLeaveOutTheHiddenCategoriesOfTheAccount() {
        storeChannels("[{\"name\":\"News\",\"category_id\":\"1\"},{\"name\":\"Sport\",\"category_id\":\"2\"},"
                + "{\"name\":\"Movies\",\"category_id\":\"3\",\"tv_archive\":\"1\"}]");
        prefs.edit().putString("invisible_live_categories" + store.getAccountKey(), "[\"2\"]").apply();

        CategoryModel all = new CategoryModel("all_id", "All", CategoryType.LIVE);
        assertEquals(Arrays.asList("Movies", "News"), names(store.getChannels(all, "", false, 1, false).findAll()));
        assertEquals(Arrays.asList("Sport"),
                names(store.getChannels(new CategoryModel("2", "Sport", CategoryType.LIVE), "", false, 0, false).findAll()));
        assertEquals(Arrays.asList("Movies"), names(store.getChannels(all, "", false, 0, true).findAll()));
        assertEquals(1L, store.countChannels(all, "new", false, 0));
    }

    @Test
    public void lockedCategoriesAreAdultNamesForM3uAndAdultIdsOtherwise() {
        NativeBridge2.pendingItems.add("9");
        assertTrue(NativeBridge2.isCategoryLocked(store, "9", "Family"));
        assertFalse(NativeBridge2.isCategoryLocked(store, "1", "XXX Night"));

        prefs.edit().putBoolean("is_m3u", true).apply();
        assertTrue(NativeBridge2.isCategoryLocked(store, "1", "XXX Night"));
        assertFalse(NativeBridge2.isCategoryLocked(store, "9", "Family"));
    }

    @Test
    public void liveCategoriesKeepTheFixedOnesFirstAndFollowTheChosenOrder() {
        List<CategoryModel> categories = new ArrayList<>();
        for (String id : new String[]{"resume_id", "all_id", "fav_id", "lock_id"}) {
            categories.add(new CategoryModel(id, id, CategoryType.LIVE));
        }
        categories.add(new CategoryModel("5", "Sport", CategoryType.LIVE));
        categories.add(new CategoryModel("6", "Adult", CategoryType.LIVE));
        categories.add(new CategoryModel("7", "News", CategoryType.LIVE));
        prefs.edit().putInt("live_category_order", 1).apply();

        NativeBridge2.setupLive(categories, RuntimeEnvironment.getApplication(), store);
        assertEquals(Arrays.asList("resume_id", "all_id", "fav_id", "lock_id", "6", "7", "5"), ids(MyApp.liveCategories));

        prefs.edit().putInt("live_category_order", 3)
                .putString("live_custom_categories_ids" + store.getAccountKey(), "[\"7\",\"5\"]").apply();
        store.setLiveCategories(categories);
        NativeBridge2.updateLiveCategories(Arrays.asList("6"), RuntimeEnvironment.getApplication(), store);
        assertEquals(Arrays.asList("resume_id", "all_id", "fav_id", "lock_id", "7", "5"), ids(MyApp.liveCategories));
    }

    @Test
    public void aResumedMovieIsListedAsRecentOnceStored() {
        List<MovieModel> movies = gson.fromJson("[{\"name\":\"Alpha\",\"stream_id\":\"11\"},{\"name\":\"Beta\",\"stream_id\":\"12\"}]",
                new TypeToken<List<MovieModel>>() { }.getType());
        ((Realm) store.realm).executeTransaction(r -> r.copyToRealm(movies));
        List<String> done = new ArrayList<>();

        store.updateMovieResume("12", "550", true, 180000L, 30, () -> done.add("stored"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("stored"), done);
        List<?> recent = store.getRecentMovies();
        assertEquals(1, recent.size());
        ResumeModel resume = (ResumeModel) recent.get(0);
        assertEquals("Beta", resume.getName());
        assertEquals(180000L, resume.getLast_position());
        assertEquals(30, resume.getPro());
        assertEquals("550", resume.getTmdb_id());
    }
}
