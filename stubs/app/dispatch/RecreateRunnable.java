// Stand-in for androidx core's ActivityRecreator posted lambdas (kind selects the case).
package app.dispatch;

import android.app.Application;

/** Kind 2 unregisters the recreate callbacks (arg) from the application (target); kind 1 does nothing. */
public class RecreateRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public RecreateRunnable(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ((Application) target).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) arg);
        }
    }
}
