// Stand-in for kotlinx coroutines' SemaphoreImpl (its release), ActionHandler case 8.
package tasks;

/** A semaphore's permits. */
public class TaskHandle {
    public int permits;

    public void release() {
        permits++;
    }
}
