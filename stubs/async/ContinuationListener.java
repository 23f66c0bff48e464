// Stand-in for Play services' continuation listener of a task.
package async;

import java.util.concurrent.Executor;

import callback.CountDownContinuation;
import tasks.Task;

/** Runs the continuation on the executor when the task completes, and completes next with its result. */
public class ContinuationListener {
    public final Executor executor;
    public final CountDownContinuation continuation;
    public final PendingTask next;

    public ContinuationListener(Executor executor, CountDownContinuation continuation, PendingTask next, int kind) {
        this.executor = executor;
        this.continuation = continuation;
        this.next = next;
    }

    public void onComplete(Task task) {
        executor.execute(() -> next.setResult(continuation.then(task)));
    }
}
