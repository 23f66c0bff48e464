// Stand-in for kotlinx coroutines' MutexImpl (its owner and unlock), ActionHandler case 7.
package coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A lock with an owner. */
public class Mutex {
    public static final AtomicReferenceFieldUpdater<Mutex, Object> ownerUpdater =
            AtomicReferenceFieldUpdater.newUpdater(Mutex.class, Object.class, "owner");
    public volatile Object owner;
    public boolean locked;

    /**
     * Ignores owner, unlike kotlinx, which checks it.
     */
    public void unlock(Object owner) {
        locked = false;
    }
}
