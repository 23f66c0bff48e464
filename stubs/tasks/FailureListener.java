// Stand-in for Play services' OnFailureListener.
package tasks;

/** Told a task's failure. */
public interface FailureListener {
    void onFailure(Exception error);
}
