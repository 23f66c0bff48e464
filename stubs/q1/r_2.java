// Stand-in for media3's ReusableBufferedOutputStream (package-private in the library).
package q1;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A buffered stream whose buffer is kept and pointed at a new stream with a.
 */
public final class r_2 extends BufferedOutputStream {
    private boolean closed;

    public r_2(OutputStream out) {
        super(out);
    }

    public void a(OutputStream out) {
        if (!this.closed) {
            throw new IllegalStateException("The stream is still open.");
        }
        this.out = out;
        this.count = 0;
        this.closed = false;
    }

    @Override
    public void close() throws IOException {
        this.closed = true;
        try {
            flush();
        } finally {
            this.out.close();
        }
    }
}
