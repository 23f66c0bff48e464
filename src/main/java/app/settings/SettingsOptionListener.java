/*
 * Handles option choices from the settings screen for one presenter. The kind fixed at
 * construction decides which preference a chosen index is written to and which result bundle a
 * refresh sends. The same object also serves as the callback for the install-permission activity
 * result and as a refresh listener. Preference writes go to the presenter's AppUtils
 * SharedPreferences through apply(), so they are saved asynchronously.
 */
package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import app.util.FragmentHelpers;

import java.io.File;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.helper.AppUtils;
import secure.text.kit.core.codec.runtime.MagicBox;

public final class SettingsOptionListener implements androidx.activity.result.ActivityResultCallback, refresh.RefreshListener {
    public final MainPresenter owner;

    public final int kind;

    public SettingsOptionListener(MainPresenter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public void refreshList() {
        // Kind 3 reports type 0, and every other kind reports its own kind as the type; both
        // bundles carry refresh=true.
        switch (this.kind) {
            default:
                Bundle categoriesResult = new Bundle();
                categoriesResult.putInt("type", this.kind);
                categoriesResult.putBoolean("refresh", true);
                owner.getResultHandler().handleResult(categoriesResult);
                return;
            case 3:
                Bundle favoritesResult = new Bundle();
                favoritesResult.putInt("type", 0);
                favoritesResult.putBoolean("refresh", true);
                owner.getResultHandler().handleResult(favoritesResult);
                return;
        }
    }

    /** The favourite channels' order was saved: the live lists are drawn again. */
    @Override
    public void onRefresh() {
        refreshList();
    }

    public void onOptionSelected(int index) {
        SharedPreferences.Editor editor;
        // Kinds 3, 4 and any value above 8 fall to default and store the raw index as the external
        // player choice.
        switch (this.kind) {
            default:
                editor = ((SharedPreferences) owner.appUtils.preferences).edit();
                editor.putInt("external_player", index);
                editor.apply();
                return;
            case 0: {
                AppUtils appUtils = owner.appUtils;
                // Index 0 stores false (list) and any other index stores true.
                boolean grid = index != 0;
                editor = ((SharedPreferences) appUtils.preferences).edit();
                editor.putBoolean("is_grid", grid);
                editor.apply();
                return;
            }
            case 1: {
                AppUtils appUtils = owner.appUtils;
                // Only index 1 enables the flag; any other index, including 0, stores false.
                boolean allowProtocol = index == 1;
                editor = ((SharedPreferences) appUtils.preferences).edit();
                editor.putBoolean("is_allow_protocol", allowProtocol);
                editor.apply();
                return;
            }
            case 2: {
                AppUtils appUtils = owner.appUtils;
                String format = "m3u8";
                // Index 0 stores "ts" and every other index stores "m3u8".
                if (index == 0)
                    format = "ts";
                editor = ((SharedPreferences) appUtils.preferences).edit();
                editor.putString("live_stream_format", format);
                editor.apply();
                return;
            }
            case 5: {
                MainPresenter mainPresenter = owner;
                SharedPreferences.Editor editor1 = ((SharedPreferences) mainPresenter.appUtils.preferences).edit();
                // The key is decoded at runtime. After the index is stored, the presenter's time
                // display refreshes so the new setting shows at once.
                editor1.putInt(MagicBox.decode("ScKit-b977bf451db4af84a37c375d8ee23a32", "ScKit-171f02807c24ae1f"), index);
                editor1.apply();
                mainPresenter.timeDisplay.refresh();
                return;
            }
            case 6: {
                MainPresenter mainPresenter = owner;
                // Index 0 stores 25 when app.util.AppUtils.isAmazonDevice() is true and 21
                // otherwise; every other index stores 12.
                if (index == 0) {
                    if (app.util.AppUtils.isAmazonDevice())
                        mainPresenter.appUtils.setDeviceType(25);
                    else
                        mainPresenter.appUtils.setDeviceType(21);
                } else {
                    mainPresenter.appUtils.setDeviceType(12);
                }
                return;
            }
            case 7:
                SharedPreferences.Editor editor2 = ((SharedPreferences) owner.appUtils.preferences).edit();
                // The raw option index is stored, so the meaning of each number depends on the
                // order of the options offered.
                editor2.putInt("update_period", index);
                editor2.apply();
                return;
            case 8:
                SharedPreferences.Editor editor3 = ((SharedPreferences) owner.appUtils.preferences).edit();
                editor3.putInt("live_order", index);
                editor3.apply();
                return;
        }
    }

    // Result of the install-permission request: installs the downloaded APK when granted
    @Override
    public void onActivityResult(Object object) {
        int resultCode = ((androidx.activity.result.ActivityResult) object).getResultCode();
        MainPresenter mainPresenter = owner;
        // Any result other than RESULT_OK, including a dismissed dialog, only shows the toast and
        // installs nothing.
        if (resultCode != Activity.RESULT_OK) {
            Toast.makeText(mainPresenter.requireHostContext(), "Permission to install apps denied", Toast.LENGTH_SHORT).show();
            return;
        }
        File file;
        // The path must match the one ApkDownloadTask wrote to, with the same version check and
        // file name, or the install points at a missing file.
        String path = Environment.getExternalStorageDirectory() + "/";
        path = FragmentHelpers.concat(path, "rendaNor.app4k.apk");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            file = new File(MyApp.get(mainPresenter.getHostContext()).getExternalFilesDir(null), "rendaNor.app4k.apk");
        } else {
            file = new File(path);
        }
        mainPresenter.installApk(file);
    }
}
