// Stand-in for the metadata read/write helpers of media3's CachedContentIndex (private in the library).
package b2;

import androidx.media3.datasource.cache.DefaultContentMetadata;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads (h) and writes (i) content metadata as a count followed by name, length and bytes of each
 * value.
 */
public final class l_2 {
    private static final int MAX_VALUE_LENGTH = 10 * 1024 * 1024;

    public static DefaultContentMetadata h(DataInputStream input) throws IOException {
        int size = input.readInt();
        HashMap<String, byte[]> values = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String name = input.readUTF();
            int length = input.readInt();
            // Values over 10 MiB are rejected here; CachedContentIndex reads larger ones in 10 MiB
            // chunks instead.
            if (length < 0 || length > MAX_VALUE_LENGTH) {
                throw new IOException("Invalid value size: " + length);
            }
            byte[] value = new byte[length];
            input.readFully(value);
            values.put(name, value);
        }
        return new DefaultContentMetadata(values);
    }

    public static void i(DefaultContentMetadata metadata, DataOutputStream output) throws IOException {
        output.writeInt(metadata.entrySet().size());
        for (Map.Entry<String, byte[]> entry : metadata.entrySet()) {
            output.writeUTF(entry.getKey());
            output.writeInt(entry.getValue().length);
            output.write(entry.getValue());
        }
    }
}
