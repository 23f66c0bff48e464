// Stand-in for the Crashlytics continuation TaskAwaiter hands on (a merged lambda; kind 16 is the one used).
package callback;

import java.util.concurrent.CountDownLatch;

import tasks.Task;

/** Kind 16: counts down the latch (target) once the awaited task is complete. */
public class CountDownContinuation {
    public final int kind;
    public final Object target;

    public CountDownContinuation(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public Object then(Task task) {
        ((CountDownLatch) target).countDown();
        return null;
    }
}
