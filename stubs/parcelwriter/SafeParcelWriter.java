// Stand-in for Play services' SafeParcelWriter: writes fields as (header, body) pairs.
package parcelwriter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes safe-parcel fields. A header int holds the field id in its low 16 bits and the body size
 * in its high 16 bits; 0xFFFF there means the size follows as its own int.
 */
public final class SafeParcelWriter {

    private SafeParcelWriter() {
    }

    public static void writeHeader(Parcel out, int id, int size) {
        if (size >= 0xFFFF) {
            out.writeInt(0xFFFF0000 | id);
            out.writeInt(size);
        } else {
            out.writeInt(size << 16 | id);
        }
    }

    /** Writes a header whose size is filled in by finishField; returns where the body starts. */
    public static int beginField(Parcel out, int id) {
        out.writeInt(0xFFFF0000 | id);
        out.writeInt(0);
        return out.dataPosition();
    }

    public static void finishField(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static void writeString(Parcel out, int id, String value) {
        // Null is always skipped; the library's writeString has a writeNull flag that writes an
        // empty field.
        if (value != null) {
            int start = beginField(out, id);
            out.writeString(value);
            finishField(out, start);
        }
    }

    public static void writeParcelable(Parcel out, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginField(out, id);
            value.writeToParcel(out, flags);
            finishField(out, start);
        }
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel out, int id, T[] values, int flags) {
        if (values != null) {
            int start = beginField(out, id);
            out.writeTypedArray(values, flags);
            finishField(out, start);
        }
    }
}
