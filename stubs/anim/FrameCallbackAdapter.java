// Stand-in for androidx dynamicanimation's frame callback.
package anim;

import android.view.Choreographer;

/** Runs the driver's frame runnable on each frame it is posted for. */
public class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameCallbackAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
