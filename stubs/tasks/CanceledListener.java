// Stand-in for Play services' OnCanceledListener.
package tasks;

/** Told that a task was canceled. */
public interface CanceledListener {
    void onCanceled();
}
