/*
 * Runs the playlist-choice screen. It shows the device's MAC address and key, its trial or
 * activation status, and a three-column grid of playlists taken from the app info model. onCreate
 * fills the views and the adapter, and updateModel later swaps in a newer model and refreshes the
 * list and status. The pay flow sends a request in sendActivationRequest and reads the reply in
 * onPaymentResponse, which either marks the device activated or sends again until the retry limit.
 * A working load saves the chosen index and opens MainActivity in a fresh task. A failed load, the
 * Back key and editing all toggle tagged dialogs, where a second request for the same tag closes
 * the open dialog instead of opening another.
 */
package rendaNor.app4k.pages.playlist;

import callbacks.FragmentCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import actions.ActionHandler;
import actions.AddPlaylistDialog;
import actions.AppInfoFragment;
import actions.ExitDialogFragment2;
import actions.NoConnectionFragment;

import billing.BillingConnection;

import handlers.PlaylistCallbacks;
import handlers.PlaylistClickListener;

import app.util.FragmentHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import shadeed.xplayer.R;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.BaseActivity;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.BillingManager;
import rendaNor.app4k.base.view.LiveVerticalGridView;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.DataRequestBody;
import rendaNor.app4k.pages.MainActivity;

import strings.protect.cipher.runtime.core.decoder.StringCipher;

import app.bridge.ViewDragCallback;
import app.dispatch.DispatchRunnable;
import adapters.PlaylistAdapter;
import app.util.AppUtils;

import network.DataRequestSender;

/**
 * Relies on the inherited appInfoModel, wordModel and sharedPreferenceHelper. onCreate must bind
 * the view fields before updateModel, updateTrialStatus or the key handler run, because those use
 * the views without null checks.
 */
public class PlaylistActivity extends BaseActivity {
    public ImageView logoImage;
    public TextView macTrialText;
    public TextView trialText;
    public TextView macAddressText;
    public TextView macAddressLabel;
    public TextView descriptionText;
    public LiveVerticalGridView playlistGrid;
    public GifImageView progressBar;
    public TextView deviceKeyLabel;
    public TextView deviceKeyText;
    public Button reloadButton;
    public TextView uploadText;
    public TextView linkText;
    public TextView notiContentText;
    public TextView notiTitleText;
    public TextView versionText;
    public TextView scanCodeText;
    public Button payButton;
    public AddPlaylistDialog playlistDialog;
    public Button websiteButton;
    public PlaylistAdapter playlistAdapter;
    /**
     * Parses the expiry date string in updateTrialStatus into epoch milliseconds; the same
     * instance is reused for every parse.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringCipher.decode("ScKit-0fcd73d559d7634104cedb6d165615e3",
            "ScKit-5a0216e4c76c149c"));
    /**
     * Expiry instant in milliseconds. A value of 0 means unknown or unparseable, and
     * updateTrialStatus treats it as already expired.
     */
    public long expiredTime = 0L;
    public BillingManager billingHelper;
    /**
     * updateModel and removeSelectedPlaylist hand this same list object to the adapter, so changes
     * made to it show in the grid after notifyDataSetChanged.
     */
    public List playlists = new ArrayList<>();
    /**
     * Index of the chosen playlist. It is loaded from AppHelper at start and written to
     * preferences by onLoadComplete when the load works.
     */
    public int currentIndex = 0;
    /**
     * Grid position the key handler uses to decide when a D-pad move leaves the grid; it starts
     * equal to currentIndex.
     */
    public int focusedIndex = 0;
    /**
     * Entry that removeSelectedPlaylist deletes; while it is null that call does nothing.
     */
    public AppInfoModel.UrlModel selectedUrl = null;
    /**
     * Taken from the launching intent. When true, Back finishes the screen instead of offering the
     * exit dialog.
     */
    public boolean finishOnBack = false;
    /**
     * Counts the activation requests sent; onPaymentResponse sends again only while it is below 3.
     */
    public int retryCount = 0;


    /**
     * Binds and labels the views and picks the TV or touch grid setup. Then either shows the
     * stored MAC and key or asks for app info, and finally builds the adapter and billing helper.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupFullscreenWindow(this);
        setContentView(R.layout.activity_playlist);
        // appInfoModel may be null here. The list then stays the empty ArrayList from the field,
        // and both indices stay 0.
        if (appInfoModel != null) {
            this.playlists = this.appInfoModel.getResult();
            currentIndex = AppHelper.getPlaylistIndex(this);
            focusedIndex = currentIndex;


        }
        wordModel = AppHelper.getWords(this);
        playlistGrid = findViewById(R.id.recycler_playlist);
        macAddressText = findViewById(R.id.txt_mac_address);
        macTrialText = findViewById(R.id.str_mac_trial);
        trialText = findViewById(R.id.str_trial);
        scanCodeText = findViewById(R.id.str_scan_code);
        reloadButton = findViewById(R.id.btn_reload);
        deviceKeyLabel = findViewById(R.id.str_device_key);
        descriptionText = findViewById(R.id.txt_description);
        macAddressLabel = findViewById(R.id.str_mac_address);
        deviceKeyText = findViewById(R.id.txt_device_key);
        versionText = findViewById(R.id.txt_version);
        notiTitleText = findViewById(R.id.notiTitle);
        notiContentText = findViewById(R.id.notiContent);
        uploadText = findViewById(R.id.str_upload);
        websiteButton = findViewById(R.id.btn_web_site);
        logoImage = findViewById(R.id.image_logo);
        linkText = findViewById(R.id.str_link);
        ((TextView) findViewById(R.id.txt_add)).setText(this.wordModel.getPlaylists());
        progressBar = findViewById(R.id.progress_bar);
        payButton = findViewById(R.id.btn_pay);
        payButton.setText(wordModel.getPay_with_google_pay());
        reloadButton.setText(wordModel.getReload());
        reloadButton.setOnClickListener(new PlaylistClickListener(this, 1));
        websiteButton.setOnClickListener(new PlaylistClickListener(this, 2));
        // On TV the grid's own column count and focus handling are used, and the scan-code text
        // replaces the website button. Elsewhere a GridLayoutManager supplies the three columns.
        if (AppHelper.isTv(this)) {
            playlistGrid.setNumColumns(3);
            playlistGrid.setLoop(false);
            playlistGrid.setPreserveFocusAfterLayout(true);
            logoImage.setVisibility(View.VISIBLE);
            websiteButton.setVisibility(View.GONE);
            scanCodeText.setVisibility(View.VISIBLE);
        } else {
            playlistGrid.setLayoutManager(new GridLayoutManager(this, 3));
            logoImage.setVisibility(View.GONE);
            websiteButton.setVisibility(View.VISIBLE);
            scanCodeText.setVisibility(View.GONE);
        }
        websiteButton.setText(wordModel.getOpen_website());
        if (appInfoModel != null) {
            notiTitleText.setText(this.appInfoModel.getNoteTitle());
            notiContentText.setText(this.appInfoModel.getNoteContent());
            linkText.setText(this.appInfoModel.getWebSite_link());
        }
        uploadText.setText(this.wordModel.getTo_add_manage());
        macAddressLabel.setText(this.wordModel.getMac_address());
        // The MAC address is made at the start, so it shows while the app info is still asked for.
        this.macAddressText.setText(sharedPreferenceHelper.getMacAddress());
        // If either value is missing or empty, a fresh app-info request is made. The key text then
        // stays blank until updateModel copies both values from preferences.
        if (sharedPreferenceHelper.getMacAddress() == null || (sharedPreferenceHelper.getMacAddress()).isEmpty()
                || sharedPreferenceHelper.getDeviceKey() == null || (sharedPreferenceHelper.getDeviceKey()).isEmpty()) {
            requestAppInfo();
        } else {
            this.macAddressText.setText(sharedPreferenceHelper.getMacAddress());
            this.deviceKeyText.setText(sharedPreferenceHelper.getDeviceKey());
        }
        scanCodeText.setText(this.wordModel.getScan_code());
        deviceKeyLabel.setText(this.wordModel.getDevice_key());
        MyApp.allowAllThreadPolicy();
        ((MyApp) getApplicationContext()).loadVersionName();
        versionText.setText(StringCipher.decode("ScKit-9cf90b363d940b9615fc033f74a42111",
                "ScKit-85df498ee5cac026") + MyApp.versionName);
        // When the local version counts as newer than the model's, the whole MAC and key block is
        // hidden.
        if (AppUtils.isLocalVersionNewer(this.appInfoModel)) {
            findViewById(R.id.mac_info_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.imCopyMac).setOnClickListener(new PlaylistClickListener(this, 3));
        findViewById(R.id.imCopyKey).setOnClickListener(new PlaylistClickListener(this, 4));
        finishOnBack = getIntent().getBooleanExtra(StringCipher.decode("ScKit-565c37d4526611e630e432e3efe4bf0e",
                "ScKit-8854717fcce9ebfe"), false);
        pendingRefresh = false;
        setPendingRefresh(false);
        // getResult can return null, and the adapter's list copy below would fail on a null list.
        if (playlists == null) {
            playlists = new ArrayList<>();
        }
        updateTrialStatus();

        String addPlaylist = wordModel.getAdd_playlist();
        boolean localVersionNewer = AppUtils.isLocalVersionNewer(appInfoModel);
        ActionHandler actionHandler = new ActionHandler(5, this);
        PlaylistAdapter adapter = new PlaylistAdapter();
        // The -1 is overwritten three lines below by currentIndex, so the stored playlist index is
        // what starts highlighted.
        adapter.selectedIndex = -1;
        // The adapter starts with a copy here, but updateModel and removeSelectedPlaylist later
        // give it the activity's list itself.
        adapter.items = new ArrayList<>(playlists);
        adapter.listener = actionHandler;
        adapter.selectedIndex = currentIndex;
        adapter.localVersionNewer = localVersionNewer;
        adapter.addPlaylistText = addPlaylist;
        playlistAdapter = adapter;
        playlistGrid.setAdapter(adapter);
        // Posting queues the task on the grid to run after onCreate returns. The key handler posts
        // the same task when focus leaves the reload button.
        playlistGrid.post(new DispatchRunnable(13, this));
        PlaylistCallbacks billingCallback = new PlaylistCallbacks(this);
        billingHelper = new BillingManager(this, billingCallback);
        // Listener codes 0 to 4, set here and above, tie the pay, reload, website, copy-MAC and
        // copy-key clicks to this activity.
        payButton.setOnClickListener(new PlaylistClickListener(this, 0));

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The billing connection is ended only when a client exists and reports ready, so a
        // connection that never came up is left alone.
        BillingManager helper = billingHelper;
        if (helper != null) {
            BillingConnection billingClient = (BillingConnection) helper.client;
            if (billingClient != null && billingClient.isReady()) {
                ((BillingConnection) helper.client).endConnection();
            }
        }
    }

    /**
     * Only key-down events are examined. A handled key returns true and skips the default
     * handling; anything else goes to super.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                // Left from reload makes reload unfocusable and hands focus back to the grid; Left
                // from pay moves focus to reload.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (reloadButton.hasFocus()) {
                        reloadButton.setFocusable(false);
                        playlistGrid.post(new DispatchRunnable(13, this));
                        return true;
                    } else if (payButton.hasFocus()) {
                        reloadButton.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Pay can take focus only while it is visible, which updateTrialStatus
                    // decides.
                    if (reloadButton.hasFocus()
                            && payButton.getVisibility() == View.VISIBLE
                    ) {
                        payButton.setFocusable(true);
                        payButton.requestFocus();
                        return true;
                    }
                    // Jump to the reload button from the last column or past the last item
                    if (focusedIndex % 3 == 2 || focusedIndex == playlists.size()) {
                        reloadButton.setFocusable(true);
                        reloadButton.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Example: with 7 playlists the threshold is 4, so focused indices 5 and above
                    // jump to reload. With fewer than 3 playlists the threshold is negative, so
                    // every position jumps.
                    if (focusedIndex > playlists.size() - 3) {
                        reloadButton.setFocusable(true);
                        reloadButton.requestFocus();
                        return true;
                    }
                    break;

                case KeyEvent.KEYCODE_DPAD_UP:
                    // Up from reload returns focus to the grid the same way Left does.
                    if (reloadButton.hasFocus()) {
                        reloadButton.setFocusable(false);
                        playlistGrid.post(new DispatchRunnable(13, this));
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // Back toggles the exit dialog. If one is already shown under the tag, it is
                    // removed; otherwise a new one opens with PlaylistCallbacks receiving the
                    // answer.
                    if (!finishOnBack) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);
                        String tag = StringCipher.decode("ScKit-c61fdce811ecf933326ab83393ee7dc1",
                                "ScKit-84eff857d70edc46");
                        Fragment fragment = fragmentManager.findFragmentByTag(tag);
                        if (fragment != null) {
                            FragmentHelpers.remove(fragmentTransaction, fragment, null, false);
                            return true;
                        }
                        ExitDialogFragment2 exitDialog = ExitDialogFragment2.newInstance(wordModel.getExit(),
                                wordModel.getExit_description(), wordModel.getStr_yes(), wordModel.getNo());
                        exitDialog.callback = new PlaylistCallbacks(this);
                        exitDialog.show(fragmentManager, tag);
                        return true;
                    } else {
                        // No return follows finish(), so control falls into default and the event
                        // still goes to super.dispatchKeyEvent.
                        finish();
                    }

                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Toggles the add/edit playlist dialog like the exit dialog: a call while it is shown only
     * removes it. editIndex is handed to the dialog along with PlaylistCallbacks as its listener.
     */
    public final void showEditDialog(int editIndex) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);
        String tag = StringCipher.decode("ScKit-04538a509f6d4c008bbba5228e322a60",
                "ScKit-84eff857d70edc46");
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentHelpers.remove(fragmentTransaction, fragment, null, false);
            return;
        }
        PlaylistCallbacks confirmListener = new PlaylistCallbacks(this);

        playlistDialog = new AddPlaylistDialog();
        playlistDialog.context = this;
        playlistDialog.listener = confirmListener;
        playlistDialog.editIndex = editIndex;
        playlistDialog.show(fragmentManager, tag);
    }

    /**
     * Takes a newly received model, hides the loader, and refreshes the list, MAC, key and trial
     * views. With a null model only the loader and the field change.
     */
    @Override
    public final void updateModel(AppInfoModel model) {
        hideLoader();
        this.appInfoModel = model;
        if (this.appInfoModel != null) {
            if (this.appInfoModel.getResult() == null) {
                this.playlists = new ArrayList<>();
            } else {
                this.playlists = this.appInfoModel.getResult();
            }
            macAddressText.setText(sharedPreferenceHelper.getMacAddress());
            deviceKeyText.setText(sharedPreferenceHelper.getDeviceKey());
            updateTrialStatus();

            // From here the adapter shares this list rather than holding a copy.
            playlistAdapter.items = playlists;
            playlistAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Sets the status texts and pay button from the expiry date and the is_trial flag. An expiry
     * three days ahead leaves 259200000 ms, under the seven-day mark, so unless is_trial is 2 the
     * trial texts show. A past expiry, or expiredTime of 0, shows the expired text.
     */
    public final void updateTrialStatus() {
        try {
            expiredTime = dateFormat.parse(appInfoModel.getExpiredDate()).getTime();
        } catch (Exception e) {
            expiredTime = 0L;
        }

        if (appInfoModel != null) {
            // 604800000 ms is seven days
            if (appInfoModel.getIs_trial() == 2 || this.expiredTime - new Date().getTime() > 604800000L) {
                macTrialText.setText(wordModel.getMac_activated());
                payButton.setVisibility(View.GONE);
                descriptionText.setText(wordModel.getEnjoy_tv());
                trialText.setVisibility(View.GONE);
            } else {
                if (expiredTime - new Date().getTime() > 0L) {
                    macTrialText.setText(wordModel.getTv_is_trial());
                    trialText.setText(wordModel.getStr_trial_description());
                    trialText.setVisibility(View.VISIBLE);

                } else {
                    macTrialText.setText(wordModel.getTv_mac_expired());
                    trialText.setVisibility(View.GONE);

                }
                // Outside the activated case, the pay button shows only when pay settings exist
                // and are enabled.
                payButton.setVisibility(appInfoModel.getPay() != null && appInfoModel.getPay().isEnabled() ? View.VISIBLE : View.GONE);
            }
        }
        // This check runs even with a null model, so Amazon devices never show the pay button.
        if (AppUtils.isAmazonDevice()) {
            payButton.setVisibility(View.GONE);

        }

    }

    /**
     * Deletes selectedUrl from the list, refreshes the grid, saves and logs the changed model,
     * then requests fresh app info. List.remove matches by equals, so an entry not in the list
     * changes nothing, yet the later steps still run. Any exception is swallowed, and steps
     * already done stay done.
     */
    @Override
    public final void removeSelectedPlaylist() {
        try {
            if (selectedUrl != null) {
                playlists.remove(selectedUrl);
                playlistAdapter.items = playlists;
                playlistAdapter.notifyDataSetChanged();
                appInfoModel.setResult(playlists);
                sharedPreferenceHelper.saveAppInfo(appInfoModel);
                AppUtils.saveLogEntry(appInfoModel, this);
                requestAppInfo();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public final void onEmptyEvent() {
    }

    /**
     * On success, stores the current time and the chosen index, opens MainActivity in a cleared
     * task and finishes. On failure, toggles the no-connection dialog.
     */
    @Override
    public final void onLoadComplete(boolean works) {
        if (works) {
            this.progressBar.setVisibility(View.GONE);
            // Whole seconds rather than milliseconds are stored: 12345 ms becomes 12.
            long currentSeconds = System.currentTimeMillis() / 1000L;
            SharedPreferences.Editor editor = ((SharedPreferences) sharedPreferenceHelper.preferences).edit();
            editor.putLong(StringCipher.decode("ScKit-c9ee20530122d4f41ab1ab1673377cc64419a540026bd6c174485e875f572dd3",
                    "ScKit-5a0216e4c76c149c"), currentSeconds);
            editor.apply();
            SharedPreferences.Editor indexEditor = ((SharedPreferences) sharedPreferenceHelper.preferences).edit();
            indexEditor.putInt(StringCipher.decode("ScKit-13d1f58c1faf69ee119e2197c2dda007137f29ab70d8eef6680bac56c100b4c8",
                    "ScKit-5a0216e4c76c149c"), this.currentIndex);
            indexEditor.apply();
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK drops this screen and everything under it, so Back from
            // MainActivity cannot return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            this.progressBar.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            String tag = StringCipher.decode("ScKit-327dd5f3b7d34a0fb1e688a8c9ee32c4dce7e801ef42ebbd20a62904ce2b2ccb",
                    "ScKit-5a0216e4c76c149c");
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // If the dialog is already open, it is removed and nothing new is shown, so a second
            // failure while it is up closes it.
            if (fragment != null) {
                FragmentHelpers.remove(fragmentTransaction, fragment, null, true);
                return;
            }
            String message = wordModel.getPlaylist_is_not_working();
            NoConnectionFragment noConnectionDialog = new NoConnectionFragment();
            noConnectionDialog.context = this;
            noConnectionDialog.message = message;
            noConnectionDialog.callback = new FragmentCallback(13, this);
            noConnectionDialog.show(fragmentManager, tag);
        }
    }

    @Override
    public final void hideLoader() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showLoader() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Decrypts the reply and reads one JSON field. If it matches the expected value
     * case-insensitively, the model is marked activated (is_trial 2, paid through Google Pay),
     * saved, the pay button hidden, and updateModel rerun so the status texts switch. Every other
     * outcome throws inside the try and lands in the outer catch.
     */
    @Override
    public final void onPaymentResponse(DataRequestBody body) {
        String responseKey = StringCipher.decode("ScKit-6b82600720ae096d15e999abadfbec9a",
                "ScKit-5a0216e4c76c149c");
        try {
            // A null data field skips everything, including the resend.
            if (body.getData() != null) {
                String data = ViewDragCallback.decryptText(body.getData());
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has(responseKey)) {
                        String value = jsonObject.getString(responseKey);
                        if (value.equalsIgnoreCase(StringCipher.decode("ScKit-0d984dda5dd4c522cc5ad7163697e306",
                                "ScKit-5a0216e4c76c149c"))) {
                            appInfoModel.setIs_trial(2);
                            appInfoModel.setIs_google_pay(true);
                            SharedPreferences.Editor editor = ((SharedPreferences) sharedPreferenceHelper.preferences).edit();
                            editor.putBoolean(StringCipher.decode("ScKit-4a875cc7db4b8dcd10d125982471472f",
                                    "ScKit-5a0216e4c76c149c"), true);
                            editor.apply();
                            sharedPreferenceHelper.saveAppInfo(appInfoModel);
                            payButton.setVisibility(View.GONE);
                            updateModel(appInfoModel);
                        } else {
                            throw new RuntimeException(new Exception());
                        }
                    } else {
                        throw new RuntimeException(new Exception());
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(new Exception());
                }
            }
        } catch (Exception e) {
            // Retry the activation request at most three times
            if (retryCount < 3) {
                // retryCount grows only in sendActivationRequest, so once three requests in all
                // have gone out, failures stop producing new ones.
                sendActivationRequest();
            }
        }
    }

    /**
     * Builds an activation request from the Android id, app id, version and current time,
     * encrypting each part, and sends it to the pay path. appInfoModel and its pay settings must
     * be non-null, since getPrice and getPay are read without checks.
     */
    public final void sendActivationRequest() {
        String APP_CODE = sharedPreferenceHelper.getAppId()
                + StringCipher.decode("ScKit-851a0313e6f1d2968232fa67fe9b42ec",
                "ScKit-5a0216e4c76c149c") + MyApp.versionName;
        long currentTime = System.currentTimeMillis();
        // The multiplication runs first and the concatenation then goes left to right, so id "abc"
        // with time 1000 gives "abc10002000".
        String signature = ViewDragCallback.encryptText(AppUtils.getAndroidId(this) + currentTime + 2L * currentTime);
        String pattern = StringCipher.decode("ScKit-3e873612ab366a47ef2699db07474b32",
                "ScKit-5a0216e4c76c149c");
        // replaceAll treats the pattern as a regular expression, and the same removal is applied
        // to every encrypted part below.
        signature = signature.replaceAll(pattern, "");
        String deviceId = AppUtils.getAndroidId(this);
        String middle = StringCipher.decode("ScKit-db069ef720cd6fed933a1abcda908aa0",
                "ScKit-5a0216e4c76c149c");
        String data2 = ViewDragCallback.encryptText(deviceId + middle + APP_CODE).replaceAll(pattern, "");
        String data3 = ViewDragCallback.encryptText(AppUtils.getAndroidId(this) + middle + APP_CODE
                + StringCipher.decode("ScKit-174bc1a511214b1131a7531383fd4cdc",
                "ScKit-84eff857d70edc46") + currentTime).replaceAll(pattern, "");
        String data4 = ViewDragCallback.encryptText(AppUtils.getAndroidId(this) + currentTime).replaceAll(pattern, "");
        String version = ViewDragCallback.encryptText(AppUtils.getAndroidId(this)).replaceAll(pattern, "");
        String version2 = ViewDragCallback.encodeText(AppUtils.getAndroidId(this)).replaceAll(pattern, "");
        String data = ViewDragCallback.buildRequestData(AppUtils.getEncodedAndroidId(this), appInfoModel.getPrice(),
                sharedPreferenceHelper.getAppId());
        DataRequestBody body = new DataRequestBody(data);
        String baseLink = NativeBridge2.basePathSecond;
        String path = appInfoModel.getPay().getPath();
        // The base path's placeholder is replaced with the pay path from the model.
        String link = baseLink.replace(StringCipher.decode("ScKit-92104ceb91d504ef8e0031ef248d7800",
                "ScKit-84eff857d70edc46"), path);
        DataRequestSender.sendRequest(this, 4000, body, link, signature, data2, data3, data4, version, version2);
        // Counted after the send, so the first request leaves retryCount at 1.
        retryCount++;
    }
}
