// Stand-in for Play services' OnCompleteListener.
package tasks;

/** Told when a task completes. */
public interface OnCompleteListener {
    void onComplete(Task task);
}
