// Stand-in for androidx dynamicanimation's duration-scale listener.
package anim;

import android.animation.ValueAnimator;

/** Keeps the driver's duration scale in step with the system's. */
public class ScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimationDriver driver;

    public ScaleListener(AnimationDriver driver) {
        this.driver = driver;
    }

    @Override
    public void onChanged(float scale) {
        driver.durationScale = scale;
    }
}
