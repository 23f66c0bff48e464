// Stand-in for media3's audio renderer event runnable (an audio track event).
package audio;

/** Posted to the renderer's event handler; no listener is told here. */
public class TrackRunnable implements Runnable {

    public TrackRunnable(support.EventDispatcher dispatcher, TrackConfig config, int kind) {
    }

    @Override
    public void run() {
    }
}
