// Stand-in for Crashlytics' uncaught-exception handling task.
package app.task;

import providers.SettingsProvider;

/** Handles one uncaught exception for the controller. */
public class UncaughtExceptionTask {
    public final CrashlyticsController controller;

    public UncaughtExceptionTask(CrashlyticsController controller, long timeMillis, Throwable error, Thread thread,
            SettingsProvider settings) {
        this.controller = controller;
    }
}
