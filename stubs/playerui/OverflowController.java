// Stand-in for media3-ui's control view animation controller (overflow show/hide).
package playerui;

import android.animation.ValueAnimator;

/** Slides the overflow buttons in and out. */
public class OverflowController {
    public final ValueAnimator showAnimator = ValueAnimator.ofFloat(0f, 1f);
    public final ValueAnimator hideAnimator = ValueAnimator.ofFloat(1f, 0f);

    /** Cancels a pending auto-hide; the next one is started by the view. */
    public void resetHideCallbacks() {
        // Stops the animators only; media3 removes the hide callbacks and posts them again after
        // the show timeout.
        showAnimator.cancel();
        hideAnimator.cancel();
    }
}
