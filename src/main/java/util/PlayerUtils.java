package util;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.RenderersFactory;

/**
 * PlayerFactory under the names the live player uses.
 */
public class PlayerUtils extends PlayerFactory {

    public static DataSource.Factory buildDataSourceFactory(Context context, String userAgent) {
        return createDataSourceFactory(context, userAgent);
    }

    public static HttpDataSource.Factory buildHttpDataSourceFactory(Context context, String userAgent) {
        return createHttpFactory(context, userAgent);
    }

    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtension) {
        return createRenderersFactory(context, preferExtension);
    }
}
