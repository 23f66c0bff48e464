// Stand-in for Play services' TaskCompletionSource.
package tasks;

import async.PendingTask;

/** Completes its task. */
public class TaskSource {
    public final PendingTask task = new PendingTask();

    public void setResult(Object result) {
        task.setResult(result);
    }
}
