// Stand-in for media3's audio renderer event runnable (the underrun event).
package audio;

/** Posted to the renderer's event handler; no listener is told here. */
public class UnderrunRunnable implements Runnable {

    public UnderrunRunnable(support.EventDispatcher dispatcher, int bufferSize, long bufferSizeMs, long elapsedMs, int kind) {
    }

    @Override
    public void run() {
    }
}
