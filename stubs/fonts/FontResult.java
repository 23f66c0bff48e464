// Stand-in for androidx core's FontsContractCompat.FontInfo.
package fonts;

import android.net.Uri;

/** A fetched font file: its status (0 when found) and address. */
public class FontResult {
    public int status;
    public Uri uri;
}
