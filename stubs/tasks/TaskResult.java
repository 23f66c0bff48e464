// Stand-in for Play services' TaskCompletionSource, as MultiPurposeHandler kind 12 makes it.
package tasks;

/** A TaskSource made on its own. */
public class TaskResult extends TaskSource {
}
