// Stand-in for androidx core's ActivityRecreator lifecycle callbacks.
package app.dispatch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Registered while an activity is recreated; it watches that activity and does nothing else. */
public class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /**
     * Empty here; ActivityRecreator's version lets go of the activity.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
