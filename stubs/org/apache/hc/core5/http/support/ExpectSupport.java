// Stand-in for HttpCore5's ExpectSupport (not in the served httpcore5 5.2.5).
package org.apache.hc.core5.http.support;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads the tokens of an Expect header.
 */
public final class ExpectSupport {
    /** Records a "100-continue" token in the reference; other tokens are ignored. */
    public static void a(AtomicReference reference, String token) {
        if ("100-continue".equalsIgnoreCase(token)) {
            reference.set(token);
        }
    }
}
