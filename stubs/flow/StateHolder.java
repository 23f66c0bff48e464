// Stand-in for kotlinx coroutines' state holder (an atomically swapped state).
package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Holds a state that is replaced by compare-and-set. */
public class StateHolder {
    public static final AtomicReferenceFieldUpdater<StateHolder, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(StateHolder.class, Object.class, "state");
    public volatile Object state;

    public StateHolder(Object state) {
        this.state = state;
    }

    public boolean compareAndSet(Object expected, Object update) {
        return STATE.compareAndSet(this, expected, update);
    }
}
