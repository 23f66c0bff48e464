// Stand-in for fragment's saved fragment state parcel (package-private in the served fragment library).
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

/** Built from a parcel by the app's merged parcel creator; holds nothing the app reads. */
public class q0_2 {
    public static final Parcelable.Creator<q0_2> CREATOR = new Parcelable.Creator<q0_2>() {
        @Override
        public q0_2 createFromParcel(Parcel in) {
            return new q0_2(in);
        }

        @Override
        public q0_2[] newArray(int size) {
            return new q0_2[size];
        }
    };

    /**
     * Ignores in; the library reads it.
     */
    public q0_2(Parcel in) {
    }
}
