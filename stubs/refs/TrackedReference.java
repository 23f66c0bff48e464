// Stand-in for Realm's NativeObjectReference.
package refs;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;

/** A reference queued once its object is collected, so what it tracks can be released. */
public class TrackedReference extends PhantomReference<Object> {

    public TrackedReference(Object referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
    }
}
