// Stand-in for datatransport's Event.
package events;

/** A payload to log, with its priority. */
public class LogEvent {
    public final Object payload;
    public final EventPriority priority;

    public LogEvent(Object payload, EventPriority priority) {
        this.payload = payload;
        this.priority = priority;
    }
}
