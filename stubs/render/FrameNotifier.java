// Stand-in for a media3 video renderer's frame notifier.
package render;

/** Tells its callback that a frame is ready. */
public class FrameNotifier {
    public Callback callback;

    /** Told when a frame is ready. */
    public interface Callback {
        void notifyReady();
    }
}
