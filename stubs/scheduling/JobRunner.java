// Stand-in for OkHttp's TaskRunner.
package scheduling;

import java.util.ArrayDeque;
import java.util.logging.Logger;

/** Runs ready jobs, one at a time, in the order they were added. */
public class JobRunner {
    /** The shared runner of background jobs, as the connection pool takes it. */
    public static final JobRunner INSTANCE = new JobRunner();
    public final Logger logger = Logger.getLogger(JobRunner.class.getName());
    public final ArrayDeque<Job> ready = new ArrayDeque<>();
    public int runCalls;

    /**
     * Never waits; OkHttp's blocks for delayed tasks.
     */
    public synchronized Job awaitNextJob() {
        return ready.poll();
    }

    /** Called after a job ran (with its next delay, or -1 when it failed). */
    public static void afterRun(JobRunner runner, Job job, long delayNanos, boolean completed) {
    }
}
