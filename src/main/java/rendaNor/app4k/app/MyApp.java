package rendaNor.app4k.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import core.BaseApplication;

import io.realm.Realm;

import java.util.ArrayList;

import strings.shell.runtime.cipher.text.decoder.StringDecryptor;

/**
 * Application subclass holding the loaded playlists and catalog lists shared across screens; other
 * code reaches it through get(Context).
 */
public class
MyApp extends BaseApplication {

    /** The fixed live categories in front of the others: resume, all, favourites and locked. */
    public static final int fixedLiveCategoryCount = 4;

    /** The limit on tries of a failed request to the panel or the portal. */
    public static final int retryCount = 3;
    /** The fixed VOD and series categories in front of the others: resume, all and favourites. */
    public static final int fixedCategoryCount = 3;
    /**
     * Instance lists are replaced wholesale by LoadCallback after each playlist split, so callers
     * must not hold on to an old reference expecting updates.
     */
    public ArrayList channels = new ArrayList();
    public ArrayList movies = new ArrayList();
    public ArrayList series = new ArrayList();
    public static long lastSync;

    public static ArrayList channelList = new ArrayList();
    public static ArrayList movieList = new ArrayList();
    public static ArrayList seriesList = new ArrayList();
    public static ArrayList episodeList = new ArrayList();
    /** The live categories as shown: ordered, without the hidden ones (NativeBridge2.setupLive). */
    public static ArrayList liveCategories = new ArrayList();
    /** Milliseconds added to programme times before they are shown. */
    public static long timeOffset;

    public  static String versionName;
    static {
        // The static block runs once per process, before any instance exists, so versionName has a
        // value even before loadVersionName is called.
        NativeBridge.loadLibrary();
        // The native library must be loaded before strings can be decrypted.
        versionName = StringDecryptor.decrypt("ScKit-246296d3e4df290e882ac6bd34c3794b",
                "ScKit-2bc3ddd4140f2f68");
    }




    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }

    /**
     * Works only because the manifest application class is MyApp; any other Application type makes
     * the cast throw.
     */
    public static MyApp get(Context context) {
        return (MyApp) context.getApplicationContext();
    }


    public final void loadVersionName() {

        PackageInfo packageInfo = null;
        try {
            packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, packageInfo stays null and this line throws NullPointerException.
        versionName = packageInfo.versionName;

    }



    /**
     * Lifts every StrictMode restriction on the calling thread only; other threads keep their own
     * policy.
     */
    public static void allowAllThreadPolicy() {
        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy
                .Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }
}
