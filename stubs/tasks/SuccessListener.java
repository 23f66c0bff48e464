// Stand-in for Play services' OnSuccessListener.
package tasks;

/** Told a task's result. */
public interface SuccessListener {
    void onSuccess(Object result);
}
