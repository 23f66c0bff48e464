// Stand-in for Play services' task implementation (a Task that is completed by its source).
package async;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import tasks.Task;

/** A task completed by setResult; its listeners are told once it is complete. */
public class PendingTask extends Task {
    public final Queue<ContinuationListener> listenerQueue = new ConcurrentLinkedQueue<>();

    /**
     * A second call overwrites the result; Play services' task throws instead.
     */
    public void setResult(Object result) {
        value = result;
        complete = true;
        notifyIfComplete();
    }

    public void finish() {
        setResult(null);
    }

    public void notifyIfComplete() {
        if (complete) {
            ContinuationListener listener;
            while ((listener = listenerQueue.poll()) != null) {
                listener.onComplete(this);
            }
        }
    }
}
