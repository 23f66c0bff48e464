// Stand-in for a library's versioned sync state.
package state;

/** A state with a version. */
public class SyncState {
    public int version;
}
