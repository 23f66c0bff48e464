// Stand-in for androidx core's TypefaceCompat.
package fontcompat;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import fonts.FontResult;

/** Makes a Typeface from the first fetched font file; null when it can't be read. */
public class TypefaceFactory {
    public static final TypefaceFactory instance = new TypefaceFactory();

    public Typeface create(Context context, FontResult[] fonts, int style) {
        try (ParcelFileDescriptor file = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return new Typeface.Builder(file.getFileDescriptor()).build();
        } catch (Exception e) {
            return null;
        }
    }
}
