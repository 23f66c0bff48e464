// Stand-in for Crashlytics' CrashlyticsController, as TaggedWrapper's crash cases use it.
package app.task;

import java.util.concurrent.Executor;

import async.PendingTask;
import tasks.Task;
import tasks.TaskSource;

/** Crash reporting's controller; there are no reports to log or send here. */
public class CrashlyticsController {
    public final Coordinator reportingCoordinator = new Coordinator();
    public final Workers workers = new Workers();
    public final TaskSource sendCompletion = new TaskSource();

    /** Logs the app's exception events; returns the finished task. */
    public static Task logAppExceptionEvents(CrashlyticsController controller) {
        return done();
    }

    static PendingTask done() {
        PendingTask task = new PendingTask();
        task.finish();
        return task;
    }

    /** Sends the crash reports. */
    public static class Coordinator {

        public Task sendReports(Object settings, Worker worker) {
            return done();
        }
    }

    /** The controller's workers. */
    public static class Workers {
        public final Worker worker = new Worker();
    }

    /** Runs work in order: each task chains onto tail. */
    public static class Worker {
        public final Object lock = new Object();
        /**
         * Runs work on the calling thread; Crashlytics' worker runs it on a background executor.
         */
        public final Executor executor = Runnable::run;
        public Task tail = done();
    }
}
