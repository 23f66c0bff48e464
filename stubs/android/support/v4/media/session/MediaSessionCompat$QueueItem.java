// Stand-in for the support library's MediaSessionCompat.QueueItem parcelable.
package android.support.v4.media.session;

import android.os.Parcel;

/** An item of a session's play queue; holds nothing here. */
public class MediaSessionCompat$QueueItem {

    public MediaSessionCompat$QueueItem(Parcel parcel) {
    }
}
