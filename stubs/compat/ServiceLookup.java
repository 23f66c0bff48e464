// Stand-in for androidx core's ContextCompat.getSystemService.
package compat;

import android.content.Context;

/** Looks up a system service by its class. */
public final class ServiceLookup {

    private ServiceLookup() {
    }

    public static <T> T get(Context context, Class<T> type) {
        return context.getSystemService(type);
    }
}
