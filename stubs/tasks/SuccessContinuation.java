// Stand-in for Play services' SuccessContinuation.
package tasks;

/** Turns a task's result into the next task. */
public interface SuccessContinuation {
    Task then(Object result);
}
