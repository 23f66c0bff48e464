// Stand-in for the BlurView library's RenderScriptBlur (the library is not on Maven Central).
package eightbitlab.com.blurview;

import android.content.Context;

/**
 * The blur algorithm a blur controller uses; this one blurs nothing.
 */
public class RenderScriptBlur {
    public RenderScriptBlur(Context context) {
    }
}
