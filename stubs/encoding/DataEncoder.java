// Stand-in for Glide's Encoder.
package encoding;

import java.io.File;

/** Writes data to a file; returns whether it worked. */
public interface DataEncoder {
    boolean encode(Object data, File file, EncodeOptions options);
}
