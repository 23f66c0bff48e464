// Stand-in for lifecycle-process's ProcessLifecycleOwner (not on the classpath), as the merged runnables use it.
package androidx.lifecycle;

/** Counts started and resumed activities and reports the process lifecycle to its registry. */
public class b0_2 implements LifecycleOwner {
    /** Started activities. */
    public int startedCounter;
    /** Resumed activities. */
    public int resumedCounter;
    /** Whether ON_PAUSE was sent. */
    public boolean pauseSent = true;
    /** Whether ON_STOP was sent. */
    public boolean stopSent = true;
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
