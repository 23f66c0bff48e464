package playback;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;

/**
 * Gives the media source factory its DRM sessions, whose licence requests go through
 * httpDataSourceFactory (so they carry the player's user agent).
 */
public class HttpSourceFactory implements DrmSessionManagerProvider {
    public HttpDataSource.Factory httpDataSourceFactory;

    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        return get(httpDataSourceFactory, mediaItem);
    }

    public static DrmSessionManager get(HttpDataSource.Factory httpFactory, MediaItem mediaItem) {
        DefaultDrmSessionManagerProvider provider = new DefaultDrmSessionManagerProvider();
        provider.setDrmHttpDataSourceFactory(httpFactory);
        return provider.get(mediaItem);
    }
}
