// Stand-in for fragment's animation-end runnable (package-private in the served fragment library).
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

/** Ends the view transition of an animated fragment view and completes its special effect. */
public class e_2 {
    /** The container the view was animated in. */
    public ViewGroup container;
    /** The animated view. */
    public View view;
    /** The animation's special effect. */
    public Effect animationInfo;

    /** A special effect that can be marked complete. */
    public interface Effect {
        void completeSpecialEffect();
    }
}
