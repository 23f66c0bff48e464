// Stand-in for the Play Billing library's internal logger, which R8 named w_2.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * Writes billing warnings to the log.
 */
public final class w_2 {
    public static void h(String tag, String message) {
        Log.w(tag, message);
    }
}
