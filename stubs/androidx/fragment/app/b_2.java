// Stand-in for fragment's saved back stack entry parcel (package-private in the served fragment library).
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

/** Built from a parcel by the app's merged parcel creator; holds nothing the app reads. */
public class b_2 {
    public static final Parcelable.Creator<b_2> CREATOR = new Parcelable.Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel in) {
            return new b_2(in);
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };

    /**
     * Ignores in; the library reads it.
     */
    public b_2(Parcel in) {
    }
}
