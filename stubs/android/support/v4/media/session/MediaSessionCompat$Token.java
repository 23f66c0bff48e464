// Stand-in for the support library's MediaSessionCompat.Token parcelable.
package android.support.v4.media.session;

/** A media session's token, wrapping the framework token. */
public class MediaSessionCompat$Token {
    public final Object inner;

    public MediaSessionCompat$Token(Object inner) {
        this.inner = inner;
    }
}
