package rendaNor.app4k.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.exoplayer.source.BundledCallbacks;

import com.google.gson.Gson;

import api.ApiClient;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.DataRequestBody;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.models.WordModels;
import rendaNor.app4k.pages.playlist.PlaylistActivity;

import retrofit2.Call;

import task.BackgroundTask;
import task.ResultCallback;

/**
 * Base of the start, playlist and main screens. It holds what they share (the preferences helper,
 * the texts, the app info, the Realm), asks the panel for the app info, and connects a playlist:
 * logs in to the portal and loads its catalog, or reads the M3U, then tells the screen whether the
 * playlist works. The screens override the hooks below; the app-info and panel-reply hooks go by
 * each screen's own name, each handing on to the next, so whichever name a screen overrides is the
 * one called.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Set while a reload ignores the cached catalog. */
    public static boolean skipCache = false;
    /** Set while a playlist is being loaded. */
    public static boolean loading = false;

    /** LoadTask types 0-5: live, movies, series, and the series, live and VOD category lists. */
    private static final int CATALOG_PARTS = 6;
    /**
     * How long loadCatalog waits for all six parts before the load counts as failed.
     */
    private static final long CATALOG_TIMEOUT_MINUTES = 5;

    // The preferences helper and the texts, under the names the screens and the loading chain use.
    public AppUtils appUtils;
    /**
     * Set to the same instance in onCreate. Assigning one of these names later doesn't change the
     * others.
     */
    public AppUtils settings;
    public AppUtils preferenceHelper;
    public AppUtils sharedPreferenceHelper;
    /**
     * All four names hold one WordModels, set together in onCreate.
     */
    public WordModels texts;
    public WordModels wordModel;
    public WordModels strings;
    public WordModels messages;
    /**
     * Both names hold the same model; onAppInfoAnswer sets them together.
     */
    public AppInfoModel appInfo;
    public AppInfoModel appInfoModel;
    public Realm realm;
    public BackgroundTask currentTask;
    public AppInfoModel.UrlModel currentPlaylist;
    public String username;
    public String password;
    /**
     * Failed app-info requests so far; set back to 0 once an answer with a result arrives.
     */
    public int retryCount = 0;
    public boolean exitRequested = false;
    public boolean isReloading = false;
    public boolean pendingRefresh = false;
    public boolean updatesPaused = false;
    public boolean finished = false;

    /**
     * Counted up by the loader threads, hence atomic. connectPlaylist resets it for each load.
     */
    private final AtomicInteger partsLoaded = new AtomicInteger();
    /**
     * Shared by the live and movie retries of one M3U load, so together they get MyApp.retryCount
     * tries.
     */
    private int taskRetries = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appUtils = settings = preferenceHelper = sharedPreferenceHelper = new AppUtils(this, 0);
        // Runs before any app-info request, because requestAppInfo sends the stored MAC address.
        appUtils.makeMacAddress(this);
        texts = wordModel = strings = messages = AppHelper.getWords(this);
        appInfo = appInfoModel = appUtils.getAppInfo();
        // Each screen opens its own Realm and closes it in onDestroy.
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void onDestroy() {
        // Set before anything else, so answers arriving later are dropped by onAppInfoAnswer and
        // finishLoad.
        finished = true;
        realm.close();
        super.onDestroy();
    }

    public static void setLoading(boolean value) {
        loading = value;
    }

    public void setPendingRefresh(boolean value) {
        pendingRefresh = value;
    }

    // Hooks for SplashActivity, MainActivity and PlaylistActivity.

    /** The panel's app info arrived. */
    public void showExpiryMessage(AppInfoModel model) { onAppInfoLoaded(model); }
    public void onAppInfoLoaded(AppInfoModel model) { updateModel(model); }
    public void updateModel(AppInfoModel model) { }

    /** The chosen playlist loaded (true) or not. */
    public void onLoadComplete(boolean works) { }

    /** A reply of the panel to a request sent with network.DataRequestSender. */
    public void onRequestBodyReady(DataRequestBody body) { onRequestSent(body); }
    public void onRequestSent(DataRequestBody body) { onPaymentResponse(body); }
    public void onPaymentResponse(DataRequestBody body) { }

    public void showLoader() { }
    public void hideLoader() { }

    /** The panel gave no app info. */
    public void onEmptyEvent() { }

    /** Opens the stored playlist (start and main screens). */
    public void openPlaylistOrUrl() { }

    /** Removes the chosen playlist (playlist screen). */
    public void removeSelectedPlaylist() { }

    // The app info from the panel.

    public void continueStartup() {
        requestAppInfo();
    }

    /**
     * Asks the panel for this device's app info (playlists, expiry, trial). A failed request is
     * tried again up to MyApp.retryCount times; without an answer the loader hides, a toast says
     * so and the empty hook runs.
     */
    public void requestAppInfo() {
        showLoader();
        String mac = appUtils.getMacAddress();
        // The request blocks, so it runs on its own thread, and the answer is handled on the main
        // thread.
        new Thread(() -> {
            AppInfoModel model = fetchAppInfo(mac);
            runOnUiThread(() -> onAppInfoAnswer(model));
        }).start();
    }

    private AppInfoModel fetchAppInfo(String mac) {
        try {
            JSONObject request = new JSONObject();
            request.put("mac_address", mac);
            request.put("version", MyApp.versionName);
            Request post = new Request.Builder().url(NativeBridge2.basePath)
                    .post(RequestBody.create(request.toString(), MediaType.get("application/json"))).build();
            try (Response response = ApiClient.CLIENT.newCall(post).execute()) {
                // A non-success status gives null, the same as a network error, so it is retried
                // as well.
                return response.isSuccessful() ? new Gson().fromJson(response.body().charStream(), AppInfoModel.class) : null;
            }
        } catch (Exception e) {
            // Any failure, an unreadable body included, ends as null.
            return null;
        }
    }

    private void onAppInfoAnswer(AppInfoModel model) {
        // The screen closed while the request ran, so nothing is shown and nothing is retried.
        if (finished) {
            return;
        }
        // An answer without a result counts as no answer.
        if (model == null || model.getResult() == null) {
            // E.g. with MyApp.retryCount 3, at most three requests are made: the counter reaches 1
            // and 2 and retries, then stops at 3.
            if (++retryCount < MyApp.retryCount) {
                requestAppInfo();
                return;
            }
            hideLoader();
            Toast.makeText(this, texts.getNo_connection(), Toast.LENGTH_SHORT).show();
            onEmptyEvent();
            return;
        }
        // Reset so a later request gets its full number of tries.
        retryCount = 0;
        appInfo = appInfoModel = model;
        // Stored so getAppInfo and getDeviceKey read this answer from now on.
        appUtils.saveAppInfo(model);
        showExpiryMessage(model);
    }

    /**
     * Shows the panel's message. After it, a device with playlists (count above 0) opens the
     * stored one; otherwise the playlist screen opens (no playlist, or count -1: trial ended or
     * expired, where the pay button is).
     */
    public void showMessage(String title, int count, String description) {
        hideLoader();
        // Not cancelable, so the dialog ends only through its button and one of the two paths
        // always runs.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(description)
                .setCancelable(false)
                .setPositiveButton(texts.getOk(), (dialog, which) -> {
                    if (count > 0) {
                        openPlaylistOrUrl();
                    } else {
                        startActivity(new Intent(this, PlaylistActivity.class));
                        // This screen closes, so going back doesn't return to it.
                        finish();
                    }
                })
                .show();
    }

    // Connecting a playlist.

    /** The start screen's name for connectPlaylist. */
    public void openResult(AppInfoModel.UrlModel playlist) { connectPlaylist(playlist); }

    /**
     * Connects the playlist: an address with username and password is a portal, which is logged
     * in to and whose catalog LoadTask loads; any other address is an M3U playlist, which
     * BackgroundTask reads.
     * The playlist-loaded hook gets the outcome.
     */
    public void connectPlaylist(AppInfoModel.UrlModel playlist) {
        // Kept for refresh, which connects the same playlist again.
        currentPlaylist = playlist;
        setLoading(true);
        showLoader();
        // Counts from an earlier load must not carry over into this one.
        partsLoaded.set(0);
        taskRetries = 0;
        // A null address becomes empty; it then has no query parameters and is read as M3U.
        String address = playlist.getUrl() == null ? "" : playlist.getUrl().trim();
        Uri uri = Uri.parse(address);
        String user = uri.getQueryParameter("username");
        String pass = uri.getQueryParameter("password");
        SharedPreferences.Editor editor = ((SharedPreferences) appUtils.preferences).edit();
        // Both parameters must be present for a portal. If either is missing, the address is read
        // as M3U.
        if (user == null || pass == null) {
            // Stored before the load starts, so the helpers treat the lists as M3U while they are
            // read.
            editor.putBoolean("is_m3u", true).apply();
            currentTask = BackgroundTask.loadPlaylist(this, address);
            return;
        }
        // Scheme plus host and port only; path and query are dropped.
        String server = uri.getScheme() + "://" + uri.getEncodedAuthority();
        username = user;
        password = pass;
        // A reload, or another portal or account than the one whose lists are kept, reads them anew.
        SharedPreferences kept = (SharedPreferences) appUtils.preferences;
        // Read before the editor below overwrites the same keys. is_m3u still true here means the
        // last playlist was M3U.
        if (isReloading || kept.getBoolean("is_m3u", false) || !server.equals(kept.getString("server_url", null))
                || !user.equals(kept.getString("username", null))) {
            // Only ever set to true here; finishLoad clears it.
            skipCache = true;
        }
        // The keys the preferences helper reads the portal and its account from.
        editor.putBoolean("is_m3u", false).putString("server_url", server)
                .putString("username", user).putString("password", pass).apply();
        new Thread(() -> {
            // && skips the catalog when the login isn't accepted.
            boolean works = login(server, user, pass) && loadCatalog();
            runOnUiThread(() -> finishLoad(works));
        }).start();
    }

    /** Logs in to the portal; the user_info of an accepted login is kept as login_models. */
    private boolean login(String server, String user, String pass) {
        try {
            HttpUrl url = HttpUrl.get(server + "/player_api.php").newBuilder()
                    .addQueryParameter("username", user).addQueryParameter("password", pass).build();
            try (Response response = ApiClient.CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                // The body is parsed before the status check, so a reply without user_info throws
                // and counts as a failed login.
                JSONObject userInfo = new JSONObject(response.body().string()).getJSONObject("user_info");
                // auth must be 1. A missing auth reads as 0.
                if (!response.isSuccessful() || userInfo.optInt("auth", 0) != 1) {
                    return false;
                }
                ((SharedPreferences) appUtils.preferences).edit().putString("login_models", userInfo.toString()).apply();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the six LoadTask types on one latch and waits for them, off the main thread. */
    private boolean loadCatalog() {
        // One count per part. Each part counts down once, whether it was stored, cached or given
        // up.
        CountDownLatch latch = new CountDownLatch(CATALOG_PARTS);
        for (int type = 0; type < CATALOG_PARTS; type++) {
            new Thread(new LoadTask(this, latch, type)).start();
        }
        try {
            // Works when all six parts ended in time and at least one was stored or cached. E.g.
            // five given up and one stored still works.
            return latch.await(CATALOG_TIMEOUT_MINUTES, TimeUnit.MINUTES) && partsLoaded.get() > 0;
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    private void finishLoad(boolean works) {
        setLoading(false);
        // Cleared after every load, so one forced reload doesn't carry over to the next.
        skipCache = false;
        // A closed screen gets no outcome.
        if (!finished) {
            onLoadComplete(works);
        }
    }

    /** Loads the current playlist again; force skips the cached catalog. */
    public void refresh(boolean force) {
        if (currentPlaylist != null) {
            // Set before connectPlaylist, which can only raise it, never clear it.
            skipCache = force;
            connectPlaylist(currentPlaylist);
        }
    }

    // What LoadTask and its callbacks call back into. Their type numbers are FetchRetryCallback's.

    public void fetchMovies(Call call, CountDownLatch latch, int retry) { fetch(call, latch, retry, 0); }
    public void fetchSeries(Call call, CountDownLatch latch, int retry) { fetch(call, latch, retry, 1); }
    public void fetchLiveCategories(Call call, CountDownLatch latch, int retry) { fetch(call, latch, retry, 2); }
    public void fetchVodCategories(Call call, CountDownLatch latch, int retry) { fetch(call, latch, retry, 3); }
    public void fetchSeriesCategories(Call call, CountDownLatch latch, int retry) { fetch(call, latch, retry, 4); }
    public void fetchLiveChannels(Call call, CountDownLatch latch, int retry) { fetch(call, latch, retry, 5); }
    /**
     * Aliases: loadEpg sends as the live category list (2), loadVod as 3, loadEpisodes as 4.
     */
    public void loadEpg(Call call, CountDownLatch latch, int retry) { fetchLiveCategories(call, latch, retry); }
    public void loadVod(Call call, CountDownLatch latch, int retry) { fetchVodCategories(call, latch, retry); }
    public void loadEpisodes(Call call, CountDownLatch latch, int retry) { fetchSeriesCategories(call, latch, retry); }

    /** Sends the call again, or gives this part up after MyApp.retryCount tries. */
    private void fetch(Call call, CountDownLatch latch, int retry, int type) {
        // retry is the number of tries already made. At the limit the part counts down without
        // being stored, so the latch still completes.
        if (retry >= MyApp.retryCount) {
            latch.countDown();
            return;
        }
        // A Retrofit Call runs only once, so a clone is sent. The callback carries the try count
        // on.
        call.clone().enqueue(new FetchRetryCallback(this, latch, retry, type));
    }

    /** One part of the catalog was fresh in the cache; the latch is already counted down. */
    public void onCacheLoaded(CountDownLatch latch) { partsLoaded.incrementAndGet(); }
    /** One stream list was stored. */
    public void onStreamsSaved(CountDownLatch latch) { partsLoaded.incrementAndGet(); }
    /** One category list was stored. */
    public void onCategoriesSaved(CountDownLatch latch) { partsLoaded.incrementAndGet(); }

    // The M3U chain: BackgroundTask reads the playlist, LoadCallback splits the items and stores
    // the live channels; then movies and series follow, each in a BackgroundTask.

    /** The live channels are stored: their groups become the live categories; the movies follow. */
    public void setChannels(List channels) {
        setM3uCategories(channels, CategoryType.LIVE);
        // Movies start only after the live channels are stored, so the three M3U tasks run one
        // after another.
        startM3uTask(1);
    }

    /** The movies are stored: their groups become the VOD categories; the series follow. */
    public void setMovies(List movies) {
        setM3uCategories(movies, CategoryType.VOD);
        startM3uTask(2);
    }

    /** The series are stored: their groups become the series categories; the playlist is loaded. */
    public void applyList(List series) {
        setM3uCategories(series, CategoryType.SERIES);
        // Only the series step ends an M3U load as working.
        finishLoad(true);
    }

    /**
     * The M3U categories, as FetchRetryCallback builds the portal's: the fixed ones (resume, all,
     * favourites, and for live the locked one and the user's groups), then each group once in
     * playlist order (named, and keyed, by its name).
     */
    private void setM3uCategories(List items, CategoryType type) {
        List<CategoryModel> models = new ArrayList<>();
        // Only VOD uses resume-to-watch; live and series use recently viewed.
        models.add(new CategoryModel("resume_id", type == CategoryType.VOD ? wordModel.getResume_to_watch()
                : wordModel.getRecently_viewed(), type));
        models.add(new CategoryModel("all_id", wordModel.getAll(), type));
        models.add(new CategoryModel("fav_id", wordModel.getFavorite(), type));
        if (type == CategoryType.LIVE) {
            models.add(new CategoryModel("lock_id", wordModel.getLock(), type));
            List groups = appUtils.getGroupNames();
            for (int i = 0; i < groups.size(); i++) {
                // User groups get ids by position, e.g. 6000, 7000, then 8000 for the third group.
                models.add(new CategoryModel(String.valueOf(6000 + i * 1000), (String) groups.get(i), type));
            }
        }
        // Keeps first-seen order and drops repeated group names.
        Set<String> names = new LinkedHashSet<>();
        for (Object item : items) {
            String name = item instanceof EPGChannel ? ((EPGChannel) item).getCategory_name()
                    : item instanceof MovieModel ? ((MovieModel) item).getCategory_name()
                    : item instanceof SeriesModel ? ((SeriesModel) item).getCategory_name() : null;
            // Items of another class, or without a group, add no category.
            if (name != null && !name.isEmpty()) {
                names.add(name);
            }
        }
        for (String name : names) {
            // Series groups are only added, never locked.
            models.add(new CategoryModel(name, name, type));
            // Adult groups are locked as the portal's adult categories are (FetchRetryCallback).
            if (type != CategoryType.SERIES && app.util.AppUtils.isAdultContent(name)) {
                (type == CategoryType.LIVE ? NativeBridge2.lockedLiveCategoryIds : NativeBridge2.lockedVodCategoryIds).add(name);
            }
        }
        // Fixed categories first, then groups; stored, then handed to the matching setup.
        if (type == CategoryType.LIVE) {
            appUtils.setLiveCategories(models);
            NativeBridge2.setupLive(models, this, appUtils);
        } else if (type == CategoryType.VOD) {
            appUtils.setVodCategories(models);
            NativeBridge2.setupVod(models, appUtils);
        } else {
            appUtils.setSeriesCategories(models);
            NativeBridge2.setupSeries(models, appUtils);
        }
    }

    /** An M3U load ended early: usable tells whether what is stored can be shown. */
    public void setRefreshing(boolean usable) {
        // May be called from a worker thread; finishLoad always runs on the main thread.
        runOnUiThread(() -> finishLoad(usable));
    }

    public void retryEpg() {
        retryM3uTask(0);
    }

    public void retryVod() {
        retryM3uTask(1);
    }

    private void retryM3uTask(int type) {
        // Post-increment: with MyApp.retryCount 3, three retries run and the fourth failure ends
        // the load.
        if (taskRetries++ < MyApp.retryCount) {
            startM3uTask(type);
        } else {
            setRefreshing(false);
        }
    }

    /** Type 0 live channels, 1 movies, 2 series: each converted from MyApp's lists and stored. */
    private void startM3uTask(int type) {
        // Only one M3U task runs at a time, so a running one is cancelled first.
        if (currentTask != null && !currentTask.finished) {
            currentTask.cancelRequested = true;
            currentTask.cancel(true);
        }
        currentTask = new BackgroundTask(this, type);
        if (type == 0) {
            // Live: the stored channels, and the removed names and addresses to leave out.
            currentTask.dataCallback = new DataCallback(this, realm.where(EPGChannel.class).findAll(),
                    settings.getRemovedNames(), settings.getRemovedUrls(), 0);
        } else if (type == 1) {
            currentTask.dataCallback = new DataCallback(this, realm.where(MovieModel.class).findAll(),
                    settings.getRemovedNames(), settings.getResumeMovies(), 1);
        } else {
            BundledCallbacks seriesStore = new BundledCallbacks(this, 0, realm.where(SeriesModel.class).findAll());
            currentTask.dataCallback = (ResultCallback) seriesStore::onRealmListChanged;
        }
        // Failures go to LoadCallback with the same type number.
        currentTask.errorCallback = new LoadCallback(this, type);
        currentTask.execute(null, null);
    }
}
