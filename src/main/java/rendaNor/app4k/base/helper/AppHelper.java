package rendaNor.app4k.base.helper;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import rendaNor.app4k.models.SubtitleModel;
import rendaNor.app4k.models.WordModels;

import secure.text.kit.core.codec.runtime.MagicBox;
import strings.protect.cipher.runtime.core.decoder.StringCipher;

/**
 * Small static helpers shared by the screens: the texts of the chosen language, the device kind,
 * the stored playlist index, the time format and the portal's movie and episode addresses.
 */
public final class AppHelper {
    /** Device type stored for a phone or tablet (SplashActivity.initSettings). */
    private static final int DEVICE_MOBILE = 12;
    /**
     * Asset path prefix, e.g. language en reads words/en.json.
     */
    private static final String WORDS_DIR = "words/";
    private static final String DEFAULT_LANGUAGE = "en";

    /**
     * The language last read and its texts; getWords reads the asset again once the stored
     * language differs.
     */
    private static String cachedLanguage;
    private static WordModels cachedWords;

    private AppHelper() {
    }

    /**
     * The texts of the stored language, read from its asset words/CODE.json; English when there is
     * no asset for that language.
     */
    public static synchronized WordModels getWords(Context context) {
        String language = new AppUtils(context, 0).getLanguage();
        if (language == null || language.isEmpty()) {
            language = DEFAULT_LANGUAGE;
        }
        // A cache hit needs the same language code, so switching language always reads the asset
        // again.
        if (cachedWords != null && language.equals(cachedLanguage)) {
            return cachedWords;
        }
        WordModels words = readWords(context, language);
        if (words == null) {
            words = readWords(context, DEFAULT_LANGUAGE);
        }
        // Neither asset could be read. The empty model isn't cached, so the next call tries the
        // assets again.
        if (words == null) {
            return new WordModels();
        }
        cachedLanguage = language;
        cachedWords = words;
        return words;
    }

    /** The start screen's name for getWords. */
    public static WordModels getTexts(Context context) { return getWords(context); }

    private static WordModels readWords(Context context, String language) {
        try (InputStream in = context.getAssets().open(WORDS_DIR + language + ".json")) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), WordModels.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Whether the app runs in its TV layout: the device type stored at first start or in the
     * settings, or, while none is stored, what the system says of the device.
     */
    public static boolean isTv(Context context) {
        int deviceType = new AppUtils(context, 0).getDeviceType();
        // Any stored type other than 12 counts as TV, e.g. 21 or 25.
        if (deviceType != 0) {
            return deviceType != DEVICE_MOBILE;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Either the television UI mode or the leanback feature is enough for TV.
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isTablet(Context context) {
        // LARGE and XLARGE screens count as tablets; SMALL and NORMAL screens don't.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The index of the playlist last opened, as PlaylistActivity.onLoadComplete stores it. */
    public static int getPlaylistIndex(Context context) {
        return ((SharedPreferences) new AppUtils(context, 0).preferences).getInt(StringCipher.decode("ScKit-13d1f58c1faf69ee119e2197c2dda007137f29ab70d8eef6680bac56c100b4c8",
                "ScKit-5a0216e4c76c149c"), 0);
    }

    /** The start screen's name for getPlaylistIndex. */
    public static int getSelectedIndex(Context context) { return getPlaylistIndex(context); }

    /** The clock pattern of the time_format setting: 0 for 12-hour, 1 for 24-hour. */
    public static String getTimeFormat(Context context) {
        // Any stored value other than 0 gives the 24-hour pattern.
        return ((SharedPreferences) new AppUtils(context, 0).preferences).getInt(MagicBox.decode("ScKit-b977bf451db4af84a37c375d8ee23a32", "ScKit-171f02807c24ae1f"), 0) == 0 ? "hh:mm a" : "HH:mm";
    }

    /** The portal's address of a movie: server/movie/user/pass/id.ext. */
    public static String buildMovieUrl(String server, String username, String password, Object streamId, String extension) {
        // E.g. server S, user u, pass p, id 12 and extension mp4 give S/movie/u/p/12.mp4. Nothing
        // is escaped.
        return server + "/movie/" + username + "/" + password + "/" + streamId + "." + extension;
    }

    /** The portal's address of a series episode: server/series/user/pass/id.ext. */
    public static String buildSeriesUrl(String server, String username, String password, Object episodeId, String extension) {
        // Same form as buildMovieUrl under /series/, e.g. S/series/u/p/7.mkv.
        return server + "/series/" + username + "/" + password + "/" + episodeId + "." + extension;
    }

    /** The labels of the movie and series orders, by their stored index: default, A-Z, Z-A. */
    public static ArrayList<String> getSortOptions(WordModels words) {
        ArrayList<String> options = new ArrayList<>();
        options.add(words.getStringDefault());
        options.add(words.getSort_a_z());
        options.add(words.getSort_z_a());
        return options;
    }

    /** The subtitles found, as the list the subtitle dialogs show after their "default" row. */
    public static ArrayList<SubtitleModel.DataModel> prepareSubtitles(List<SubtitleModel.DataModel> subtitles) {
        // A copy, so the dialogs can add rows without changing the caller's list.
        return new ArrayList<>(subtitles);
    }
}
