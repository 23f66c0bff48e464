// Stand-in for Play services' SafeParcelReader: reads what SafeParcelWriter writes.
package parcelreader;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads safe-parcel fields, each a header int (id and size) followed by its body. */
public final class SafeParcelReader {

    private SafeParcelReader() {
    }

    public static int readSize(Parcel in, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : in.readInt();
    }

    /** Reads the object's header; returns the position where the object ends. */
    public static int validateObjectHeader(Parcel in) {
        // Neither the header's field id nor whether the end fits in the parcel is checked here;
        // Play services throws ParseException for both.
        int header = in.readInt();
        int size = readSize(in, header);
        return in.dataPosition() + size;
    }

    public static void ensureSize(Parcel in, int header, int size) {
        int actual = readSize(in, header);
        if (actual != size) {
            throw new IllegalStateException("Expected size " + size + " got " + actual);
        }
    }

    public static void ensureAtEnd(Parcel in, int end) {
        if (in.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    public static void skipUnknownField(Parcel in, int header) {
        int size = readSize(in, header);
        in.setDataPosition(in.dataPosition() + size);
    }

    public static int readInt(Parcel in, int header) {
        ensureSize(in, header, 4);
        return in.readInt();
    }

    public static boolean readBoolean(Parcel in, int header) {
        return readInt(in, header) != 0;
    }

    public static String createString(Parcel in, int header) {
        int size = readSize(in, header);
        if (size == 0) {
            return null;
        }
        int start = in.dataPosition();
        String value = in.readString();
        in.setDataPosition(start + size);
        return value;
    }

    public static <T> T createParcelable(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = readSize(in, header);
        if (size == 0) {
            return null;
        }
        int start = in.dataPosition();
        T value = creator.createFromParcel(in);
        in.setDataPosition(start + size);
        return value;
    }

    public static <T> T[] createTypedArray(Parcel in, int header, Parcelable.Creator<T> creator) {
        int size = readSize(in, header);
        if (size == 0) {
            return null;
        }
        int start = in.dataPosition();
        T[] values = in.createTypedArray(creator);
        in.setDataPosition(start + size);
        return values;
    }
}
