// Stand-in for an HttpCore5 H2 bootstrap lambda class that R8 named c_2 (no served counterpart).
package org.apache.hc.core5.http2.impl.nio.bootstrap;

/**
 * A task with a kind and its target, submitted to a runner; it has no work of its own here.
 */
public final class c_2 implements Runnable {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
