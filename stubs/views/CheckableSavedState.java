// Stand-in for a library's saved state of a checkable view (parcelable), read by a_2's default case.
package views;

import android.os.Parcel;

/** A checkable view's saved state. */
public class CheckableSavedState {
    public boolean checked;

    public CheckableSavedState(Parcel in) {
    }
}
