// Stand-in for androidx dynamicanimation's SpringForce.
package anim;

/** A spring towards finalPosition; here each step reaches it at once, at rest. */
public class Spring {
    public double finalPosition;
    public double velocityThreshold = 1.0;
    public double valueThreshold = 1.0;

    /**
     * Ignores value, velocity and deltaMs, unlike SpringForce, which moves the value gradually
     * over time.
     */
    public MotionState step(float value, float velocity, long deltaMs) {
        MotionState state = new MotionState();
        state.value = (float) finalPosition;
        return state;
    }
}
