// Stand-in for a library's sync state.
package state;

/** A state that a higher version replaces. */
public class VersionedState extends SyncState {
}
