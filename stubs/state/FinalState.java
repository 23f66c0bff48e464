// Stand-in for a library's sync state.
package state;

/** A final state, never replaced. */
public class FinalState extends SyncState {
}
