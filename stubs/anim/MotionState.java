// Stand-in for androidx dynamicanimation's DynamicAnimation.MassState.
package anim;

/** A spring's value and velocity after a step. */
public class MotionState {
    public float value;
    public float velocity;
}
