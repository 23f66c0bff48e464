// Stand-in for datatransport's SynchronizationGuard.CriticalSection.
package synchronization;

/** Work run under the event store's guard. */
public interface GuardedSection {
    Object execute();
}
