// Stand-in for androidx core's ContentInfoCompat.Compat.
package contentinfo;

import android.content.ClipData;
import android.view.ContentInfo;

/** Reads a content payload's parts. */
public interface ContentInfoAccess {
    int getSource();

    ClipData getClip();

    int getFlags();

    ContentInfo getWrapped();
}
