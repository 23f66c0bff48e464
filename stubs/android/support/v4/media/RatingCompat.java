// Stand-in for the support library's RatingCompat parcelable.
package android.support.v4.media;

/** A rating of a given style and value. */
public class RatingCompat {
    public final int style;
    public final float value;

    public RatingCompat(int style, float value) {
        this.style = style;
        this.value = value;
    }
}
