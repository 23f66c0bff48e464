package app.callback;

/**
 * Single-method callback that receives the CatchupReloadTask on each onUpdate call.
 */
public interface Listener {
    void onUpdate(CatchupReloadTask catchupReloadTask);
}
