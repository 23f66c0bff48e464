// Stand-in for media3's audio renderer event runnable (an audio sink error event).
package audio;

/** Posted to the renderer's event handler; no listener is told here. */
public class ErrorRunnable implements Runnable {

    public ErrorRunnable(support.EventDispatcher dispatcher, Exception error, int kind) {
    }

    @Override
    public void run() {
    }
}
