// Stand-in for a library's listener dispatcher (merged lambda class o_2).
package dispatch;

/** Hands a listener on to the listeners it dispatches to. */
public interface ListenerDispatcher {
    void dispatchListener(DispatchedListener listener);
}
