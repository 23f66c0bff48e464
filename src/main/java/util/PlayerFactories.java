package util;

import android.content.Context;

import androidx.media3.datasource.HttpDataSource;

/**
 * PlayerFactory under the name the movie players use.
 */
public class PlayerFactories extends PlayerFactory {

    public static HttpDataSource.Factory buildHeaders(Context context, String userAgent) {
        return createHttpFactory(context, userAgent);
    }
}
