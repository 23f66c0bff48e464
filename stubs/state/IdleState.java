// Stand-in for a library's sync state.
package state;

/** The idle state. */
public class IdleState extends SyncState {
    public static final IdleState INSTANCE = new IdleState();
}
