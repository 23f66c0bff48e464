/*
 * Blocks the calling thread until a PendingTask finishes or a time limit passes, then turns the
 * outcome into a normal return or an exception. A listener queued on the task runs on a
 * single-thread executor and counts down a latch. The executor is created in the static block,
 * which also registers a shutdown hook that runs ExecutorShutdownTask on it when the JVM exits.
 */
package app.task;

import android.os.Looper;

import async.ContinuationListener;
import async.PendingTask;
import callback.CountDownContinuation;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public abstract class TaskAwaiter {
    public static final ExecutorService executor;

    public static void await(PendingTask task) throws InterruptedException, TimeoutException {
        // A count of 1 means one countdown from the listener releases the wait.
        CountDownLatch countDownLatch = new CountDownLatch(1);
        // Counts the latch down on the single-thread executor once the task completes
        task.listenerQueue.add(new ContinuationListener(executor, new CountDownContinuation(16, countDownLatch), new PendingTask(), 0));
        task.notifyIfComplete();
        // The wait lasts 3 seconds on the main thread and 4 seconds elsewhere. Its boolean result
        // is ignored, because the task state checked below decides the outcome.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            countDownLatch.await(3000, TimeUnit.MILLISECONDS);
        } else {
            countDownLatch.await(4000, TimeUnit.MILLISECONDS);
        }
        // The checks run in this order: success returns with the result discarded, cancellation
        // throws CancellationException, completion with a failure wraps that exception in
        // IllegalStateException, and a task still running throws TimeoutException.
        if (task.isSuccessful()) {
            task.getResult();
            return;
        }
        if (task.canceled) {
            throw new CancellationException("Task is already canceled");
        }
        if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        }
        throw new TimeoutException();
    }

    static {
        AtomicLong threadCount = new AtomicLong(1L);
        CountingThreadFactory threadFactory = new CountingThreadFactory(threadCount);
        // One core and one maximum thread with an unbounded queue keeps continuations in order;
        // DiscardPolicy silently drops any task the executor rejects.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        executor = Executors.unconfigurableExecutorService(threadPoolExecutor);
        Runtime.getRuntime().addShutdownHook(new Thread(new ExecutorShutdownTask(executor),
                "Crashlytics Shutdown Hook for awaitEvenIfOnMainThread task continuation executor"));
    }
}
