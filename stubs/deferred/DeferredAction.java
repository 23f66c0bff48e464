// Stand-in for a library's deferred action (run later by ActionRunnable kind 16).
package deferred;

/** Work run later. */
public interface DeferredAction {
    void execute();
}
