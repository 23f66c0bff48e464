// Stand-in for kotlinx coroutines' SemaphoreImpl (its release), ActionHandler case 8.
package coroutines;

/** A semaphore's permits. */
public class Semaphore {
    public int permits;

    public void release() {
        permits++;
    }
}
