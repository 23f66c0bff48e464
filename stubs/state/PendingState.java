// Stand-in for a library's sync state.
package state;

/** A pending state. */
public class PendingState extends SyncState {
}
