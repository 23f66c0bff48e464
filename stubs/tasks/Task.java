// Stand-in for Play services' Task.
package tasks;

import java.util.concurrent.Executor;

import async.PendingTask;

/** The outcome of some work once it completes: a result, a failure or a cancel. */
public class Task {
    public boolean canceled;
    protected boolean complete;
    protected Object value;
    protected Exception failure;

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && !canceled && failure == null;
    }

    public Object getResult() {
        return value;
    }

    public Exception getException() {
        return failure;
    }

    /** Returns the task that the continuation's work completes; no continuation is run here. */
    public PendingTask continueWithTask(Executor executor, Object continuation) {
        // Never runs the continuation, unlike Play services.
        return new PendingTask();
    }
}
