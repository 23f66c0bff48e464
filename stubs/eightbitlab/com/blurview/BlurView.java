// Stand-in for the BlurView library's BlurView (the library is not on Maven Central).
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import blur.BlurController;

/**
 * A frame meant to show the content behind it blurred; this one draws it unblurred. o is the
 * overlay colour, n the blur controller.
 */
public class BlurView extends FrameLayout {
    public int o;
    public BlurController n;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.n = new BlurController(0, this, null);
    }
}
