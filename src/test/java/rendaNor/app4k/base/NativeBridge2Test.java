package rendaNor.app4k.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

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
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;

/**
 * The category rules: which categories are locked (adult), and the order of the live categories.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeBridge2Test {
    private AppUtils store;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        store = AppUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs = (SharedPreferences) store.preferences;
        prefs.edit().clear().putString("username", "joe").apply();
        NativeBridge2.lockedLiveCategoryIds.clear();
    }

    @After
    public void tearDown() {
        NativeBridge2.lockedLiveCategoryIds.clear();
    }

    private static List<String> ids(List<?> categories) {
        List<String> ids = new ArrayList<>();
        for (Object category : categories) {
            ids.add(((CategoryModel) category).getId());
        }
        return ids;
    }

    @Test
    public void lockedCategoriesAreAdultNamesForM3uAndAdultIdsOtherwise() {
        NativeBridge2.lockedLiveCategoryIds.add("9");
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
}
