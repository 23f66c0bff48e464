// Stand-in for Play services' continuation listener of a task.
package async;

import java.util.concurrent.Executor;

import callback.FragmentCallback;
import tasks.Task;

/** Runs the continuation on the executor when the task completes, and completes next with its result. */
public class ContinuationListener {
    public final Executor executor;
    public final FragmentCallback continuation;
    public final PendingTask next;

    public ContinuationListener(Executor executor, FragmentCallback continuation, PendingTask next, int kind) {
        this.executor = executor;
        this.continuation = continuation;
        this.next = next;
    }

    public void onComplete(Task task) {
        executor.execute(() -> next.setResult(continuation.then(task)));
    }
}
