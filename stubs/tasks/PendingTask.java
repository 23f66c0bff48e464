// Stand-in for a library's queued task (posted by MiscHelper.dispatchOrPost).
package tasks;

/** Work that is run inline or posted to a handler. */
public interface PendingTask {
    void run();
}
