// Stand-in for fragment's launched-fragment record (package-private in the served fragment library).
package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

/** Which fragment started a request, and the request code. */
public class h0_2 {
    public static final Parcelable.Creator<h0_2> CREATOR = new Parcelable.Creator<h0_2>() {
        @Override
        public h0_2 createFromParcel(Parcel in) {
            h0_2 info = new h0_2();
            info.who = in.readString();
            info.requestCode = in.readInt();
            return info;
        }

        @Override
        public h0_2[] newArray(int size) {
            return new h0_2[size];
        }
    };

    /** The fragment's who id. */
    public String who;
    /** The request code. */
    public int requestCode;
}
