// Stand-in for Glide's RequestManager as its add-to-lifecycle runnable sees it (the lifecycle field is package-private).
package com.bumptech.glide;

/**
 * A request manager and the lifecycle it adds itself to.
 */
public class m_2 {
    public Lifecycle lifecycle;

    /** The lifecycle a manager listens to. */
    public interface Lifecycle {
        void addListener(m_2 manager);
    }
}
