// Stand-in for datatransport's TransportContext.
package transport;

import events.EventPriority;

/** Where events go, and at which priority. */
public class TransportTarget {
    public final EventPriority priority;

    public TransportTarget(EventPriority priority) {
        this.priority = priority;
    }

    public TransportTarget forPriority(EventPriority priority) {
        return new TransportTarget(priority);
    }
}
