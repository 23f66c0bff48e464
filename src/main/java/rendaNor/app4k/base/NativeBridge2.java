/*
 * Builds the category lists shown for live, VOD and series content, and decides which categories
 * need the parental PIN. The setup methods take a freshly loaded list and the update methods
 * reread the stored list from AppUtils. All six pass that list through arrange, with the order
 * setting and custom ids held in preferences, and write the result into a static list on MyApp.
 * State computed once when the class loads (base path strings, decoded constants, the locked-id
 * lists and a date format) is shared by every caller.
 */
package rendaNor.app4k.base;

import android.content.Context;
import android.content.SharedPreferences;

import app.sort.NaturalOrderComparator;

import bx.system.BoxBRapp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import loader.ClassesLoader;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;

import obfuscation.strings.core.runtime.codec.internal.StringDecoder;

import unnamed.SHADEEDRebapp;

public abstract class NativeBridge2 {

    public native static void a(List items, Context context, AppUtils utils);

    public native static void b(List items, AppUtils utils);

    public native static void c(List items, AppUtils utils);

    public native static boolean d(AppUtils utils, String token, String sign);

    /** Ids of the adult live and VOD categories, which open only with the parental PIN. */
    public static final ArrayList lockedLiveCategoryIds;
    public static final ArrayList lockedVodCategoryIds;

    /**
     * Assigned first in the static block, because the three derived paths and apiPath are all
     * built by appending to it.
     */
    public static final String basePath;
    public static final String basePathFirst, basePathSecond, basePathThird;
    /**
     * SimpleDateFormat keeps mutable state, so this one shared instance must not be used by
     * several threads at once.
     */
    public static final SimpleDateFormat dateFormat;

    public static final String secretE, secretF, secretG, secretH, secretI, secretJ, secretK, secretL;
    public static final String secretM, secretN, secretO, secretP;

    static {
        ClassesLoader.classesInit0(6);
        // Result is discarded
        StringDecoder.decode(
                "ScKit-e9b7d9d1682ce76f20343fff883098e8284faaf67e34acce2772f9b6c0d9804cce267f63bab8bdbb50fde5fa19f0c114",
                "ScKit-35769a0198b422e7");
        // If this decoding throws, class initialization fails, and every later use of the class
        // throws NoClassDefFoundError.
        basePath = BoxBRapp.decode(SHADEEDRebapp.PanelKey);
        // Each derived path is basePath followed by one decoded suffix; concat returns a new
        // string and leaves basePath unchanged.
        basePathFirst = basePath.concat(StringDecoder.decode(
                "ScKit-ebbc0e20766e98a53e34474942f6596c",
                "ScKit-35769a0198b422e7"));
        basePathSecond = basePath.concat(StringDecoder.decode(
                "ScKit-8df0f8330129327aedc24d4b7bda9d72",
                "ScKit-35769a0198b422e7"));
        basePathThird = basePath.concat(StringDecoder.decode(
                "ScKit-77114a9b6da4c60a0f3cb0b9da315376",
                "ScKit-35769a0198b422e7"));

        secretE = StringDecoder.decode(
                "ScKit-e17cffe4b35b8e8bd0b6065e5ac4b6937970e753c551a3f168e0fb473d309d72ca59b2cd3fcf725868da6466ee9ac19d",
                "ScKit-35769a0198b422e7");
        secretF = StringDecoder.decode(
                "ScKit-63ec6abdbdda7cea3173ce9fd8ad17c421f382f1929018496cd739f5ceb6e33e14b280a9ebf56a12af19883b3c4a6b09",
                "ScKit-35769a0198b422e7");
        secretG = StringDecoder.decode(
                "ScKit-63ec6abdbdda7cea3173ce9fd8ad17c45a5d98c225c43cddc450121b8aaa1ecddae6c3ab4b78bfdf194d92c37c1ea877",
                "ScKit-35769a0198b422e7");
        secretH = StringDecoder.decode(
                "ScKit-63ec6abdbdda7cea3173ce9fd8ad17c47809dcc35c76afa268c1890550ae0da659906fa038386347bb3513cb6ef86ea3",
                "ScKit-35769a0198b422e7");
        secretI = StringDecoder.decode(
                "ScKit-1d1a9726608ff16b03e4d4df36d0c5c739f337af3399cf9ad5e91f71f3536ce1",
                "ScKit-35769a0198b422e7");
        secretJ = StringDecoder.decode(
                "ScKit-854d45d8ae2c6b210566a40d1e55c9f000e068d4b94d1441c8b2d68bff1ab7acae2942cd162a1fe04054a03996a0b1ed",
                "ScKit-35769a0198b422e7");
        secretK = StringDecoder.decode(
                "ScKit-cd2db465179500229bc19959c7d1a54e",
                "ScKit-35769a0198b422e7");
        secretL = StringDecoder.decode(
                "ScKit-2241490b7731083becea88a4c8cebba8",
                "ScKit-35769a0198b422e7");
        secretM = StringDecoder.decode(
                "ScKit-854d45d8ae2c6b210566a40d1e55c9f000e068d4b94d1441c8b2d68bff1ab7ac55811895bbded0c8b5274a5c59e0836b825773724d2b3e752fb2545cfbcf5ccf",
                "ScKit-35769a0198b422e7");
        secretN = StringDecoder.decode(
                "ScKit-854d45d8ae2c6b210566a40d1e55c9f000e068d4b94d1441c8b2d68bff1ab7ac55811895bbded0c8b5274a5c59e0836b5680ba5d3b7cbc0a5f4c11722c42d7e86e7aa3c29754a1edf50c5167fa622c38",
                "ScKit-35769a0198b422e7");
        secretO = StringDecoder.decode(
                "ScKit-854d45d8ae2c6b210566a40d1e55c9f000e068d4b94d1441c8b2d68bff1ab7ac3f9dbfdedae100c8a1f4a46c3b454379",
                "ScKit-35769a0198b422e7");
        secretP = StringDecoder.decode(
                "ScKit-d3c8eb093d0a0abb5870b55586e35c76a6fa812fecdbd95d6aa67e7d7ed5c8e2e2fd43bdee397ae0ea277970ee7b3380",
                "ScKit-71f05b509529c88d");

        // Both locked-id lists start empty, so until ids are added, isCategoryLocked returns false
        // for every category of a non-M3U playlist.
        lockedLiveCategoryIds = new ArrayList<>();
        lockedVodCategoryIds = new ArrayList<>();

        dateFormat = new SimpleDateFormat(StringDecoder.decode(
                "ScKit-d2d0663e24a51eb9beba5653260770b94c8700ae065308510806b7e834e87f8a",
                "ScKit-71f05b509529c88d"));
    }

    /**
     * Panel credentials and the subtitle search address: hidden values this build does not hold,
     * so they stay null. The panel's API path is its hidden address, so a request to it fails as
     * one to the panel does.
     */
    public static String username, password, apiKey, subtitleSearchUrl;
    /**
     * Static initializers run in source order, and this one comes after the static block, so
     * basePath is already set when it is copied here.
     */
    public static String apiPath = basePath;

    /**
     * Shows the live categories: the four fixed ones and the user's groups first, then the others
     * in the order the live_category_order setting picks, without the hidden ones.
     */
    public static void setupLive(List categories, Context context, AppUtils prefs) {
        // The fixed prefix is the fixed live count plus one entry per group name; with a count of
        // 4 and 2 groups, the first 6 entries stay in place. An unset live_category_order reads as
        // 0, which keeps the stored order.
        MyApp.liveCategories = arrange(categories, MyApp.fixedLiveCategoryCount + prefs.getGroupNames().size(),
                ((SharedPreferences) prefs.preferences).getInt("live_category_order", 0),
                prefs.getLiveCustomIds(), prefs.getHiddenLiveCategories());
    }

    /**
     * Works like setupLive for VOD, but the fixed prefix is MyApp.fixedCategoryCount with no group
     * names, and the result goes to MyApp.channelList.
     */
    public static void setupVod(List categories, AppUtils prefs) {
        MyApp.channelList = arrange(categories, MyApp.fixedCategoryCount,
                ((SharedPreferences) prefs.preferences).getInt("vod_category_order", 0),
                prefs.getVodCustomIds(), prefs.getHiddenVodCategories());
    }

    /**
     * Series uses the same fixed count as VOD, with its own order key and custom ids.
     */
    public static void setupSeries(List categories, AppUtils prefs) {
        MyApp.seriesList = arrange(categories, MyApp.fixedCategoryCount,
                ((SharedPreferences) prefs.preferences).getInt("series_category_order", 0),
                prefs.getSeriesCustomIds(), prefs.getHiddenSeriesCategories());
    }

    /**
     * Shows the stored live categories again with a new set of hidden category ids.
     */
    public static void updateLiveCategories(List hiddenIds, Context context, AppUtils prefs) {
        // Rereads the categories from prefs instead of taking them as an argument, so only the
        // hidden ids come from the caller.
        MyApp.liveCategories = arrange(prefs.getLiveCategories(), MyApp.fixedLiveCategoryCount + prefs.getGroupNames().size(),
                ((SharedPreferences) prefs.preferences).getInt("live_category_order", 0),
                prefs.getLiveCustomIds(), hiddenIds);
    }

    public static void updateVodCategories(List hiddenIds, AppUtils prefs) {
        MyApp.channelList = arrange(prefs.getVodCategories(), MyApp.fixedCategoryCount,
                ((SharedPreferences) prefs.preferences).getInt("vod_category_order", 0),
                prefs.getVodCustomIds(), hiddenIds);
    }

    public static void updateSeriesCategories(List hiddenIds, AppUtils prefs) {
        MyApp.seriesList = arrange(prefs.getSeriesCategories(), MyApp.fixedCategoryCount,
                ((SharedPreferences) prefs.preferences).getInt("series_category_order", 0),
                prefs.getSeriesCustomIds(), hiddenIds);
    }

    /**
     * The first fixed categories stay in front; the others, less the hidden ids, follow by order:
     * 0 as stored, 1 A-Z, 2 Z-A, 3 the custom id order.
     */
    private static ArrayList arrange(List categories, int fixed, int order, List customIds, List hiddenIds) {
        ArrayList shown = new ArrayList();
        ArrayList<CategoryModel> rest = new ArrayList<>();
        // Hidden ids are checked only past the fixed prefix, so a fixed category stays shown even
        // when its id is hidden. If fixed is at least the list size, every entry is shown in
        // stored order.
        for (int i = 0; i < categories.size(); i++) {
            // The list is raw, so an element that is not a CategoryModel fails here with
            // ClassCastException.
            CategoryModel category = (CategoryModel) categories.get(i);
            if (i < fixed) {
                shown.add(category);
            } else if (!hiddenIds.contains(category.getId())) {
                rest.add(category);
            }
        }
        // With fixed 1 and [All, Music, Art], order 1 gives [All, Art, Music] and order 2 gives
        // [All, Music, Art]. Any value other than 1, 2 or 3 leaves the stored order.
        if (order == 1) {
            rest.sort(Comparator.comparing(CategoryModel::getName, NaturalOrderComparator.ascending));
        } else if (order == 2) {
            rest.sort(Comparator.comparing(CategoryModel::getName, NaturalOrderComparator.descending));
        } else if (order == 3) {
            // Listed ids follow customIds order and unlisted ones come after them; ArrayList.sort
            // is stable, so the unlisted ones keep their stored order among themselves.
            rest.sort(new CategoryOrderComparator(0, customIds));
        }
        // The sorted rest is appended after the fixed prefix, so the fixed entries always lead the
        // result.
        shown.addAll(rest);
        return shown;
    }

    /**
     * Whether a category needs the parental PIN: for an M3U playlist an adult name, otherwise an
     * id among the adult live categories.
     */
    public static boolean isCategoryLocked(AppUtils prefs, String id, String name) {
        if (prefs.isM3uPlaylist()) {
            // A null name counts as empty, so the M3U rule never locks it. The match is a
            // case-insensitive substring test, so "Adult Movies" or "XXX 24/7" is locked.
            String lower = name == null ? "" : name.toLowerCase();
            return lower.contains("adult") || lower.contains("xxx") || lower.contains("porn");
        }
        // For other playlists only the id matters, matched by equals against
        // lockedLiveCategoryIds; the name is ignored.
        return lockedLiveCategoryIds.contains(id);
    }

}
