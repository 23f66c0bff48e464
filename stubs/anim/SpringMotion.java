// Stand-in for androidx dynamicanimation's SpringAnimation.
package anim;

import java.util.ArrayList;

/** A running spring animation's state; applyValue is where a subclass would use the value. */
public class SpringMotion {
    private static final AnimationDriver DRIVER = new AnimationDriver();
    public long lastFrameTime;
    public float value;
    public float velocity;
    public boolean skipRequested;
    public float pendingFinalPosition = Float.MAX_VALUE;
    public Spring spring = new Spring();
    public final ArrayList endListeners = new ArrayList();
    public boolean running;

    /** The animation driver shared by all spring animations. */
    public static AnimationDriver driver() {
        return DRIVER;
    }

    public void applyValue(float value) {
    }
}
