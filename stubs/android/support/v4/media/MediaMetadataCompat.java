// Stand-in for the support library's MediaMetadataCompat parcelable.
package android.support.v4.media;

import android.os.Parcel;

/** Metadata of a media item; holds nothing here. */
public class MediaMetadataCompat {

    public MediaMetadataCompat(Parcel parcel) {
    }
}
