package task;

/**
 * Receives the result of a BackgroundTask.
 */
public interface ResultCallback {
    void onResult(Object result);
}
