// Stand-in for media3's audio renderer event runnable (the skip-silence event).
package audio;

/** Posted to the renderer's event handler; no listener is told here. */
public class SkipSilenceRunnable implements Runnable {

    public SkipSilenceRunnable(support.EventDispatcher dispatcher, boolean enabled) {
    }

    @Override
    public void run() {
    }
}
