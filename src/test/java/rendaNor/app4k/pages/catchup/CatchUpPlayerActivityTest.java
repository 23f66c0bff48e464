package rendaNor.app4k.pages.catchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import actions.PlaybackErrorDialog;
import actions.ExitDialogFragment2;
import portal.PortalServer;
import rendaNor.app4k.base.helper.AppUtils;
import shadeed.xplayer.R;
import testing.TestPortal;

/** The catch-up player: moving between programmes, the overlay, progress, seeking and leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class CatchUpPlayerActivityTest {
    private PortalServer portal;
    private ActivityController<CatchUpPlayerActivity> controller;
    /** Seek positions asked of the player. */
    private final List<Long> seeks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
    }

    @After
    public void tearDown() {
        // The controller is null if open() never ran, and the activity is already destroyed if a
        // test made it finish.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        portal.stop();
    }

    /**
     * Titles go in Base64 and "start" uses the default time zone. Each programme stops 1800
     * seconds, or half an hour, after it starts.
     */
    private static String epg(String title, long start, int archive) {
        return "{\"title\":\"" + Base64.getEncoder().encodeToString(title.getBytes()) + "\",\"start\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start * 1000L)) + "\",\"start_timestamp\":"
                + start + ",\"stop_timestamp\":" + (start + 1800) + ",\"has_archive\":" + archive + "}";
    }

    /** The player opened on a channel's day of three programmes (the last not archived) at position. */
    private CatchUpPlayerActivity open(int position) {
        return open(position, portal.getPassword());
    }

    private CatchUpPlayerActivity open(int position, String password) {
        // Credentials are written before the activity is built because the stream address is made
        // from them.
        AppUtils prefs = new AppUtils(RuntimeEnvironment.getApplication(), 0);
        ((android.content.SharedPreferences) prefs.preferences).edit().putString("server_url", portal.getAddress())
                .putString("username", portal.getUsername()).putString("password", password).apply();
        // Starts the day on an hour boundary three hours back, so all three half-hour programmes
        // are already over. At 14:25 that gives 11:00, 11:30 and 12:00, with the last ending at
        // 12:30.
        long start = System.currentTimeMillis() / 1000L / 3600L * 3600L - 3 * 3600L;
        String day = "[" + epg("First", start, 1) + "," + epg("Second", start + 1800, 1) + "," + epg("Third", start + 3600, 0) + "]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatchUpPlayerActivity.class)
                .putExtra("position", position).putExtra("stream_id", "101").putExtra("epg_model", day);
        controller = Robolectric.buildActivity(CatchUpPlayerActivity.class, intent).setup();
        return controller.get();
    }

    private static String uri(CatchUpPlayerActivity player) {
        return player.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    private static void key(CatchUpPlayerActivity player, int keyCode) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Runs the work the key posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player as the screen sees it: an hour long, ten minutes in, its seeks noted. */
    private ExoPlayer hourLong(ExoPlayer real) {
        // Only one-argument seekTo is recorded and swallowed, so the real player never moves and
        // every seek starts from the fixed ten minutes. Other overloads and all other methods go
        // to the real player.
        return (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(), new Class<?>[]{ExoPlayer.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getDuration":
                            return 3_600_000L;
                        case "getCurrentPosition":
                            return 600_000L;
                        case "seekTo":
                            if (args.length == 1) {
                                seeks.add((Long) args[0]);
                                return null;
                            }
                            break;
                        default:
                    }
                    try {
                        return method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the cause so callers see the real player's own exception rather
                        // than the reflection wrapper.
                        throw e.getCause();
                    }
                });
    }

    @Test
    public void movesToTheNextAndPreviousArchivedProgramme() {
        CatchUpPlayerActivity player = open(1);
        assertEquals("Second", player.titleText.getText().toString());
        String second = uri(player);
        assertTrue(second, second.startsWith(portal.getAddress() + "/timeshift/tester/secret1/30/"));

        // The next one has no archive: it stays on this one.
        player.findViewById(R.id.btn_next).performClick();
        // The exact toast text is asserted, so it must match the screen's wording character for
        // character.
        assertEquals("This program can not be play", ShadowToast.getTextOfLatestToast());
        assertEquals(1, player.currentIndex);
        assertEquals(second, uri(player));

        player.findViewById(R.id.btn_previous).performClick();
        assertEquals(0, player.currentIndex);
        assertEquals("First", player.titleText.getText().toString());
        String first = player.playlist.get(0).getUrl(portal.getAddress(), "tester", "secret1", "101");
        assertEquals(first, uri(player));
        // Nothing before the first; the media key moves on again.
        player.findViewById(R.id.btn_previous).performClick();
        assertEquals(first, uri(player));
        key(player, KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(second, uri(player));
    }

    @Test
    public void theOverlayHidesShowsAndSeeksAndProgressFollowsThePlayer() {
        CatchUpPlayerActivity player = open(0);
        player.player.setPlayWhenReady(false);
        assertEquals(View.VISIBLE, player.overlayView.getVisibility());
        // Eleven seconds is long enough for the overlay to hide on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, player.overlayView.getVisibility());
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, player.overlayView.getVisibility());
        key(player, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, player.overlayView.getVisibility());

        // The screen reads the player field on each update, so swapping the field is enough for
        // the stubbed timings to show.
        player.player = hourLong(player.player);
        // Progress: ten minutes of the hour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("10:00", player.positionText.getText().toString());
        assertEquals("01:00:00", player.durationText.getText().toString());
        // 600,000 of 3,600,000 ms is 16.67 percent, and the bar shows 16, so it truncates.
        assertEquals(16, player.progressBar.getProgress());

        // With the overlay hidden, left and right seek ten seconds; dragging seeks to the percent.
        key(player, KeyEvent.KEYCODE_DPAD_LEFT);
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        player.progressBar.setProgress(50);
        player.onStopTrackingTouch(player.progressBar);
        // 600,000 minus or plus 10,000 gives 590,000 and 610,000, because the position stays fixed
        // at ten minutes. 50 percent of the hour is 1,800,000.
        assertEquals(List.of(590_000L, 610_000L, 1_800_000L), seeks);
    }

    @Test
    public void aProgrammePlayedToItsEndStartsAgain() {
        CatchUpPlayerActivity player = open(0);
        ExoPlayer real = player.player;
        // Reports the programme as ended at its full half hour, so the listener sees playback
        // finished.
        player.player = (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(), new Class<?>[]{ExoPlayer.class},
                (proxy, method, args) -> method.getName().equals("getPlaybackState") ? (Object) Player.STATE_ENDED
                        : method.getName().equals("getCurrentPosition") ? (Object) 1_800_000L : method.invoke(real, args));
        new CatchUpPlaybackListener(player).onPlaybackStateChanged(Player.STATE_ENDED);
        // Starting again means a fresh player instance, not a seek on the old one.
        assertTrue(player.player != null && player.player != real);
        assertEquals(0L, player.player.getCurrentPosition());
    }

    @Test
    public void backWithTheOverlayHiddenAsksBeforeLeaving() {
        CatchUpPlayerActivity player = open(0);
        player.overlayView.setVisibility(View.GONE);
        key(player, KeyEvent.KEYCODE_BACK);
        ExitDialogFragment2 dialog = (ExitDialogFragment2) player.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        dialog.cancelButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!player.isFinishing());

        key(player, KeyEvent.KEYCODE_BACK);
        dialog = (ExitDialogFragment2) player.getSupportFragmentManager().findFragmentByTag("fragment_exit");
        dialog.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
        // Leaving releases the player and clears the field.
        assertEquals(null, player.player);
    }

    @Test
    public void aStreamThatKeepsFailingOffersTheNextProgrammeOrLeaving() {
        // A wrong password makes every attempt fail, so retries run out.
        CatchUpPlayerActivity player = open(0, "wrong");
        androidx.fragment.app.FragmentManager manager = player.getSupportFragmentManager();
        // Retries run asynchronously, so this waits up to 20 seconds. It also needs the dialog's
        // view, because the buttons live in it.
        TestPortal.await(() -> manager.findFragmentByTag("fragment_error") != null
                && manager.findFragmentByTag("fragment_error").getView() != null, 20_000);
        assertEquals(3, player.retryCount);
        PlaybackErrorDialog error = (PlaybackErrorDialog) manager.findFragmentByTag("fragment_error");
        error.playNextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, player.currentIndex);
        assertEquals("Second", player.titleText.getText().toString());

        TestPortal.await(() -> manager.findFragmentByTag("fragment_error") != null
                && manager.findFragmentByTag("fragment_error").getView() != null, 20_000);
        ((PlaybackErrorDialog) manager.findFragmentByTag("fragment_error")).exitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }
}
