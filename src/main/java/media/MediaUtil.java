package media;

import android.net.Uri;

import androidx.media3.common.util.Util;

/**
 * What the players ask of media3's Util: the SDK level, and the stream type and MIME type a URL
 * implies.
 */
public class MediaUtil {
    public static final int sdkInt = Util.SDK_INT;

    public static int inferContentType(Uri uri) {
        return Util.inferContentType(uri);
    }

    /** The MIME type of an adaptive stream type (DASH, HLS, Smooth Streaming), or null. */
    public static String getMimeTypeForContentType(int contentType) {
        return Util.getAdaptiveMimeTypeForContentType(contentType);
    }
}
