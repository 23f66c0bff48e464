package app.callback;

/**
 * The update that Listener.onUpdate receives; nothing in the app sends one.
 */
public final class UpdateEvent {
}
