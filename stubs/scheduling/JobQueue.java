// Stand-in for OkHttp's TaskQueue.
package scheduling;

/** A named queue of jobs. */
public class JobQueue {
    public final String name;

    public JobQueue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
