// Stand-in for OkHttp's TaskRunner.INSTANCE, as the connection pool takes it.
package scheduling;

/** The shared runner of background jobs. */
public class TaskRunner extends JobRunner {
    public static final TaskRunner INSTANCE = new TaskRunner();
}
