// Stand-in for media3's CachedContent (package-private in the library).
package q1;

import androidx.media3.datasource.cache.DefaultContentMetadata;

/**
 * One cached content entry: its id (a), key (b) and metadata (e).
 */
public final class l_2 {
    public final int a;
    public final String b;
    public DefaultContentMetadata e;

    public l_2(int id, String key, DefaultContentMetadata metadata) {
        this.a = id;
        this.b = key;
        this.e = metadata;
    }
}
