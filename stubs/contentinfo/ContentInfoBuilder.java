// Stand-in for androidx core's ContentInfoCompat.BuilderCompat.
package contentinfo;

import android.net.Uri;
import android.os.Bundle;

/** Builds a ContentPayload. */
public interface ContentInfoBuilder {
    ContentPayload build();

    void setLinkUri(Uri linkUri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
