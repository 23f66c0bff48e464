// Stand-in for a library's delay timer.
package timing;

/** A delay in milliseconds. */
public class DelayTimer {
    public final long delayMs;

    public DelayTimer(long delayMs) {
        this.delayMs = delayMs;
    }
}
