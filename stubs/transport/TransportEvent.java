// Stand-in for datatransport's EventInternal.
package transport;

import java.util.HashMap;
import java.util.Map;

/** An event to send, with its metadata. */
public class TransportEvent {
    public final Map<String, String> metadata = new HashMap<>();

    public EventBuilder toBuilder() {
        EventBuilder builder = new EventBuilder();
        builder.event.metadata.putAll(metadata);
        return builder;
    }
}
