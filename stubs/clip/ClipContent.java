// Stand-in for androidx core's InputContentInfoCompat (API 25 form).
package clip;

import android.content.ClipDescription;
import android.net.Uri;

/** A content address, its description and a link. */
public class ClipContent {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public ClipContent(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
