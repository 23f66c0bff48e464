// Stand-in for kotlinx coroutines' MutexImpl (its owner and unlock), ActionHandler case 7.
package tasks;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A lock with an owner. */
public class CancellableTask {
    public static final AtomicReferenceFieldUpdater<CancellableTask, Object> ownerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(CancellableTask.class, Object.class, "owner");
    public volatile Object owner;
    public boolean locked;

    public void unlock(Object owner) {
        locked = false;
    }
}
