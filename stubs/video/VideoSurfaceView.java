// Stand-in for media3's SphericalGLSurfaceView (its surface and listeners).
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/** A view's video surface, its texture and the listeners told when it is destroyed. */
public class VideoSurfaceView {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final CopyOnWriteArrayList<SurfaceListener> listeners = new CopyOnWriteArrayList<>();
}
