/*
 * Shows a full-screen account dialog and fills its labeled rows from stored app info, the saved
 * login and localized words, all read once in onCreateView. The caller must assign activity, which
 * is the context for the preferences helper and the word lookup, and homeScreen, whose activity's
 * account icon is reset when the dialog closes. Login details come from a JSON string in
 * preferences, and app info and the MAC address come from the helper. The status row is chosen
 * from the trial flag and the app expiry date. Clicks on the root view, the click area and the pay
 * button all go to ViewClickHandler, told apart by a kind code.
 */
package actions;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import shadeed.xplayer.R;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.LoginModel;
import rendaNor.app4k.models.WordModels;
import rendaNor.app4k.pages.ExitMenuCallback;
import rendaNor.app4k.pages.MainActivity;
import com.google.gson.reflect.TypeToken;
import app.util.AppUtils;

public class AccountDialogFragment extends DialogFragment {
    public ExitMenuCallback homeScreen;

    public TextView accountLabel, usernameLabel, macLabel, statusLabel, expireLabel, playlistExpireLabel, deviceKeyLabel;
    public TextView usernameValue, macValue, statusValue, expireValue, connectionsValue, maxConnectionsValue, playlistExpireValue, deviceKeyValue;

    public AppInfoModel appInfo;
    public LoginModel loginModel;
    public Button payButton;
    /**
     * Parses the app expiry date into expiryMillis; text that does not match leaves expiryMillis
     * at zero through the catch in onCreateView.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * App expiry in epoch milliseconds, or zero when the date is absent or unparsable; zero makes
     * the seven-day check in onCreateView fail.
     */
    public long expiryMillis = 0;

    public rendaNor.app4k.base.helper.AppUtils prefsHelper;
    public WordModels words = new WordModels();
    public MainActivity activity;
    public View clickArea;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Restores the default account icon on the home screen, so homeScreen and its activity
        // must be set before the dialog is dismissed.
        super.onDismiss(dialog);
        homeScreen.activity.accountIcon.setImageResource(R.drawable.icon_account);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Full-screen translucent theme with no title bar, so the dialog covers the whole screen
        // with a see-through window background.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        accountLabel = view.findViewById(R.id.str_account);
        usernameLabel = view.findViewById(R.id.str_username);
        macLabel = view.findViewById(R.id.str_mac);
        statusLabel = view.findViewById(R.id.str_state);
        expireLabel = view.findViewById(R.id.str_expire);
        deviceKeyLabel = view.findViewById(R.id.str_device_key);
        TextView connectionsLabel = view.findViewById(R.id.str_connections);
        TextView maxConnectionsLabel = view.findViewById(R.id.str_max_connections);
        playlistExpireLabel = view.findViewById(R.id.str_playlist_expire);
        clickArea = view.findViewById(R.id.view_click);
        usernameValue = view.findViewById(R.id.txt_username);
        macValue = view.findViewById(R.id.txt_mac);
        statusValue = view.findViewById(R.id.txt_state);
        expireValue = view.findViewById(R.id.txt_expire);
        deviceKeyValue = view.findViewById(R.id.txt_device_key);
        connectionsValue = view.findViewById(R.id.txt_connections);
        maxConnectionsValue = view.findViewById(R.id.txt_max_connections);
        playlistExpireValue = view.findViewById(R.id.txt_playlist_expire);

        // The click area, pay button and root view share one handler class with kinds 1, 2 and 0;
        // what each kind does is decided inside ViewClickHandler.
        clickArea.setOnClickListener(new ViewClickHandler(this, 1));

        payButton = view.findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new ViewClickHandler(this, 2));

        view.setOnClickListener(new ViewClickHandler(this, 0));
        // activity must be set by the caller before the view is created, because it supplies the
        // context here and for the word lookup below.
        prefsHelper = new rendaNor.app4k.base.helper.AppUtils(this.activity, 0);
        appInfo = prefsHelper.getAppInfo();

        // The saved login is stored as JSON in the preferences
        LoginModel savedLogin = null;
        // An empty string, a parse error or any other exception leaves savedLogin null, so the
        // login rows keep their inflated text.
        try {
            String json = ((SharedPreferences) prefsHelper.preferences).getString("login_models", "");
            if (json != null && !json.isEmpty()) {
                Gson gson = (Gson) prefsHelper.gson;
                savedLogin = (LoginModel) gson.fromJson(json, TypeToken.get(LoginModel.class));
            }
        } catch (Exception e) {
        }
        loginModel = savedLogin;

        // Guest sessions blank the username, connection and playlist expiry rows; non-guest
        // sessions fill them only when a login was parsed.
        if (prefsHelper.isGuest()) {
            usernameValue.setText("");
            connectionsValue.setText("");
            maxConnectionsValue.setText("");
            playlistExpireValue.setText("");
        } else {
            if (loginModel != null) {
                usernameValue.setText(loginModel.getUsername());
                connectionsValue.setText(loginModel.getActive_cons());
                maxConnectionsValue.setText(loginModel.getMax_connections());
                // Expiry is given in seconds; a missing or zero value means no expiry
                Long expDate = loginModel.getExp_date();
                String playlistExpire = "unlimited";
                // exp_date is in seconds and is scaled to milliseconds, so 86400 becomes
                // 86,400,000 ms, one day after the epoch; a formatting error keeps the text as
                // unlimited.
                if (expDate != null && expDate.longValue() != 0L) {
                    try {
                        Calendar calendar = Calendar.getInstance(Locale.getDefault());
                        calendar.setTimeInMillis(expDate * 1000L);
                        playlistExpire = DateFormat.format("dd/MM/yyyy", calendar).toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                playlistExpireValue.setText(playlistExpire);
            }
        }
        // Any failure, such as a missing or non-matching date, sets expiryMillis to zero.
        try {
            expiryMillis = dateFormat.parse(appInfo.getExpiredDate()).getTime();
        } catch (Exception e) {
            expiryMillis = 0;
        }
        macValue.setText(prefsHelper.getMacAddress());
        words = AppHelper.getWords(this.activity);
        // Active when the trial flag equals 2 or the app expiry is more than seven days
        // (604,800,000 ms) ahead; with expiryMillis zero the difference is negative, so the trial
        // label shows unless the flag is 2.
        if (appInfo.getIs_trial() == 2 || (expiryMillis - new Date().getTime() > 86400000L * 7L)) {
            statusValue.setText(words.getActive());
            payButton.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.GONE);
            statusValue.setText(words.getFree_trial());
        }

        // Hides the pay button again whenever the device check in app.util.AppUtils reports true.
        if (AppUtils.isAmazonDevice()) {
            payButton.setVisibility(View.GONE);
        }
        // If reading the expiry date throws, the localized unlimited word is shown instead.
        try {
            expireValue.setText(appInfo.getExpiredDate());
        } catch (Exception e) {
            expireValue.setText(words.getUnlimited());
        }
        deviceKeyValue.setText(appInfo.getDevice_key());


        accountLabel.setText(words.getAccount());
        usernameLabel.setText(words.getUsername());
        macLabel.setText(words.getMac_address());
        expireLabel.setText(words.getExpire_date());
        statusLabel.setText(words.getApp_status());
        deviceKeyLabel.setText(words.getDevice_key());
        playlistExpireLabel.setText(words.getPlaylist_expire_date());
        // Joins the localized payment label with the app price in parentheses; a price of 4.99
        // gives the label followed by ($4.99).
        payButton.setText(words.getPay_with_google_pay() + "($" + appInfo.getPrice() + ")");

        return view;
    }
}
