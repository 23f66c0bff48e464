// Stand-in for the support library's PlaybackStateCompat parcelable.
package android.support.v4.media.session;

import android.os.Parcel;

/** A session's playback state; holds nothing here. */
public class PlaybackStateCompat {

    public PlaybackStateCompat(Parcel parcel) {
    }
}
