// Stand-in for a library's task runner (DispatchRunnable's default case).
package exec;

/** Runs submitted work. */
public interface TaskRunner {
    void submit(Object task);
}
