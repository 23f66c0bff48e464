package rendaNor.app4k.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtils;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.LanguageModel;
import rendaNor.app4k.pages.playlist.PlaylistActivity;
import shadeed.xplayer.R;
import testing.TestPortal;

/**
 * The start: its settings, the app-info request to the panel (the licence server, which stays
 * unknown), and what the start and main screens do with an app info.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * A loopback address on port 9 gives a playlist that does not answer.
     */
    private static final String PLAYLIST = "[{\"id\":\"5\",\"name\":\"Home\","
            + "\"url\":\"http://127.0.0.1:9/player_api.php?username=a&password=b\",\"is_protected\":\"0\"}]";

    private static AppInfoModel info(String json) {
        return new Gson().fromJson(json, AppInfoModel.class);
    }

    private static SplashActivity splash() {
        // This is the launch intent the launcher uses.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** The title and text of the message showing, and the screen its OK opens. */
    private static String[] answerMessage(android.app.Activity screen) {
        // Idling first lets the dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title uses the appcompat id because this is an androidx AlertDialog; the message
        // uses the platform id.
        String title = ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result is null when OK starts no screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return new String[]{title, text, next == null ? null : next.getComponent().getClassName()};
    }

    @Test
    public void startStoresTheSettingsAndStaysBehindTheUnansweredLicenceCheck() {
        SplashActivity splash = splash();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Clears anything started during setup, so the null check below sees only later starts.
        shadowOf(splash).getNextStartedActivity();
        // Grants the permission that was asked for; 0 is PackageManager.PERMISSION_GRANTED.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});

        // The toast appears only once the unanswered licence check gives up.
        TestPortal.await(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        rendaNor.app4k.base.helper.AppUtils prefs = splash.appUtils;
        assertEquals("en", prefs.getLanguage());
        assertEquals(12, prefs.getDeviceType());
        assertTrue(prefs.getStoredUiMode() != null);
        assertEquals("English", ((LanguageModel) prefs.getLanguages().get(0)).getName());
        assertEquals(splash.texts.getNo_connection(), ShadowToast.getTextOfLatestToast());
        // The check gives up after three attempts.
        assertEquals(3, splash.retryCount);
        // With no app info, nothing is started and the start screen stays open.
        assertNull(prefs.getAppInfo());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // The device's MAC address, made before the first panel request, on the playlist screen
        // and the same after a restart.
        String mac = prefs.getMacAddress();
        // The address is six lower-case hex pairs joined by colons.
        assertTrue(mac, mac.matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
        PlaylistActivity playlists = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        assertEquals(mac, ((TextView) playlists.findViewById(R.id.txt_mac_address)).getText().toString());
        // A new start screen reads the stored address instead of making a new one.
        assertEquals(mac, splash().appUtils.getMacAddress());
    }

    @Test
    public void theExpiryMessageFollowsTheTrialAndTheVersion() {
        SplashActivity splash = splash();
        // Clears the start made during setup, so each message's OK is judged alone.
        shadowOf(splash).getNextStartedActivity();

        // A trial with a price gives the trial-ended title and a text that starts with to_continue
        // and names the price.
        splash.showExpiryMessage(info("{\"is_trial\":1,\"price\":\"9 EUR\",\"app_version\":\"1.0\",\"result\":" + PLAYLIST + "}"));
        String[] trial = answerMessage(splash);
        assertEquals(splash.texts.getTrial_ended(), trial[0]);
        assertTrue(trial[1].startsWith(splash.texts.getTo_continue()) && trial[1].contains("9 EUR"));
        assertEquals(PlaylistActivity.class.getName(), trial[2]);

        // Outside a trial, the title is the MAC-expired one.
        splash.showExpiryMessage(info("{\"is_trial\":0,\"app_version\":\"1.0\",\"result\":[]}"));
        assertEquals(splash.texts.getTv_mac_expired(), answerMessage(splash)[0]);

        // An installed version newer than the panel's skips the expiry: the stored playlist is
        // connected (here one that does not answer, so the playlist screen follows).
        assertFalse(AppUtils.isLocalVersionNewer(info("{\"app_version\":\"1.0\"}")));
        // The installed version must be strictly newer: the panel's 1.0 does not count, 0.9 does.
        // No app info counts as not newer.
        assertTrue(AppUtils.isLocalVersionNewer(info("{\"app_version\":\"0.9\"}")));
        assertFalse(AppUtils.isLocalVersionNewer(null));
        // assertSame below shows the playlist is taken from this app info object itself.
        splash.appInfo = info("{\"app_version\":\"0.9\",\"result\":" + PLAYLIST + "}");
        splash.showExpiryMessage(splash.appInfo);
        assertSame(splash.appInfo.getResult().get(0), splash.currentPlaylist);
        TestPortal.awaitStarted(splash, PlaylistActivity.class);
        // The unanswering playlist leads to the not-working toast and the playlist screen.
        assertEquals(splash.texts.getPlaylist_is_not_working(), ShadowToast.getTextOfLatestToast());

        // A newer version with no playlists still ends on the playlist screen, through a message.
        splash.showExpiryMessage(info("{\"app_version\":\"0.9\",\"result\":[]}"));
        String[] none = answerMessage(splash);
        assertEquals(splash.texts.getNo_playlist_description(), none[1]);
        assertEquals(PlaylistActivity.class.getName(), none[2]);
    }

    @Test
    public void theMainScreenChecksTheAppInfoByTheSameRule() {
        TestPortal.holdPanel();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start screen has read the installed version; an expired check would end the app.
        ((MyApp) main.getApplication()).loadVersionName();
        // Confirms the version rule holds once the installed version is loaded.
        assertTrue(AppUtils.isLocalVersionNewer(info("{\"app_version\":\"0.9\"}")));

        // The main screen gives the same answers as the start screen for the same app info.
        main.onAppInfoLoaded(info("{\"app_version\":\"0.9\",\"result\":[]}"));
        String[] none = answerMessage(main);
        assertEquals(main.words.getNo_playlist_description(), none[1]);
        assertEquals(PlaylistActivity.class.getName(), none[2]);

        main.appInfo = info("{\"app_version\":\"0.9\",\"result\":" + PLAYLIST + "}");
        main.onAppInfoLoaded(main.appInfo);
        assertSame(main.appInfo.getResult().get(0), main.currentPlaylist);
    }
}
