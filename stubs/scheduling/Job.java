// Stand-in for OkHttp's Task.
package scheduling;

/** A named job of a queue; runOnce returns the delay before the next run in ns, or -1 for none. */
public abstract class Job {
    public final String name;
    public JobQueue queue;

    public Job(String name) {
        this.name = name;
    }

    public abstract long runOnce();
}
