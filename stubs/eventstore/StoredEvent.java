// Stand-in for datatransport's PersistedEvent.
package eventstore;

import transport.TransportEvent;
import transport.TransportTarget;

/** An event as stored: its row id, destination and content. */
public class StoredEvent {
    public final long id;
    public final TransportTarget transportTarget;
    public final TransportEvent event;

    public StoredEvent(long id, TransportTarget transportTarget, TransportEvent event) {
        this.id = id;
        this.transportTarget = transportTarget;
        this.event = event;
    }
}
