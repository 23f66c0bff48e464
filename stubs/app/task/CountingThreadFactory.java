// Stand-in for Crashlytics' counting thread factory (TaskAwaiter's continuation executor).
package app.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/** Makes daemon threads numbered from the counter. */
public class CountingThreadFactory implements ThreadFactory {
    public final AtomicLong counter;

    public CountingThreadFactory(AtomicLong counter) {
        this.counter = counter;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "task-awaiter-" + counter.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
