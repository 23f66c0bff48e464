package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.movieinfo.MovieInfoFragment;
import app.movieinfo.MoviesFragment;
import app.movieinfo.MoviesTab;
import portal.PortalServer;
import rendaNor.app4k.pages.MainActivity;
import shadeed.xplayer.R;
import testing.TestPortal;

/**
 * The outside players a stream is handed to (VLC, MX Player, YouTube) and the labels the players
 * show: durations and language names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class AppUtilsTest {

    private static void install(String packageName, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void choosePlayer(MainActivity main, int type) {
        ((android.content.SharedPreferences) new rendaNor.app4k.base.helper.AppUtils(main, 0).preferences).edit().putInt("external_player", type).commit();
    }

    @Test
    public void playsTheMovieInVlcOrMxPlayerWhenChosen() throws Exception {
        PortalServer portal = TestPortal.start();
        try {
            MainActivity main = TestPortal.connect(portal).get();
            MoviesFragment movies = MoviesTab.open(main);
            MoviesFragment.openMovie(movies, (rendaNor.app4k.models.MovieModel) movies.movies.get(0));
            TestPortal.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MovieInfoFragment, 5_000);
            MovieInfoFragment details = (MovieInfoFragment) main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            String stream = portal.getAddress() + "/movie/tester/secret1/201.mp4";

            install("org.videolan.vlc", true);
            choosePlayer(main, 1);
            details.binding.btnPlay.performClick();
            Intent vlc = shadowOf(main).getNextStartedActivity();
            assertEquals("org.videolan.vlc", vlc.getPackage());
            assertEquals(Intent.ACTION_VIEW, vlc.getAction());
            assertEquals(Uri.parse(stream), vlc.getData());
            assertEquals("video/*", vlc.getType());

            install("com.mxtech.videoplayer.ad", true);
            choosePlayer(main, 2);
            details.binding.btnPlay.performClick();
            Intent mx = shadowOf(main).getNextStartedActivity();
            assertEquals(new ComponentName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen"), mx.getComponent());
            assertEquals(Uri.parse(stream), mx.getData());
        } finally {
            portal.stop();
        }
    }

    @Test
    public void findsTheFirstEnabledPlayerInItsOrder() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(AppUtils.findInstalledPlayer(app));
        assertNull(AppUtils.findYoutubeApp(app));
        install("org.videolan.vlc", false);
        assertNull(AppUtils.findVlcPlayer(app));

        install("com.mxtech.videoplayer.ad", true);
        assertEquals("com.mxtech.videoplayer.ad", AppUtils.findInstalledPlayer(app).packageName);
        install("com.mxtech.videoplayer.pro", false);
        assertEquals("com.mxtech.videoplayer.ad", AppUtils.findInstalledPlayer(app).packageName);
        install("com.mxtech.videoplayer.pro", true);
        assertEquals("com.mxtech.videoplayer.pro", AppUtils.findInstalledPlayer(app).packageName);
    }

    @Test
    public void opensTrailersInTheYoutubeAppOfTheTv() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
        AppUtils.playYoutubeVideo(app, "abc123");
        assertEquals("Please install youtube App.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        install("com.google.android.youtube", true);
        install("com.google.android.youtube.tv", true);
        AppUtils.playYoutubeVideo(app, "abc123");
        Intent youtube = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.youtube.tv", youtube.getPackage());
        assertEquals(Uri.parse("http://www.youtube.com/watch?v=abc123"), youtube.getData());
    }

    @Test
    public void formatsDurationsLongAndShort() {
        assertEquals("01:02:05", AppUtils.formatDuration(3_725_000L, false, false));
        assertEquals("01:02", AppUtils.formatDuration(3_725_000L, false, true));
        assertEquals("02:05", AppUtils.formatDuration(125_000L, false, false));
        assertEquals("1h 2m 5s", AppUtils.formatDuration(3_725_000L, true, false));
        assertEquals("2m ", AppUtils.formatDuration(125_000L, true, true));
        assertEquals("00:00", AppUtils.formatDuration(-1L, false, false));
        assertEquals("0h 0m", AppUtils.formatDuration(-1L, true, false));
    }

    @Test
    public void namesTrackLanguagesInTheirOwnLanguage() {
        assertEquals("und", AppUtils.getLanguageName(null, false));
        assertEquals("und", AppUtils.getLanguageName("", true));
        assertEquals("Deutsch", AppUtils.getLanguageName("de", false));
        assertEquals("Polskie", AppUtils.getLanguageName("pl", true));
        assertEquals("Polski", AppUtils.getLanguageName("pl", false));
    }
}
