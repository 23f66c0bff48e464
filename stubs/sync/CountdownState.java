// Stand-in for a library's countdown (a latch that completes once at zero).
package sync;

/** A count released one at a time; it completes at zero, and going below records a failure. */
public class CountdownState {
    public final Object lock = new Object();
    public boolean done;
    public long remaining;
    public Throwable failure;

    public CountdownState(long count) {
        this.remaining = count;
    }

    public void complete() {
        done = true;
    }
}
