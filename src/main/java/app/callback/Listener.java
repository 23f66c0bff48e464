package app.callback;

/**
 * Single-method callback that receives the UpdateEvent on each onUpdate call.
 */
public interface Listener {
    void onUpdate(UpdateEvent event);
}
