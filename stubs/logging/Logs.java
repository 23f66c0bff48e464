// Stand-in for media3's Log helper.
package logging;

import android.util.Log;

/** Writes to the Android log. */
public final class Logs {

    private Logs() {
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
