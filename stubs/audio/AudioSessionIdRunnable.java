// Stand-in for media3's audio renderer event runnable (the audio session id event).
package audio;

/** Posted to the renderer's event handler; no listener is told here. */
public class AudioSessionIdRunnable implements Runnable {

    public AudioSessionIdRunnable(int sessionId, int kind, support.EventDispatcher dispatcher) {
    }

    @Override
    public void run() {
    }
}
