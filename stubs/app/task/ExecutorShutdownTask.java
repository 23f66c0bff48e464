// Stand-in for Crashlytics' executor shutdown hook.
package app.task;

import java.util.concurrent.ExecutorService;

/** Shuts the executor down. */
public class ExecutorShutdownTask implements Runnable {
    public final ExecutorService executor;

    public ExecutorShutdownTask(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public void run() {
        // Only shuts down; Crashlytics' hook also waits for termination, then forces it.
        executor.shutdown();
    }
}
