// Stand-in for kotlinx.coroutines.android.HandlerContext (not served).
package db;

import android.os.Handler;

/**
 * A coroutine dispatcher that runs blocks on one handler (p).
 */
public final class c_2 {
    public final Handler p;

    public c_2(Handler handler) {
        this.p = handler;
    }
}
