package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import api.ApiClient;
import portal.PortalServer;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.playlist.PlaylistActivity;

/**
 * Test fixture: the portal stand-in with the test data (src/test/resources/portal.json), and a
 * playlist pointing at it connected the way a user connects one on the playlist screen.
 */
public final class TestPortal {
    private TestPortal() {
    }

    public static PortalServer start() throws Exception {
        // Must run before the app's first panel request, which would otherwise take the host's
        // slot and fail.
        holdPanel();
        return PortalServer.start(Paths.get("src/test/resources/portal.json"), 0);
    }

    /**
     * The panel (the licence server) stays unknown, and once its check fails the main screen
     * closes the app. Tests begin behind that check: its requests (to the unknown address
     * ApiClient gives hidden hosts) are kept waiting, as on a network that never answers, by one
     * call that takes the host's only slot and never returns.
     */
    public static synchronized void holdPanel() {
        // A limit of 1 marks that the stalled call is already in place, so a second call adds
        // none.
        if (ApiClient.CLIENT.dispatcher().getMaxRequestsPerHost() == 1) {
            return;
        }
        // One request per host: later calls to the held host wait in the dispatcher's queue.
        ApiClient.CLIENT.dispatcher().setMaxRequestsPerHost(1);
        // newBuilder shares CLIENT's dispatcher, so this call counts against the same per-host
        // limit.
        OkHttpClient stalled = ApiClient.CLIENT.newBuilder().dns(host -> {
            try {
                // Never counted down: the lookup blocks its dispatcher thread and holds the slot
                // until interrupted, then fails.
                new CountDownLatch(1).await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            throw new UnknownHostException(host);
        }).build();
        // The host must be the one the panel requests use, since the limit counts per host.
        stalled.newCall(new Request.Builder().url("http://unknown.invalid/").build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
            }
        });
    }

    /** A stored playlist entry for the portal (id "0" connects at once from the playlist screen). */
    public static AppInfoModel.UrlModel playlist(String url) {
        // The url goes in unescaped, so it must hold no quote or backslash.
        String json = "{\"id\":\"0\",\"name\":\"Test portal\",\"url\":\"" + url + "\",\"is_protected\":\"0\"}";
        return new Gson().fromJson(json, AppInfoModel.UrlModel.class);
    }

    public static String portalUrl(PortalServer portal) {
        // Username and password are not URL-encoded, so the test data's values must need no
        // escaping.
        return portal.getAddress() + "/player_api.php?username=" + portal.getUsername()
                + "&password=" + portal.getPassword();
    }

    /**
     * Connects the portal from the playlist screen and, once the app opens MainActivity, starts
     * it as the host would; fails when the playlist screen gives up instead.
     */
    public static ActivityController<MainActivity> connect(PortalServer portal) {
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        screen.connectPlaylist(playlist(portalUrl(portal)));
        Intent next = awaitStarted(screen, MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** Runs the main looper in step with the clock until the activity starts the given one. */
    public static Intent awaitStarted(Activity from, Class<? extends Activity> type) {
        // One-element array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next;
            // Drains every started intent each pass, so intents for other activities are dropped.
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    started[0] = next;
                    return true;
                }
            }
            return false;
        }, 30_000);
        return started[0];
    }

    /** Runs the main looper (and real time, for the threads and the portal) until done. */
    public static void await(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            // Checked only after done is false, so a condition already true returns even past the
            // deadline.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Real sleep for the threads and the portal, then the looper's clock moves by the same
            // 20 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
