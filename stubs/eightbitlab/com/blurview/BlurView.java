// Stand-in for the BlurView library's BlurView (the library is not on Maven Central).
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import blur.BlurController;

/**
 * A frame meant to show the content behind it blurred, under an overlay colour; this one draws it
 * unblurred.
 */
public class BlurView extends FrameLayout {
    public int overlayColor;
    public BlurController blurController;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.blurController = new BlurController(0, this, null);
    }
}
