// Stand-in for android-gif-drawable's GifViewSavedState (package-private in the library).
package pl.droidsonroids.gif;

import android.os.Parcel;
import android.view.View;

/**
 * Saved state of a GIF view: the superclass state followed by one saved position per drawable.
 */
public final class d_2 extends View.BaseSavedState {
    public final long[][] states;

    public d_2(Parcel in) {
        super(in);
        this.states = new long[in.readInt()][];
        for (int i = 0; i < this.states.length; i++) {
            this.states[i] = in.createLongArray();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.states.length);
        for (long[] state : this.states) {
            dest.writeLongArray(state);
        }
    }
}
