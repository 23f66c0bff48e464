// Stand-in for a library's listener handed through a ListenerDispatcher.
package dispatch;

/** A listener dispatched through a ListenerDispatcher. */
public interface DispatchedListener {
}
