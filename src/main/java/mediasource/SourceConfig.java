package mediasource;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;

import playback.HttpSourceFactory;

/**
 * HttpSourceFactory as the movie players set it up: the HTTP factory is held in requestHeaders.
 */
public class SourceConfig implements DrmSessionManagerProvider {
    public HttpDataSource.Factory requestHeaders;

    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        return HttpSourceFactory.get(requestHeaders, mediaItem);
    }
}
