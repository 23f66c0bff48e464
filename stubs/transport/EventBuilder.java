// Stand-in for datatransport's EventInternal.Builder.
package transport;

/** Builds a TransportEvent. */
public class EventBuilder {
    final TransportEvent event = new TransportEvent();

    public EventBuilder addMetadata(String name, String value) {
        event.metadata.put(name, value);
        return this;
    }

    public TransportEvent build() {
        return event;
    }
}
