// Stand-in for androidx emoji2's MetadataRepo (also a request repository in DispatchRunnable).
package repo;

import android.graphics.Typeface;

/** The emoji font's typeface and metadata; source is where a request repository's work runs. */
public class Repository {
    public final Typeface typeface;
    public final Object metadata;
    public Object source;

    public Repository(Typeface typeface, Object metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
