/*
 * Static helpers used across the app's screens: log-file storage, checks for installed external
 * player and video apps, video launching, window setup, version checks, and formatting of times,
 * durations, languages and labels. The two log helpers share the name in logFileName: saveLogEntry
 * writes a Base64-encoded JSON record into the app's external files directory, and readLogFile
 * reads that same file back as text. The app lookups scan the static arrays in order and return
 * the first installed, enabled entry; playYoutubeVideo relies on findYoutubeApp for this on TV
 * devices. The category-name lookups read lists held statically on MyApp, so those lists must be
 * filled before these methods are called.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.emoji2.text.q_2;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import players.ExternalPlayerInfo;

import shadeed.xplayer.R;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.BaseActivity;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.TrackInfoObj;

import androidx.appcompat.app.AppCompatActivity;

import vlc.VlcPlayerInfo;

public abstract class AppUtils {
    /**
     * The array order sets the preference: findInstalledPlayer returns the first entry whose
     * package is installed and enabled.
     */
    public static final ExternalPlayerInfo[] videoPlayers = new ExternalPlayerInfo[]{new ExternalPlayerInfo("com.mxtech.videoplayer.pro", "com.mxtech.videoplayer.ActivityScreen", 2), new ExternalPlayerInfo("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen", 2)};
    public static final q_2[] youtubeApps = new q_2[]{new q_2("com.google.android.youtube.tv", 8), new q_2("com.google.android.youtube", 8), new q_2("com.amazon.firetv.youtube", 8), new q_2("com.liskovsoft.videomanager", 8)};
    public static final VlcPlayerInfo[] vlcApps = new VlcPlayerInfo[]{new VlcPlayerInfo()};
    /**
     * Bare file name, resolved against the app's external files directory by both saveLogEntry and
     * readLogFile, so the writer and the reader always meet on the same file.
     */
    public static final String logFileName;

    static {
        new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        logFileName = "log.txt";
    }

    /**
     * Serializes the entry with Gson, encodes the UTF-8 bytes as Base64 and writes the text as one
     * record. Because any existing file is deleted first, the file holds only the latest entry,
     * even though the stream is opened in append mode.
     */
    public static void saveLogEntry(AppInfoModel entry, Context context) {
        Gson gson = new Gson();
        try {
            File logFile = new File(MyApp.get(context).getExternalFilesDir(null), logFileName);
            if (logFile.exists())
                logFile.delete();
            logFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(logFile, true);
            String entryStr = gson.toJson(entry);
            byte[] data = entryStr.getBytes(StandardCharsets.UTF_8);
            String contents = new String(Base64.encode(data, Base64.DEFAULT));
            // Base64.DEFAULT ends its output with a newline and breaks long output every 76
            // characters. The trim removes only the trailing newline, and the platform line
            // separator then ends the record.
            contents = contents.trim();
            contents += System.getProperty("line.separator");
            // The stream is closed after the write, and write errors are only logged.
            try (fos) {
                fos.write(contents.getBytes());
            }
        } catch (FileNotFoundException e) {
            Log.e("xb.c", e.getMessage());
        } catch (IOException e) {
            Log.e("xb.c", e.getMessage());
        }
    }

    /**
     * Blank input, null or "", hides the view with GONE, so it takes no layout space. Any other
     * text shows the view again, so one view can be reused across items.
     */
    public static void setTextOrHide(TextView tv, String str) {
        if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    public static void playYoutubeVideo(Context ctx, String videoId) {
        // On TV the intent is pinned with setPackage to an app found by findYoutubeApp, and a
        // toast is shown when none is installed. Other devices use the vnd.youtube scheme and let
        // the system pick a handler.
        if (AppHelper.isTv(ctx)) {
            q_2 ytApp = findYoutubeApp(ctx);
            if (ytApp != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=".concat(videoId)));
                intent.setPackage(ytApp.o);
                ctx.startActivity(intent);
            } else {
                Toast.makeText(ctx, "Please install youtube App.", Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:".concat(videoId)));
                // NEW_TASK lets the call work from a non-Activity context. CLEAR_TASK together
                // with it starts the target task fresh. A missing handler throws, which the catch
                // only prints.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ctx.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setupFullscreenWindow(AppCompatActivity ctx) {
        ctx.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ctx.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ctx.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Lifts every StrictMode thread check on the calling thread, so later disk or network work
        // on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // For right-to-left layouts the locale is kept but the layout direction is taken from an
        // English locale, which forces left-to-right layout while the text stays localized.
        if (ctx.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            Locale defLocale = Locale.getDefault();
            Configuration localeConfig = ctx.getResources().getConfiguration();
            localeConfig.setLocale(defLocale);
            localeConfig.setLayoutDirection(new Locale("en"));
            ctx.getResources().updateConfiguration(localeConfig, ctx.getResources().getDisplayMetrics());
        }
    }

    public static boolean isAmazonDevice() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // The manufacturer is lowercased before matching, but the model check is case-sensitive.
        return manufacturer.contains("amazon") || Build.MODEL.contains("AFT");
    }

    public static String formatTimestamp(long timestamp, Context ctx) {
        try {
            // The UTC calendar only carries the instant. The output zone comes from setTimeZone
            // below, the device default, so the same timestamp prints differently across zones.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTimeInMillis(timestamp);
            String dateFormat = AppHelper.getTimeFormat(ctx);
            if (dateFormat.isEmpty())
                dateFormat = "yyyy-MM-dd HH:mm:ss";
            DateFormat format = new SimpleDateFormat(dateFormat, Locale.getDefault());
            format.setTimeZone(TimeZone.getDefault());
            return format.format(cal.getTime());
        } catch (Exception e) {
            return "Invalid timestamp";
        }
    }

    public static String formatShortDate(long time, Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The date part is fixed and the time part is whatever pattern AppHelper returns, joined
        // by a middle dot. Formatting uses the default locale and zone.
        String format = new SimpleDateFormat("MMM d, yyyy \u00b7 ".concat(AppHelper.getTimeFormat(context))).format(calendar.getTime());
        return format;
    }

    /**
     * When the file is missing, the FileNotFoundException is logged and the initial empty string
     * is returned. Otherwise every line gets a line separator appended, so non-empty output ends
     * with one.
     */
    public static String readLogFile(BaseActivity context) {
        String str = "";
        try {
            MyApp myApp = ((MyApp) context.getApplicationContext());
            File logFile = new File(myApp.getExternalFilesDir(null), logFileName);
            FileInputStream in = new FileInputStream(logFile);
            InputStreamReader streamReader = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(streamReader);
            StringBuilder sb = new StringBuilder();
            while ((str = reader.readLine()) != null) {
                sb.append(str + System.getProperty("line.separator"));
            }
            in.close();
            str = sb.toString();
            reader.close();
            return str;
        } catch (FileNotFoundException e) {
            Log.e("xb.c", e.getMessage());
        } catch (IOException e) {
            Log.e("xb.c", e.getMessage());
        }
        return str;
    }

    public static boolean isUpdateAvailable(AppInfoModel result) {
        // Versions are compared as doubles, so both strings must parse as a single decimal number.
        // For example, local "2.5" against remote "2.6" gives 2.5 < 2.6, which returns true.
        double localVersion = Double.parseDouble(MyApp.versionName);
        return result != null && localVersion < Double.parseDouble(result.getApp_version());
    }

    public static boolean isAdultContent(String sourceString) {
        sourceString = sourceString.toLowerCase();
        // Plain substring matching after lowercasing, so a term inside a longer word also matches.
        // For example, "AdultSwim Live" returns true.
        return sourceString.contains("xxx") || sourceString.contains("porn") || sourceString.contains("adult");
    }

    public static boolean isLocalVersionNewer(AppInfoModel result) {
        double localVersion = Double.parseDouble(MyApp.versionName);
        // Mirror of isUpdateAvailable with the comparison reversed. Equal versions make both
        // methods return false.
        return result != null && localVersion > Double.parseDouble(result.getApp_version());
    }

    public static String decodeBase64(String str) {
        try {
            // A malformed Base64 input throws IllegalArgumentException, which is caught below, so
            // the method yields "" instead of failing.
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            String decodedString = new String(data, StandardCharsets.UTF_8);
            decodedString = decodedString.trim();
            return decodedString;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Date parseDateTime(String dateString) {
        // The current time is the fallback: if the string does not match the pattern, the
        // ParseException is swallowed and "now" is returned.
        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
        }
        return date;
    }

    public static String getAndroidId(Context ctx){
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID).trim();
    }

    /**
     * The raw ID is encoded as UTF-8, then as Base64 with Base64.DEFAULT. The trailing newline
     * is trimmed.
     */
    public static String getEncodedAndroidId(Context ctx) {
        byte[] data = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID).getBytes(StandardCharsets.UTF_8);
        return new String(Base64.encode(data, Base64.DEFAULT)).trim();
    }

    public static String getLanguageName(String code, boolean forSubtitle) {
        if (code != null && !code.isEmpty()) {
            try {
                // Each language is named in its own language via getDisplayName(loc). The one
                // special case swaps that name for a caller-chosen spelling that depends on
                // whether a subtitle label is wanted. Null or empty codes yield "und".
                Locale loc = new Locale(code);
                String dispName = loc.getDisplayName(loc);
                if(dispName.equals("polski"))
                    return forSubtitle ? "Polskie" : "Polski";
                return dispName;
            } catch (Exception e) {
                return code;
            }
        }
        return "und";
    }

    /**
     * Returns one language per track, in track order, with duplicates and null values kept as they
     * are.
     */
    public static ArrayList getTrackLanguages(ArrayList<TrackInfoObj> list) {
        ArrayList languages = new ArrayList();
        for (TrackInfoObj info : list) {
            languages.add(info.getLanguage());
        }
        return languages;
    }

    public static ExternalPlayerInfo findInstalledPlayer(Context ctx) {
        int count = videoPlayers.length;
        for (int i = 0; i < count; i++) {
            ExternalPlayerInfo player = videoPlayers[i];
            try {
                // An uninstalled package throws NameNotFoundException, and a disabled one fails
                // the check. Either way the loop moves on to the next entry, and null is returned
                // when none qualifies.
                if (ctx.getPackageManager().getApplicationInfo(player.packageName, 0).enabled) {
                    return player;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return null;
    }

    public static String getCategoryName(String categoryId) {
        // Case-insensitive match on the id, and the first match wins. Unknown ids get the fixed
        // fallback label rather than null.
        for (Object o : MyApp.channelList) {
            CategoryModel item = (CategoryModel) o;
            if (categoryId.equalsIgnoreCase(item.getId())) {
                return item.getName();
            }
        }
        return "UnNamed Category";
    }

    public static String formatPluralLabel(String singular, int count, String plural) {
        // count followed by the singular or plural label
        return app.util.ViewHelpers.append(new StringBuilder().append(count), count != 1 ? plural : singular, " ");
    }

    public static int getPercent(long position, long duration) {
        // Both values are truncated to whole seconds before dividing. For example, position 62,000
        // and duration 125,500 give 62/125 = 0.496, so the result is 49. A duration under one
        // second makes the divisor zero, and the int cast then turns the NaN or infinity into 0 or
        // an extreme int value.
        return (int) ((((double) ((int) (position / 1000))) / ((long) ((int) (duration / 1000)))) * 100.0d);
    }

    public static int getCertificationIcon(String rating) {
        if (rating == null)
            return R.drawable.heart_fav;
        // String switch matching is case-sensitive, so "pg-13" or an unlisted rating falls to the
        // same drawable that null gets.
        switch (rating) {
            case "G":
                return R.drawable.cert_g;
            case "NC-17":
                return R.drawable.cert_nc_17;
            case "PG":
                return R.drawable.cert_pg;
            case "PG-13":
                return R.drawable.cert_pg_13;
            case "R":
                return R.drawable.cert_r;
            case "TV-14":
                return R.drawable.cert_tv_14;
            case "TV-G":
                return R.drawable.cert_tv_g;
            case "TV-MA":
                return R.drawable.cert_tv_ma;
            case "TV-PG":
                return R.drawable.cert_tv_pg;
            case "TV-Y7":
                return R.drawable.cert_tv_y7;
            default:
                return R.drawable.heart_fav;
        }
    }

    public static ArrayList getAspectRatios(String aspectRatio, String aspectRatio2) {
        // The two given ratios come first, followed by four fixed ones. Duplicates are not
        // removed, so the list always has six entries.
        ArrayList<String> list = new ArrayList<>();
        list.add(aspectRatio);
        list.add(aspectRatio2);
        list.add("16:9");
        list.add("16:10");
        list.add("4:3");
        list.add("3:2");
        return list;
    }

    /**
     * Same lookup as getCategoryName, but over MyApp.seriesList.
     */
    public static String getSecondaryCategoryName(String categoryId) {
        for (Object o : MyApp.seriesList) {
            CategoryModel item = (CategoryModel) o;
            if (categoryId.equalsIgnoreCase(item.getId())) {
                return item.getName();
            }
        }
        return "UnNamed Category";
    }

    public static String sanitizePlaylistName(String input) {
        String output;
        try {
            // replaceAll takes a regular expression, so ".", "?" and "&" are escaped to mean the
            // literal characters. For example, "a:b/c.d?e=f&g" becomes "abcdefg". A null input
            // throws a NullPointerException here, and the catch returns "m3u" instead.
            output = input.replaceAll(":", "");
            output = output.replaceAll("/", "");
            output = output.replaceAll("\\.", "");
            output = output.replaceAll("\\?", "");
            output = output.replaceAll("=", "");
            output = output.replaceAll("\\&", "");
        } catch (Exception e) {
            output = "m3u";
        }
        return output;
    }

    public static VlcPlayerInfo findVlcPlayer(Context ctx) {
        int i = 0;
        int len = vlcApps.length;
        while (i < len) {
            VlcPlayerInfo player = vlcApps[i];
            try {
                // The check uses one fixed package name rather than a field of the entry, so the
                // first array entry is returned whenever that package is installed and enabled.
                if (ctx.getPackageManager().getApplicationInfo("org.videolan.vlc", 0).enabled) {
                    return player;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            i++;
        }
        return null;
    }

    public static q_2 findYoutubeApp(Context ctx) {
        q_2[] ytApps = youtubeApps;
        int i = 0;
        int len = ytApps.length;
        while (i < len) {
            q_2 app = youtubeApps[i];
            try {
                // Catches any Exception rather than only NameNotFoundException, so any failure
                // while looking up one entry just skips to the next.
                if (ctx.getPackageManager().getApplicationInfo(app.o, 0).enabled) {
                    return app;
                }
            } catch (Exception e) {
            }
            i++;
        }
        return null;
    }

    public static String formatDuration(long duration, boolean isShort, boolean withoutSecs) {
        if (duration >= 0L)
        {
            // Splits milliseconds into fields. For example, 3,725,000 gives hours 1, afterHours
            // 125,000, mins 2, afterMinutes 5,000 and sec 5. afterHours is always below 3,600,000,
            // so the int cast before the division cannot overflow.
            int hours = (int) (duration / 3600000L);
            long afterHours = duration % 3600000L;
            int mins = (int) afterHours / 60000;
            long afterMinutes = afterHours % 60000L;
            int sec = (int) (afterMinutes / 1000L);
            // The short form leaves out zero hours or minutes entirely. For 3,725,000 it builds
            // "1h ", "2m " and "5s", and withoutSecs drops the seconds part.
            if (isShort) {
                String hrs = "";
                String min = "";
                if (hours > 0)
                    hrs = hours + "h ";
                if (mins > 0)
                    min = mins + "m ";
                String sc = sec + "s";
                if (withoutSecs)
                    return FragmentHelpers.concat(hrs, min);
                return FragmentHelpers.concat(hrs, min, sc);
            }
            String hrs = "";
            String min = "";
            String sc = "";
            // The long form shows hours only when they are above zero, and pads minutes and
            // seconds below ten with a "0" prefix.
            if (hours > 0)
                hrs = hours < 10 ? app.util.ViewHelpers.concat("0", hours, ":") : hours + ":";
            if (mins < 10)
                min = FragmentHelpers.withPrefix(mins, "0");
            else
                min = FragmentHelpers.withPrefix(mins, "");
            if (sec < 10)
                sc = FragmentHelpers.withPrefix(sec, "0");
            else
                sc = FragmentHelpers.withPrefix(sec, "");
            if (withoutSecs)
                return FragmentHelpers.concat(hrs, min);
            return hrs + min + ":" + sc;
        }
        // Negative durations skip all arithmetic and return a zero placeholder in the requested
        // style.
        return isShort ? "0h 0m" : "00:00";
    }

    public static int getPositionFromPercent(int percent, long duration) {
        // Inverse of getPercent at whole-second resolution. For example, 50 percent of 125,500 ms
        // uses 125 seconds, giving 62.5, which truncates to 62 and returns 62,000 ms.
        return (int) (percent / 100.0 * (int) (duration / 1000)) * 1000;
    }

    /**
     * Readies an app update: lifts the StrictMode VM policy, so the downloaded APK can be handed to
     * the installer by its file address.
     */
    public static void prepare() {
        // A builder with no detect calls yields a policy that flags nothing. It replaces any VM
        // policy set before, for the whole process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }
}
