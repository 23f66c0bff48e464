// Stand-in for Cronet's UploadDataProviders.FileChannelProvider (by its R8 name).
package org.chromium.net;

import java.io.IOException;
import java.nio.channels.FileChannel;

/** Opens the file channel an upload reads from. */
public interface d_2 {
    FileChannel g() throws IOException;
}
