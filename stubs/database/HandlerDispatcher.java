// Stand-in for kotlinx coroutines' HandlerDispatcher (the Android dispatcher, a HandlerContext on one handler).
package database;

import android.os.Handler;

/** Dispatches work to a handler's thread. */
public class HandlerDispatcher {
    public final Handler handler;
    public final boolean invokeImmediately;

    public HandlerDispatcher(Handler handler, boolean invokeImmediately) {
        this.handler = handler;
        this.invokeImmediately = invokeImmediately;
    }
}
