// Stand-in for fragment's saved back stack state parcel (package-private in the served fragment library).
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

/** Built from a parcel by the app's merged parcel creator; holds nothing the app reads. */
public class c_2 {
    public static final Parcelable.Creator<c_2> CREATOR = new Parcelable.Creator<c_2>() {
        @Override
        public c_2 createFromParcel(Parcel in) {
            return new c_2(in);
        }

        @Override
        public c_2[] newArray(int size) {
            return new c_2[size];
        }
    };

    /**
     * Ignores in; the library reads it.
     */
    public c_2(Parcel in) {
    }
}
