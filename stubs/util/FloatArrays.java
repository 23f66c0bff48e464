// Stand-in for a library's float array copy helper.
package util;

import java.util.Arrays;

/** Float array helpers. */
public final class FloatArrays {

    private FloatArrays() {
    }

    public static float[] copy(float[] values) {
        return Arrays.copyOf(values, values.length);
    }
}
