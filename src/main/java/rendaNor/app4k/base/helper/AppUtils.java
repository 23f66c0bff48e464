package rendaNor.app4k.base.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import callbacks.FragmentCallback;

import com.google.gson.Gson;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.Season;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.models.SubtitleLoginModel;

import protect.strings.core.internal.crypto.decode.StringDecryptor;

import strings.protect.cipher.runtime.core.decoder.StringCipher;

/**
 * The app's store, in two roles chosen by kind: 0 is the preferences helper (the "PREF"
 * SharedPreferences read and written as JSON through Gson), 1 is the database helper, which also
 * holds the Realm and runs the queries and updates over the stored channels, movies and series.
 * The database helper is one shared instance, reached through getInstance.
 */
public class AppUtils {

    /**
     * The shared database helper and the application context it was made for.
     */
    private static AppUtils instance;
    private static Context instanceContext;

    /** The SharedPreferences, in both roles. */
    public final Object preferences;
    /** The Gson that writes and reads the stored lists. */
    public final Object gson;
    /** The Realm; null in the preferences role. */
    public final Object realm;

    public AppUtils(Context context, int kind) {
        // Both roles read the same PREF file, so what one writes the other sees.
        this.preferences = context.getSharedPreferences("PREF", 0);
        this.gson = new Gson();
        // Each database helper opens its own Realm; the preferences role opens none.
        this.realm = kind == 1 ? Realm.getDefaultInstance() : null;
    }

    /**
     * The database helper of the application, made on its first use.
     */
    public static synchronized AppUtils getInstance(Context context) {
        // A different application context gives a new helper; otherwise the first one is kept.
        if (instance == null || instanceContext != context.getApplicationContext()) {
            instanceContext = context.getApplicationContext();
            instance = new AppUtils(instanceContext, 1);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return (SharedPreferences) preferences;
    }

    private Realm db() {
        return (Realm) realm;
    }

    private void putString(String key, String value) {
        // apply writes in the background, but the value reads back at once.
        prefs().edit().putString(key, value).apply();
    }

    private void putList(String key, List list) {
        putString(key, ((Gson) gson).toJson(list));
    }

    /**
     * The list stored as JSON under key, or an empty list when nothing (or nothing readable) is
     * stored.
     */
    private List getList(String key, Type type) {
        try {
            // Unreadable JSON and no stored list both end in a new empty list.
            List list = ((Gson) gson).fromJson(prefs().getString(key, ""), type);
            if (list != null) {
                return list;
            }
        } catch (RuntimeException ignored) {
        }
        // A fresh list each time, so adding to it doesn't change what is stored.
        return new ArrayList();
    }

    // ---- Playlist and account ----

    public boolean isM3uPlaylist() {
        // Written by BaseActivity.connectPlaylist at every connect.
        return prefs().getBoolean("is_m3u", false);
    }

    public boolean usesCategoryNames() {
        return isM3uPlaylist();
    }

    /** The portal address of the chosen playlist. */
    public String getServerUrl() {
        // Scheme and authority only, as connectPlaylist stores them; the default before any portal
        // was connected.
        return prefs().getString("server_url", "");
    }

    public String getUsername() {
        return prefs().getString("username", "");
    }

    public String getPassword() {
        return prefs().getString("password", "");
    }

    /** Suffix that keeps per-account settings apart: the account's user name. */
    public String getAccountKey() {
        // Settings keyed with this are kept apart only by user name, so two portals with the same
        // user name share them.
        return getUsername();
    }

    public String getUserAgent() {
        return prefs().getString("user_agent", null);
    }

    public AppInfoModel getAppInfo() {
        try {
            // May return null; getDeviceKey checks for it.
            return ((Gson) gson).fromJson(prefs().getString("app_info", ""), AppInfoModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void saveAppInfo(AppInfoModel appInfo) {
        putString("app_info", ((Gson) gson).toJson(appInfo));
    }

    /** The device key the panel gave with the app info, or null. */
    public String getDeviceKey() {
        AppInfoModel appInfo = getAppInfo();
        return appInfo == null ? null : appInfo.getDevice_key();
    }

    public String getMacAddress() {
        return prefs().getString("mac_address", null);
    }

    /**
     * Makes this device's MAC address once and stores it where getMacAddress reads it: the
     * hardware address of a network interface where the device reports one, otherwise a value in
     * MAC form made from the Android ID (locally administered, so it can't be a vendor's).
     */
    public void makeMacAddress(Context context) {
        // Made once. A stored non-empty address is kept, so the device sends the same MAC on every
        // run.
        if (getMacAddress() != null && !getMacAddress().isEmpty()) {
            return;
        }
        byte[] address = null;
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] hardware = network.getHardwareAddress();
                // The first non-loopback interface with a 6-byte address is taken; later ones are
                // ignored.
                if (address == null && !network.isLoopback() && hardware != null && hardware.length == 6) {
                    address = hardware;
                }
            }
        } catch (Exception ignored) {
        }
        if (address == null) {
            // String.valueOf turns a null Android ID into the text "null", so the hash below still
            // runs.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                // SHA-1 gives 20 bytes; only the first 6 are used.
                address = MessageDigest.getInstance("SHA-1").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            // Clears the multicast bit and sets the locally administered bit, e.g. a first byte of
            // 0xFF becomes 0xFE.
            address[0] = (byte) ((address[0] & 0xFC) | 0x02);
        }
        StringBuilder mac = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Lower-case hex, colon-separated, e.g. bytes 2 and 26 start 02:1a.
            mac.append(i == 0 ? "" : ":").append(String.format("%02x", address[i] & 0xFF));
        }
        putString("mac_address", mac.toString());
    }

    public String getAppId() {
        return prefs().getString("app_id", null);
    }

    public boolean isGuest() {
        return prefs().getBoolean("is_guest", false);
    }

    public String getProfileName() {
        return prefs().getString("profile_name", "");
    }

    /**
     * Seconds of the last playlist load; the two screens that choose a playlist write it under
     * their hidden key.
     */
    public long getLastSync() {
        SharedPreferences p = prefs();
        // The later of the two stored values; 0 when neither screen has written one.
        return Math.max(
                p.getLong(StringDecryptor.decrypt("ScKit-a4ee15c10414f9f794e103673b06b58e18ec7ab1c4721ec365d532c8f58b70ad", "ScKit-4f7cc95971dfc058"), 0L),
                p.getLong(StringCipher.decode("ScKit-c9ee20530122d4f41ab1ab1673377cc64419a540026bd6c174485e875f572dd3", "ScKit-5a0216e4c76c149c"), 0L));
    }

    /** Auto-update mode: 0 every time, 1 every day, 2 every 2 days, 3 every hour. */
    public int getAutoUpdateMode() {
        return prefs().getInt("update_period", 0);
    }

    /** Hours the stored lists stay fresh, from the auto-update mode. */
    public int getCacheHours() {
        // Mode 0 and unknown modes give 0 hours, so the stored lists are never fresh.
        switch (getAutoUpdateMode()) {
            case 1:
                return 24;
            case 2:
                return 48;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    // ---- Device, language and players ----

    /** 0 until set; 21 TV, 12 mobile, 25 Amazon. */
    public int getDeviceType() {
        return prefs().getInt("device_type", 0);
    }

    public void setDeviceType(int type) {
        prefs().edit().putInt("device_type", type).apply();
    }

    public String getStoredUiMode() {
        return prefs().getString("ui_mode", null);
    }

    public void setStoredUiMode(String mode) {
        putString("ui_mode", mode);
    }

    public String getLanguage() {
        return prefs().getString("language", null);
    }

    public void setLanguage(String code) {
        putString("language", code);
    }

    /** The language list the splash screen stores under its hidden key. */
    public List getLanguages() {
        return getList(StringDecryptor.decrypt("ScKit-815799670df9761d5a54bff003602d00", "ScKit-4f7cc95971dfc058"), new LanguageListToken().getType());
    }

    /** 0 built-in, 1 VLC, 2 MX. */
    public int getPlayerType() {
        return prefs().getInt("external_player", 0);
    }

    public boolean isProtocolAllowed() {
        return prefs().getBoolean("is_allow_protocol", false);
    }

    /** Live channel order: 0 default, 1 A-Z, 2 Z-A. */
    public int getLiveSort() {
        return prefs().getInt("live_order", 0);
    }

    public boolean isSubtitleEnabled() {
        // Subtitles are on until the setting turns them off.
        return prefs().getBoolean("subtitle_enable", true);
    }

    public String getSubtitleLanguage() {
        // Follows the app language; there is no separate subtitle setting.
        return getLanguage();
    }

    public String getSubtitleTextColor() {
        return prefs().getString("subtitle_color", "#FFFFFF");
    }

    public String getSubtitleBackgroundColor() {
        // Alpha 00, so the default background is transparent.
        return prefs().getString("subtitle_bg_color", "#00000000");
    }

    public int getSubtitleSize() {
        return prefs().getInt("subtitle_size", 22);
    }

    public void setSubtitleSize(int size) {
        prefs().edit().putInt("subtitle_size", size).apply();
    }

    /** The subtitle service's login, or null when there is none. */
    public SubtitleLoginModel getSubtitleLogin() {
        try {
            return ((Gson) gson).fromJson(prefs().getString("subtitle_login", ""), SubtitleLoginModel.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- Parental control ----

    /** Stores the default PIN when none is set yet. */
    public void initParentalPassword() {
        // Only a missing key is filled in; any stored PIN stays.
        if (!prefs().contains("parent_control")) {
            putString("parent_control", "0000");
        }
    }

    public String getParentalPassword() {
        // Same default as initParentalPassword, so the PIN reads 0000 even before that has run.
        return prefs().getString("parent_control", "0000");
    }

    // ---- Categories ----

    public List getLiveCategories() {
        return getList("live_categories", new CategoryListToken().getType());
    }

    public void setLiveCategories(List categories) {
        putList("live_categories", categories);
    }

    public List getVodCategories() {
        return getList("vod_categories", new CategoryListToken().getType());
    }

    public void setVodCategories(List categories) {
        putList("vod_categories", categories);
    }

    public List getSeriesCategories() {
        return getList("series_categories", new CategoryListToken().getType());
    }

    public void setSeriesCategories(List categories) {
        putList("series_categories", categories);
    }

    public List getHiddenLiveCategories() {
        // Per account: the key ends with the user name.
        return getList("invisible_live_categories" + getAccountKey(), new StringListToken().getType());
    }

    public List getHiddenVodCategories() {
        return getList("invisible_vod_categories" + getAccountKey(), new StringListToken().getType());
    }

    public List getHiddenSeriesCategories() {
        return getList("invisible_series_categories" + getAccountKey(), new StringListToken().getType());
    }

    public List getLiveCustomIds() {
        return getList("live_custom_categories_ids" + getAccountKey(), new StringListToken().getType());
    }

    public List getVodCustomIds() {
        return getList("vod_custom_categories_ids" + getAccountKey(), new StringListToken().getType());
    }

    public List getSeriesCustomIds() {
        return getList("series_custom_categories_ids" + getAccountKey(), new StringListToken().getType());
    }

    /** Index of the movie category shown on the home screen. */
    public int getHomeVodCategoryIndex() {
        return prefs().getInt("home_vod_category" + getAccountKey(), 0);
    }

    public int getHomeSeriesCategoryIndex() {
        return prefs().getInt("home_series_category" + getAccountKey(), 0);
    }

    /** Names of the user's own channel groups, shown after the fixed live categories. */
    public List getGroupNames() {
        // setM3uCategories numbers these by index, 6000 plus 1000 per position, so reordering
        // changes their ids.
        return getList("custom_groups" + getAccountKey(), new StringListToken().getType());
    }

    /** Names of the channels in one of the user's groups. */
    public List getGroupChannels(String group) {
        // Key is group name then user name, e.g. group News and user u give custom_group_Newsu.
        return getList("custom_group_" + group + getAccountKey(), new StringListToken().getType());
    }


    // ---- Positions ----

    public void saveCategoryPosition(int position) {
        prefs().edit().putInt("category_pos" + getAccountKey(), position).apply();
    }

    public void saveChannelPosition(int position) {
        prefs().edit().putInt("channel_pos" + getAccountKey(), position).apply();
    }

    public int getChannelPosition() {
        return prefs().getInt("channel_pos" + getAccountKey(), 0);
    }

    // ---- Favourites, locks and history kept across reloads ----

    public List getFavoriteChannelNames() {
        // Not per account, unlike the hidden categories and groups: all accounts share these
        // favourites.
        return getList("favorite_channels", new StringListToken().getType());
    }

    public void setFavoriteChannels(List names) {
        putList("favorite_channels", names);
    }

    public List getLockedChannels() {
        return getList("locked_channels", new StringListToken().getType());
    }

    public void setLockedChannels(List names) {
        putList("locked_channels", names);
    }

    public List getFavoriteMovieNames() {
        return getList("favorite_movies", new StringListToken().getType());
    }

    public void setFavoriteMovies(List names) {
        putList("favorite_movies", names);
    }

    public List getFavoriteSeriesNames() {
        return getList("favorite_series", new StringListToken().getType());
    }

    public void setFavoriteSeries(List names) {
        putList("favorite_series", names);
    }

    public List getResumeMovies() {
        return getList("resume_movies", new ResumeListToken().getType());
    }

    public void saveResumeMovies(List models) {
        putList("resume_movies", models);
    }

    public List getResumeSeries() {
        return getList("resume_series", new ResumeSeriesListToken().getType());
    }

    public void saveResumeSeries(List models) {
        putList("resume_series", models);
    }

    /** Resume points of episodes. */
    public List getResumeList() {
        return getList("resume_episodes", new ResumeListToken().getType());
    }

    public void setResumeList(List models) {
        putList("resume_episodes", models);
    }

    /** The episodes of the season handed to the player. */
    public List getEpisodes() {
        return getList("episode_models", new EpisodeListToken().getType());
    }

    /** Channel names and addresses taken out of an M3U playlist. */
    public List getRemovedNames() {
        return getList("removed_names", new StringListToken().getType());
    }

    public List getRemovedUrls() {
        return getList("removed_urls", new StringListToken().getType());
    }

    // ---- Database queries ----

    /**
     * Channels of a category: the fixed ones select recent, favourite, locked or all channels
     * (all leaves out the hidden categories); others match by id, or by name for M3U. The text
     * is matched in the name, and archiveOnly keeps catch-up channels. Sort: 1 A-Z, 2 Z-A.
     */
    public RealmQuery getChannels(CategoryModel category, String text, boolean m3u, int sort, boolean archiveOnly) {
        RealmQuery query = db().where(EPGChannel.class);
        String id = category.getId();
        // Fixed ids are compared ignoring case.
        if (id.equalsIgnoreCase("resume_id")) {
            // Newest first by recent_pos.
            query.equalTo("is_recent", true).sort("recent_pos", Sort.DESCENDING);
        } else if (id.equalsIgnoreCase("fav_id")) {
            // Favourites in their saved order.
            query.equalTo("is_favorite", true).sort("favoriteIndex");
        } else if (id.equalsIgnoreCase("lock_id")) {
            query.equalTo("is_locked", true);
        } else if (id.equalsIgnoreCase("all_id")) {
            // Every channel outside the hidden categories; with none hidden, every channel.
            excludeHidden(query, getHiddenLiveCategories(), m3u);
        } else {
            matchCategory(query, category, m3u);
        }
        // Text, archive and sort filters apply on top of every category.
        return filter(query, text, archiveOnly, sort);
    }

    public RealmResults queryChannels(CategoryModel category, String text, boolean m3u, int sort, boolean archiveOnly) {
        // Async: the results fill in later, not at return.
        return getChannels(category, text, m3u, sort, archiveOnly).findAllAsync();
    }

    public long countChannels(CategoryModel category, String text, boolean m3u, int sort) {
        // Always counts catch-up and other channels alike; the sort has no effect on a count.
        return getChannels(category, text, m3u, sort, false).count();
    }

    /** Channels named in a user group, matching the text. */
    public RealmQuery groupChannelsQuery(String text, List names) {
        // Names must match exactly, so a channel renamed since the group was saved drops out.
        RealmQuery query = db().where(EPGChannel.class)
                .in("name", (String[]) names.toArray(new String[0]));
        // Sort 0, so channels come in stored order, not in the group's order.
        return filter(query, text, false, 0);
    }

    public RealmResults queryGroupChannels(String text, List names) {
        return groupChannelsQuery(text, names).findAllAsync();
    }

    /** Movies of a category, like getChannels without the locked category. */
    public RealmQuery queryMovies(CategoryModel category, String text, boolean m3u, int sort) {
        RealmQuery query = db().where(MovieModel.class);
        String id = category.getId();
        if (id.equalsIgnoreCase("resume_id")) {
            // Recent and favourite movies have no order of their own unless sort is set.
            query.equalTo("is_recent", true);
        } else if (id.equalsIgnoreCase("fav_id")) {
            query.equalTo("is_favorite", true);
        } else if (id.equalsIgnoreCase("all_id")) {
            excludeHidden(query, getHiddenVodCategories(), m3u);
        } else {
            matchCategory(query, category, m3u);
        }
        return filter(query, text, false, sort);
    }

    /** Series of a category, like queryMovies. */
    public RealmQuery getSeriesQuery(CategoryModel category, String text, boolean m3u, int sort) {
        RealmQuery query = db().where(SeriesModel.class);
        String id = category.getId();
        if (id.equalsIgnoreCase("resume_id")) {
            query.equalTo("is_recent", true);
        } else if (id.equalsIgnoreCase("fav_id")) {
            query.equalTo("is_favorite", true);
        } else if (id.equalsIgnoreCase("all_id")) {
            excludeHidden(query, getHiddenSeriesCategories(), m3u);
        } else {
            matchCategory(query, category, m3u);
        }
        return filter(query, text, false, sort);
    }

    private static void matchCategory(RealmQuery query, CategoryModel category, boolean m3u) {
        if (m3u) {
            // M3U categories are keyed by name (BaseActivity.setM3uCategories), so entries match
            // on category_name.
            query.equalTo("category_name", category.getName());
        } else {
            query.equalTo("category_id", category.getId());
        }
    }

    /** An M3U category's id is its name, which its entries carry. */
    private static void excludeHidden(RealmQuery query, List hiddenIds, boolean m3u) {
        // With nothing hidden, no condition is added.
        if (!hiddenIds.isEmpty()) {
            query.not().in(m3u ? "category_name" : "category_id", (String[]) hiddenIds.toArray(new String[0]));
        }
    }

    private static RealmQuery filter(RealmQuery query, String text, boolean archiveOnly, int sort) {
        if (text != null && !text.isEmpty()) {
            // Substring match ignoring case, e.g. text news finds World News.
            query.contains("name", text, Case.INSENSITIVE);
        }
        if (archiveOnly) {
            // tv_archive is stored as text; only "1" counts.
            query.equalTo("tv_archive", "1");
        }
        // Sort 0 or any other value keeps the query's own order.
        if (sort == 1) {
            query.sort("name", Sort.ASCENDING);
        } else if (sort == 2) {
            query.sort("name", Sort.DESCENDING);
        }
        return query;
    }

    public MovieModel getMovieByName(String name) {
        // Only the first match when names repeat; null when there is none.
        return (MovieModel) db().where(MovieModel.class).equalTo("name", name).findFirst();
    }

    public MovieModel getMovieById(String streamId) {
        return (MovieModel) db().where(MovieModel.class).equalTo("stream_id", streamId).findFirst();
    }

    /**
     * Seasons of an M3U series, built from its stored episodes in their order, one per season
     * name.
     */
    public ArrayList<Season> getLocalSeasons(String seriesName) {
        Map<String, List<EpisodeModel>> bySeason = new LinkedHashMap<>();
        for (Object o : db().where(EpisodeModel.class).equalTo("series_name", seriesName).findAll()) {
            EpisodeModel episode = (EpisodeModel) o;
            // Episodes with the same season name go together even when not adjacent; seasons keep
            // first-seen order.
            List<EpisodeModel> episodes = bySeason.get(episode.getSeason_name());
            if (episodes == null) {
                episodes = new ArrayList<>();
                bySeason.put(episode.getSeason_name(), episodes);
            }
            episodes.add(episode);
        }
        ArrayList<Season> seasons = new ArrayList<>();
        for (Map.Entry<String, List<EpisodeModel>> entry : bySeason.entrySet()) {
            // Seasons are numbered 1, 2, 3 in that order, not by their names.
            Season season = new Season(entry.getKey(), seasons.size() + 1, null);
            season.setEpisodeModels(entry.getValue());
            seasons.add(season);
        }
        return seasons;
    }

    private ArrayList names(RealmQuery query) {
        ArrayList names = new ArrayList();
        for (Object o : query.findAll()) {
            // A record that is neither a channel nor a movie is read as a series.
            names.add(o instanceof EPGChannel ? ((EPGChannel) o).getName()
                    : o instanceof MovieModel ? ((MovieModel) o).getName() : ((SeriesModel) o).getName());
        }
        return names;
    }

    public ArrayList getRecentChannels() {
        return names(db().where(EPGChannel.class).equalTo("is_recent", true));
    }

    public List loadFavoriteChannels() {
        return names(db().where(EPGChannel.class).equalTo("is_favorite", true));
    }

    public List loadLockedChannels() {
        return names(db().where(EPGChannel.class).equalTo("is_locked", true));
    }

    public List getFavoriteMovies() {
        return names(db().where(MovieModel.class).equalTo("is_favorite", true));
    }

    public List getFavoriteSeries() {
        return names(db().where(SeriesModel.class).equalTo("is_favorite", true));
    }

    /** The recently watched movies as resume entries. */
    public List getRecentMovies() {
        ArrayList list = new ArrayList();
        for (Object o : db().where(MovieModel.class).equalTo("is_recent", true).findAll()) {
            MovieModel movie = (MovieModel) o;
            ResumeModel resume = new ResumeModel();
            resume.setName(movie.getName());
            resume.setStream_id(movie.getStream_id());
            resume.setTmdb_id(movie.getTmdb_id());
            // The movie's stored time becomes the resume position.
            resume.setLast_position(movie.getTime());
            resume.setPro(movie.getPro());
            list.add(resume);
        }
        return list;
    }

    // ---- Database updates; the callback runs once the change is stored ----

    private void update(Realm.Transaction transaction, ResultConsumer callback) {
        // The write runs asynchronously on Realm's side; callback is reached only through the
        // FragmentCallback.
        db().executeTransactionAsync(transaction, new FragmentCallback(21, callback));
    }

    /** Marks a channel recent now, or takes it off the recent list. */
    public void updateChannel(String name, boolean recent, ResultConsumer callback) {
        // Kind 4 is the channel recent flag; the numbers are FlagUpdateTransaction's.
        update(new FlagUpdateTransaction(4, name, recent), callback);
    }

    public void setMovieFavorite(String name, boolean favorite, ResultConsumer callback) {
        // Kind 0 for movies, 3 for series (setFavoriteSeries).
        update(new FlagUpdateTransaction(0, name, favorite), callback);
    }

    public void setFavoriteSeries(String name, boolean favorite, ResultConsumer callback) {
        update(new FlagUpdateTransaction(3, name, favorite), callback);
    }

    public void updateMovieResume(String streamId, String tmdbId, boolean recent, long time, int pro, ResultConsumer callback) {
        update(new RecentMovieUpdater(time, streamId, tmdbId, pro, recent), callback);
    }

    public void updateSeriesResume(String name, boolean recent, int seasonPos, int episodePos, ResultConsumer callback) {
        update(new SeriesRecentUpdater(seasonPos, episodePos, name, recent), callback);
    }
}
