/*
 * Consumer whose type decides how each value updates a shared AtomicReference. Type 0 passes the
 * string to ExpectSupport.a. Type 1 stores a ContentType built from a HeaderElement's name and
 * parameters. Other types track whether the transfer encoding is chunked.
 */
package http;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HeaderElement;
import org.apache.hc.core5.http.HeaderElements;
import org.apache.hc.core5.http.impl.DefaultContentLengthStrategy;
import org.apache.hc.core5.http.support.ExpectSupport;
import org.apache.hc.core5.util.TextUtils;

public final class ReferenceConsumer implements Consumer {
    public final int type;
    public final AtomicReference reference;

    public ReferenceConsumer(AtomicReference reference, int type) {
        this.type = type;
        this.reference = reference;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                ExpectSupport.a(this.reference, (String) obj);
                return;
            case 1:
                // compareAndSet from null keeps the first content type seen, and later elements
                // change nothing.
                this.reference.compareAndSet(null, ContentType.create(((HeaderElement) obj).getName(), ((HeaderElement) obj).getParameters()));
                return;
            default:
                // Blank values are ignored; the first "chunked" stores TRUE, and any other
                // non-blank value, or "chunked" once something is stored, stores FALSE, so
                // "chunked" then "gzip" ends FALSE.
                if (!TextUtils.isBlank((String) obj) && !(HeaderElements.CHUNKED_ENCODING.equalsIgnoreCase((String) obj) && this.reference.compareAndSet(null, Boolean.TRUE))) this.reference.set(Boolean.FALSE);
                return;
        }
    }
}
