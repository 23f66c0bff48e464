// Stand-in for Play services' Tasks helpers.
package tasks;

import java.util.Collection;

import async.PendingTask;

/** Makes tasks from results and from other tasks. */
public final class Tasks {

    private Tasks() {
    }

    /** Returns a task already complete with the result. */
    public static Task forResult(Object result) {
        PendingTask task = new PendingTask();
        task.setResult(result);
        return task;
    }

    /** Returns a task that is complete when all the given tasks are (here: when they already are). */
    public static Task whenAll(Collection<? extends Task> tasks) {
        PendingTask all = new PendingTask();
        for (Task task : tasks) {
            if (!task.isComplete()) {
                // Never completes later, unlike Play services.
                return all;
            }
        }
        all.finish();
        return all;
    }
}
