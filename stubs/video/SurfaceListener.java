// Stand-in for media3's SphericalGLSurfaceView.VideoSurfaceListener.
package video;

import android.view.Surface;

/** Told when the video surface goes away. */
public interface SurfaceListener {
    void onVideoSurfaceDestroyed(Surface surface);
}
