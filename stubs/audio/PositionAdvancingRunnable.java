// Stand-in for media3's audio renderer event runnable (the position-advancing event).
package audio;

/** Posted to the renderer's event handler; no listener is told here. */
public class PositionAdvancingRunnable implements Runnable {

    public PositionAdvancingRunnable(support.EventDispatcher dispatcher, long positionUs) {
    }

    @Override
    public void run() {
    }
}
