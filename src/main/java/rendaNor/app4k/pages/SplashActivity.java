/*
 * Startup screen that fetches remote settings, detects the device kind, checks one permission and
 * then hands control to the base activity's startup flow. onCreate starts two background tasks:
 * downImage's image download and HttpsGetTask, whose decoded response lands in the static
 * Load_Content. It stores a UI mode once and checks the permission. If the permission is missing,
 * initSettings waits for onRequestPermissionsResult; otherwise it runs at once. initSettings
 * stores language, device type and the asset list, then calls continueStartup. The overridden
 * callbacks showExpiryMessage, openPlaylistOrUrl and onLoadComplete then send the user to
 * MainActivity, PlaylistActivity or openResult.
 */
package rendaNor.app4k.pages;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import actions.ExitDialogFragment2;

import bx.Task.DownloadImageTask;
import bx.system.BoxBRapp;
import bx.system.Prefs;

import com.google.gson.Gson;

import app.util.FragmentHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import androidx.core.content.ContextCompat;

import pl.droidsonroids.gif.GifImageView;

import protect.strings.core.internal.crypto.decode.StringDecryptor;

import shadeed.xplayer.R;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.BaseActivity;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.LanguageListToken;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.DataRequestBody;
import rendaNor.app4k.pages.playlist.PlaylistActivity;

import unnamed.SHADEEDRebapp;

import app.util.AppUtils;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {
    
    /**
     * Written on the main thread by HttpsGetTask.onPostExecute, and null until that task finishes
     * or when the request fails, so code reading it early sees null.
     */
    public static String Load_Content;
    public GifImageView imageLoader;
    /**
     * Index into appInfo's result list, refreshed from AppHelper each time openPlaylistOrUrl runs.
     */
    public int selectedIndex=0;
    /**
     * Static reference set in onCreate only after the task-root check passes, and cleared in
     * onDestroy.
     */
    private static Context context;
    /**
     * Replaced in initSettings by the list parsed from the bundled asset.
     */
    public List contentList = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);


            // Runs before the task-root check, so the image download starts even in an instance
            // that finishes right away.
            downImage();
                new Prefs.Builder()
                        .setContext(this)
                        .setMode(Context.MODE_PRIVATE)
                        .setPrefsName(StringDecryptor.decrypt("ScKit-d453cde33948a88766f3251244c5bf283a86e9a09dfdf7ea492c71ad30e7dc5b", "ScKit-197c86c550e69b80"))
                        .setUseDefaultSharedPreference(true)
                        .build();

            // A launch that lands on an existing task closes here, before the layout is set and
            // before the settings request, UI-mode detection or permission check run.
            if (!isTaskRoot()) {
                finish();
                return;
            }
            setContentView(R.layout.activity_splash);

          context = this;

            // The URL is the decoded panel host plus a fixed path; the task runs off the main
            // thread and onCreate goes on without waiting for it.
            new HttpsGetTask().execute(BoxBRapp.decode(SHADEEDRebapp.PanelKey) + StringDecryptor.decrypt("ScKit-21243f3c84fb8fd2ce2df73913179a45", "ScKit-197c86c550e69b80"));


            AppUtils.setupFullscreenWindow(this);

            imageLoader = findViewById(R.id.image_loader);
            ((TextView) findViewById(R.id.txt_resolution)).setText("");
            // Detection runs only when no mode is stored yet, so the value chosen on the first
            // launch is kept on later launches.
            String savedUiMode = appUtils.getStoredUiMode();
            if (savedUiMode == null) {
                boolean isTv = false;
                // A device counts as TV if UiModeManager reports the television mode type. Failing
                // that, the first integer in one of two files is read, the second file being used
                // only when the first is missing, and a positive value counts as TV. Any read or
                // parse failure leaves isTv false.
                UiModeManager uiModeManager = (UiModeManager) getSystemService(StringDecryptor.decrypt("ScKit-8361a10bcb48bb24bdd64400178826b8", "ScKit-753f0a24186411bf"));
                if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                    isTv = true;
                } else {
                    File file = new File(StringDecryptor.decrypt("ScKit-a9744681e704e2a096d8e6276b6ac08d88a554406d1f1229fd9abc44fb7ad809b463005142333b931f1d3611f0e39513", "ScKit-753f0a24186411bf"));
                    File versionFile = !file.exists()
                            ? new File(StringDecryptor.decrypt("ScKit-bc6f01c193e4e66adfffbc444caa0422ac16dcea20379af32931181736d23113", "ScKit-753f0a24186411bf")) : file;
                    try (Scanner scanner = new Scanner(versionFile)) {
                        int version = scanner.nextInt();
                        if (version > 0) {
                            isTv = true;
                        }
                    } catch (Exception e) {
                    }
                }
                // The first stored value needs all of the following: not a TV, not an Amazon
                // device, at least one activity answering that intent, and one of the two system
                // features missing or a touchscreen setting other than no touch.
                if (!isTv && !AppUtils.isAmazonDevice() && getPackageManager().queryIntentActivities(new Intent(StringDecryptor.decrypt("ScKit-98bb6d10d71fc98c3a6cf0a67e93f6172b25dfaaeb7249195cd3a3e5366f3e1eb822035697e134df818c3576c8acd45c", "ScKit-753f0a24186411bf")), 0).size() > 0
                        && (!getPackageManager().hasSystemFeature(StringDecryptor.decrypt("ScKit-da89e1cb952b764d0f2664dd8a163ba405318143386a2172e54ffdb01fdcc584", "ScKit-753f0a24186411bf"))
                        || !getPackageManager().hasSystemFeature(StringDecryptor.decrypt("ScKit-da89e1cb952b764d0f2664dd8a163ba4ee30c302ee9d26d0b8ec3407adf4e58e", "ScKit-753f0a24186411bf"))
                        || getResources().getConfiguration().touchscreen != Configuration.TOUCHSCREEN_NOTOUCH)) {
                    // Example: a non-TV device where isAmazonDevice is false, the intent resolves
                    // and the touchscreen setting is not no-touch gets this first value.
                    appUtils.setStoredUiMode(StringDecryptor.decrypt("ScKit-56a48823ed1932612cdeec7fd3007708", "ScKit-753f0a24186411bf"));
                } else if (AppUtils.isAmazonDevice()) {
                    // Any device where isAmazonDevice returns true and the first condition failed
                    // gets this second value.
                    appUtils.setStoredUiMode(StringDecryptor.decrypt("ScKit-31b47149d43719c1e9c7a4c85ab939d9", "ScKit-753f0a24186411bf"));
                } else {
                    // Everything else gets the third value, including a TV for which
                    // isAmazonDevice is false.
                    appUtils.setStoredUiMode(StringDecryptor.decrypt("ScKit-ca788833e6905400147c8569cb101988", "ScKit-753f0a24186411bf"));
                }
            }


            //Allow policy
            MyApp.allowAllThreadPolicy();
            ((MyApp) getApplicationContext()).loadVersionName();


            ArrayList dangerousPermissions = new ArrayList();
            ArrayList deniedPermissions = new ArrayList();
            // Stays true when the permission is granted, so only a denied permission with no
            // rationale to show reaches the dangerousPermissions branch.
            boolean showRationale = true;
            String permission = StringDecryptor.decrypt("ScKit-5349d55140469761c322e9de106c030e6d4c3520bb4848c4e307b5133a2845b6e34270647a6b896938c453cc051a9d20", "ScKit-f42c06d37100a41f");
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
                showRationale = shouldShowRequestPermissionRationale(permission);
            }
            if (!showRationale) {
                // The showRationale flag starts true, so this list only grows after a denial where
                // no rationale would be shown. Nothing later reads the list.
                dangerousPermissions.add(StringDecryptor.decrypt("ScKit-2387fb16d39f36293f95db4b011823910ec44a1fecd2bcabf06cd5a70d6eb554", "ScKit-f42c06d37100a41f"));
            }

            // Request code 124 is not checked by onRequestPermissionsResult, which runs
            // initSettings for any answer.
            if (!deniedPermissions.isEmpty()) {
                requestPermissions((String[]) deniedPermissions.toArray(new String[0]), 124);
                return;
            }
            initSettings();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void onDestroy() {
        // The static field lets go of this finished screen.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs before the super call and ignores the grant results, so startup continues even when
        // the user denies the permission.
        initSettings();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public final void initSettings() {
        // A stored language is kept (the call below discards its value); otherwise the device
        // locale's language code, such as "en", is stored.
        if (appUtils.getLanguage() != null) {
            appUtils.getLanguage();
        } else {
            String language = Locale.getDefault().getLanguage();
            appUtils.setLanguage(language);
        }
        // Zero means no type is stored yet. A TV gets 21 and anything else 12, then isAmazonDevice
        // overrides either with 25, so a TV for which it returns true ends at 25.
        if (appUtils.getDeviceType() == 0) {
            if (AppHelper.isTv(this)) {
                appUtils.setDeviceType(21);
            } else {
                appUtils.setDeviceType(12);
            }
            if (AppUtils.isAmazonDevice()) {
                appUtils.setDeviceType(25);
            }
        }
        MyApp.allowAllThreadPolicy();
        ((MyApp) getApplicationContext()).loadVersionName();

        try {
            Gson gson = new Gson();
            this.contentList = new ArrayList();
            String json = "";
            try {
                // The buffer is sized from available() and filled with one read, and the bytes are
                // decoded as UTF-8.
                InputStream input = getAssets().open(StringDecryptor.decrypt("ScKit-ef9e974c4c528f8566d83d70cdf6ade4", "ScKit-4f7cc95971dfc058"));
                byte[] buffer = new byte[input.available()];
                input.read(buffer);
                input.close();
                json = new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // LanguageListToken supplies the generic list type that Gson needs to build the
            // element objects.
            this.contentList = (List) gson.fromJson(json, new LanguageListToken().getType());
            SharedPreferences.Editor editor = ((SharedPreferences) appUtils.preferences).edit();
            // The list is saved as JSON under a fixed key; apply writes to disk in the background.
            editor.putString(StringDecryptor.decrypt("ScKit-815799670df9761d5a54bff003602d00", "ScKit-4f7cc95971dfc058"), ((Gson) appUtils.gson).toJson(this.contentList));
            editor.apply();
        } catch (Exception ignored) {
        }
        continueStartup();
    }

    @Override
    public final void showExpiryMessage(AppInfoModel appInfoModel) {
        // Reloads the text set and resets the retry counter before any message is built.
        this.texts = AppHelper.getTexts(this);
        this.retryCount = 0;
        DateFormat simpleDateFormat = new SimpleDateFormat(StringDecryptor.decrypt("ScKit-9c8c8bc3c2a995947050a6b53bbdceb1", "ScKit-f42c06d37100a41f"));
        long time = 0L;
        try {
            // If parsing fails, time stays 0, so the difference below is negative and the expired
            // branch is taken unless isLocalVersionNewer returns true.
            time = simpleDateFormat.parse(appInfoModel.getExpiredDate()).getTime();
        } catch (Exception ignored) {
        }
        // 604800000 ms is seven days. The message path runs when expiry is under a week away or
        // already past and isLocalVersionNewer returns false.
        if (time - new Date().getTime() < 604800000L && !AppUtils.isLocalVersionNewer(appInfoModel)) {
            String to_add_manage;
            if (time - new Date().getTime() > 0 && time - new Date().getTime() < 604800000L) {
                // Whole days left, rounded down: 3.5 days is 302400000 ms, then 302400 s, then 84
                // h, then 3 days.
                int timeRemaining = (int) (((time - new Date().getTime()) / 1000) / 3600 / 24);
                // Only the first match of the placeholder pattern is replaced by the day count.
                String sub_remaining = this.texts.getSub_remaining().replaceFirst(StringDecryptor.decrypt("ScKit-d2756e5257691085eb5e588be9fd7306", "ScKit-f42c06d37100a41f"), String.valueOf(timeRemaining));
                // Uses the manage text only when results exist and the first result's id differs,
                // ignoring case, from a fixed id; otherwise it uses the no-playlist text.
                if (!appInfoModel.getResult().isEmpty() && !((AppInfoModel.UrlModel) appInfoModel.getResult().get(0)).getId().equalsIgnoreCase(StringDecryptor.decrypt("ScKit-9efc404ad75b12b7fee8a930d3c9c659", "ScKit-f42c06d37100a41f"))) {
                    to_add_manage = this.texts.getTo_add_manage();
                } else {
                    to_add_manage = this.texts.getNo_playlist_description();
                }
                showMessage(sub_remaining, appInfoModel.getResult().size(), to_add_manage);
            } else {
                // Covers expired or unparsable dates. Trial accounts (is_trial 1) get the
                // trial-ended text, others the expired text, with count -1 and a line built from
                // continue text, price and website text.
                showMessage(appInfoModel.getIs_trial() == 1 ? this.texts.getTrial_ended() : this.texts.getTv_mac_expired(), -1, this.texts.getTo_continue() + StringDecryptor.decrypt("ScKit-ca61d4bad88edbd68537240971529bc6", "ScKit-bae05b428cad218c") + appInfoModel.getPrice() + StringDecryptor.decrypt("ScKit-03181f92a04cd22106187aab79b75bc0", "ScKit-bae05b428cad218c") + this.texts.getVia_website());
            }
        } else if (!appInfoModel.getResult().isEmpty()) {
            // Reached when expiry is more than a week away or the local version is newer, and
            // there is at least one result.
            openPlaylistOrUrl();
        } else {
            // Same case with an empty result list: a message with count 0 and the no-playlist
            // text.
            showMessage("", 0, this.texts.getNo_playlist_description());
        }
    }

    @Override
    public final void openPlaylistOrUrl() {
        // An index past the end of the result list makes get throw; the catch below turns that
        // into the PlaylistActivity fallback.
        this.selectedIndex = AppHelper.getSelectedIndex(this);
        try {
            AppInfoModel appInfoModel = this.appInfo;
            // openResult runs only for a non-empty result list and one of these: isAmazonDevice
            // returns true, the local version is newer, or the first id differs from a fixed id.
            if (appInfoModel != null && appInfoModel.getResult() != null && !this.appInfo.getResult().isEmpty() && (AppUtils.isAmazonDevice() || AppUtils.isLocalVersionNewer(this.appInfo) || !((AppInfoModel.UrlModel) this.appInfo.getResult().get(0)).getId().equalsIgnoreCase(StringDecryptor.decrypt("ScKit-2e8b361210bc47c349ca5ee6caa74ad7", "ScKit-4f7cc95971dfc058")))) {
                openResult((AppInfoModel.UrlModel) this.appInfo.getResult().get(this.selectedIndex));
                return;
            }
        } catch (Exception unused) {
        }
        // Every other case, including a null appInfo, opens the playlist screen and closes this
        // one.
        startActivity(new Intent(this, PlaylistActivity.class));
        finish();
    }

    @Override
    public final void onLoadComplete(boolean works) {
        hideLoader();
        if (works) {
            // Saved in seconds, not milliseconds, under a fixed key.
            long now = System.currentTimeMillis() / 1000;
            SharedPreferences.Editor editor = ((SharedPreferences) appUtils.preferences).edit();
            editor.putLong(StringDecryptor.decrypt("ScKit-a4ee15c10414f9f794e103673b06b58e18ec7ab1c4721ec365d532c8f58b70ad", "ScKit-4f7cc95971dfc058"), now);
            editor.apply();
            Intent intent = new Intent(this, MainActivity.class);
            // 335544320 is 0x14000000, the sum of FLAG_ACTIVITY_NEW_TASK (0x10000000) and
            // FLAG_ACTIVITY_CLEAR_TOP (0x04000000).
            intent.addFlags(335544320);
            startActivity(intent);
        } else {
            this.imageLoader.setVisibility(View.GONE);
            Toast.makeText(this, this.texts.getPlaylist_is_not_working(), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, PlaylistActivity.class));
        }
        // Both outcomes close the splash screen.
        finish();
    }

    @Override
    public final void showLoader() {
        this.imageLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoader() {
        this.imageLoader.setVisibility(View.GONE);
    }

    /**
     * Left empty, so this event has no effect on this screen.
     */
    @Override
    public final void onEmptyEvent() {
    }

    /**
     * Left empty; the request body is not used here.
     */
    @Override
    public final void onRequestBodyReady(DataRequestBody dataRequestBody) {
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only a back key press going down is handled here; key releases and other keys go to the
        // default dispatch.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(keyEvent);
        }
        // While the loader is visible, back skips the dialog and goes straight to the playlist
        // screen.
        if (this.imageLoader.getVisibility() == View.VISIBLE) {
            this.exitRequested = true;
            startActivity(new Intent(this, PlaylistActivity.class));
            finish();
            return true;
        }
        this.exitRequested = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);
        String exitDialogTag = StringDecryptor.decrypt("ScKit-5305bc0199d52cd8931578904f715992", "ScKit-197c86c550e69b80");
        // A back press while the tagged dialog exists passes it to FragmentHelpers.remove and
        // consumes the key, so a second dialog is never stacked.
        Fragment openDialog = fragmentManager.findFragmentByTag(exitDialogTag);
        if (openDialog != null) {
            FragmentHelpers.remove(transaction, openDialog, null, false);
            return true;
        }
        ExitDialogFragment2 exitDialog = ExitDialogFragment2.newInstance(this.texts.getExit(), this.texts.getExit_description(), this.texts.getStr_yes(), this.texts.getNo());
        // The dialog's callback is a MultiPurposeHandler built with mode 0 and this activity.
        exitDialog.callback = new MultiPurposeHandler(0, this);
        exitDialog.show(fragmentManager, exitDialogTag);
        return true;
    }

public  void downImage() throws Exception {

    // All three URLs share this decoded host, each with its own fixed path.
    String hostUrl = BoxBRapp.decode(SHADEEDRebapp.PanelKey);

    new Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(StringDecryptor.decrypt("ScKit-75a6f440cbba84943012d10823f1a59537c55af1af511d20ab1893f1dadb0811", "ScKit-197c86c550e69b80"))
            .setUseDefaultSharedPreference(true)
            .build();
    DownloadImageTask task = new DownloadImageTask(this, new String[]{
            hostUrl + StringDecryptor.decrypt("ScKit-43579f1fe396287525adfd23c3490378", "ScKit-197c86c550e69b80"),
            hostUrl + StringDecryptor.decrypt("ScKit-c33e40863a7025c23ef576375bb4fdc5", "ScKit-197c86c550e69b80"),
            hostUrl + StringDecryptor.decrypt("ScKit-abe1c26922b6a4ee4d21d3b88802d4de44f0c7e087d13a286e15165bd642952c", "ScKit-197c86c550e69b80")});
    Void[] voidArr = new Void[0];
    // Runs the download as an AsyncTask with no arguments, since the URLs were passed to the
    // constructor.
    task.execute(voidArr);

}

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Fetches the one URL given to execute and returns the body as text, or null on failure.
     */
    private class HttpsGetTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            URL url;
            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                // Any I/O or URL failure is logged and ends in a null return, which onPostExecute
                // leaves undecoded.
                url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Get the response
                InputStream inputStream = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer buffer = new StringBuffer();
                String line = "";
                while ((line = reader.readLine()) != null) {
                    // A fixed separator is appended after every line, the last one included.
                    buffer.append(line).append(StringDecryptor.decrypt("ScKit-a5ab6bd4c609144f27f8e042b3830d49", "ScKit-4f2a8e7284a8b176"));
                }
                return buffer.toString();

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs after the successful return too, so the connection and reader are released
                // on every path.
                if (connection != null) {
                    connection.disconnect();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Runs on the main thread; a null result stays null instead of being passed to
                // decode.
                String settings = result == null ? null : BoxBRapp.decode(result);
                SplashActivity.Load_Content = settings;
            } catch (Throwable thrown) {
                // A decode failure is rethrown unchanged on the main thread instead of being
                // ignored.
                throw sneakyThrow(thrown);
            }
        }

    }

}
