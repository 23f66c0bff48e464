// Stand-in for the BlurView library's blur controller (the library is not on Maven Central).
package blur;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

/**
 * Blurs a root view's content into a BlurView; this one keeps its settings and draws nothing.
 */
public class BlurController {
    public Drawable frameClearDrawable;
    public RenderScriptBlur blurAlgorithm;
    public float blurRadius;
    public boolean hasFixedTransformationMatrix;

    public BlurController(int overlayColor, BlurView blurView, ViewGroup rootView) {
    }

    public void setBlurAutoUpdate(boolean enabled) {
    }

    public void destroy() {
    }
}
