// Stand-in for a library's growable char buffer (kotlinx serialization's char array buffer).
package buffers;

import java.util.Arrays;

/** Characters written so far, growing as needed. */
public class CharArrayBuffer {
    public char[] buffer = new char[128];
    public int position;

    /** Makes room for count more characters after position. */
    public void ensureCapacity(int position, int count) {
        int needed = position + count;
        if (buffer.length < needed) {
            buffer = Arrays.copyOf(buffer, Math.max(needed, buffer.length * 2));
        }
    }
}
