// Stand-in for the support library's MediaSessionCompat.ResultReceiverWrapper parcelable.
package android.support.v4.media.session;

import android.os.ResultReceiver;

/** Carries a ResultReceiver across processes. */
public class MediaSessionCompat$ResultReceiverWrapper {
    public ResultReceiver n;
}
