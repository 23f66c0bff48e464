// Stand-in for Realm's FinalizerRunnable target (the reference queue and its release).
package cleanup;

import java.lang.ref.ReferenceQueue;

import refs.TrackedReference;

/** Releases each tracked reference once its object is collected. */
public class ReferenceCleaner {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    public void release(TrackedReference reference) {
        reference.clear();
    }
}
