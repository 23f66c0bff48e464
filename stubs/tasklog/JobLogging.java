// Stand-in for OkHttp's TaskLogger.
package tasklog;

import java.util.logging.Logger;

import scheduling.Job;
import scheduling.JobQueue;

/** Logs the runs of jobs. */
public final class JobLogging {

    private JobLogging() {
    }

    public static void log(Logger logger, Job job, JobQueue queue, String message) {
        logger.fine(queue + " " + job.name + ": " + message);
    }

    /** Formats a duration in ns as whole milliseconds, for example "12 ms". */
    public static String formatDuration(long nanos) {
        return nanos / 1_000_000L + " ms";
    }
}
