// Stand-in for the support library's MediaBrowserCompat.MediaItem parcelable.
package android.support.v4.media;

import android.os.Parcel;

/** A browsable or playable media item; holds nothing here. */
public class MediaBrowserCompat$MediaItem {

    public MediaBrowserCompat$MediaItem(Parcel parcel) {
    }
}
