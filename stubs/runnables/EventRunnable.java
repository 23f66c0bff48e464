// Stand-in for media3's audio renderer event runnable (the audio session id event).
package runnables;

/** Posted to the renderer's event handler; no listener is told here. */
public class EventRunnable implements Runnable {

    public EventRunnable(int sessionId, int kind, support.EventDispatcher dispatcher) {
    }

    @Override
    public void run() {
    }
}
