package util;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.RenderersFactory;

/**
 * Builds the sources and renderers the players hand to ExoPlayer; every HTTP request carries the
 * configured user agent.
 */
public class PlayerFactory {

    public static HttpDataSource.Factory createHttpFactory(Context context, String userAgent) {
        // Cross-protocol redirects are allowed so a stream that redirects between http and https
        // still opens; the default factory refuses such a redirect.
        return new DefaultHttpDataSource.Factory().setUserAgent(userAgent).setAllowCrossProtocolRedirects(true);
    }

    /** Reads local and network addresses alike; network ones go through createHttpFactory. */
    public static DataSource.Factory createDataSourceFactory(Context context, String userAgent) {
        // The HTTP factory is the network part; file, asset and content addresses are read without
        // it and carry no user agent.
        return new DefaultDataSource.Factory(context, createHttpFactory(context, userAgent));
    }

    /** With preferExtension, decoder extensions are tried before the platform's decoders. */
    public static RenderersFactory createRenderersFactory(Context context, boolean preferExtension) {
        // The application context keeps an activity out of the factory. Without preferExtension,
        // extensions still load but come after the platform decoders.
        return new DefaultRenderersFactory(context.getApplicationContext()).setExtensionRendererMode(preferExtension
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }
}
