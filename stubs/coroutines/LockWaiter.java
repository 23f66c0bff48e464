// Stand-in for kotlinx coroutines' lock waiter, handed to ActionHandler's two-argument form.
package coroutines;

/** Waits for a lock. */
public class LockWaiter {
}
