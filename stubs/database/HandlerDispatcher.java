// Stand-in for kotlinx coroutines' HandlerDispatcher (Android main dispatcher).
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
