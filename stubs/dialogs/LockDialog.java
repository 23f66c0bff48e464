// Stand-in for a library's saved state of a checkable view (parcelable), read by a_2's default case.
package dialogs;

import android.os.Parcel;

/** A checkable view's saved state. */
public class LockDialog {
    public boolean checked;

    public LockDialog(Parcel in) {
    }
}
