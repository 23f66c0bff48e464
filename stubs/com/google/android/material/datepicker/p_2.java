// Stand-in for material's Month (package-private in the library).
package com.google.android.material.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A year and a zero-based month.
 */
public final class p_2 implements Parcelable {
    /**
     * Material's Month has a CREATOR; without one this cannot be unparcelled.
     */
    public final int year;
    public final int month;

    public p_2(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public static p_2 create(int year, int month) {
        return new p_2(year, month);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.year);
        dest.writeInt(this.month);
    }
}
