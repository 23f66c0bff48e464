// Stand-in for the Play Billing library's BillingClient.Builder, which R8 placed under this name.
package androidx.emoji2.text;

import android.content.Context;

/**
 * Collects what a billing client is built from: the context, the pending purchases params (a) and
 * the purchases listener (b).
 */
public final class g {
    public final Context context;
    public Object a;
    public Object b;

    public g(Context context) {
        this.context = context;
    }

    /** Whether alternative billing was asked for; this builder never enables it. */
    public boolean a() {
        return false;
    }
}
