// Stand-in for Glide's RequestManager as its add-to-lifecycle runnable sees it (the lifecycle field is package-private).
package com.bumptech.glide;

/**
 * A request manager and the lifecycle (p) it registers itself with through e.
 */
public class m_2 {
    public Lifecycle p;

    /** The lifecycle a manager listens to. */
    public interface Lifecycle {
        void e(m_2 manager);
    }
}
