// Stand-in for datatransport's Transport.
package transport;

import events.LogEvent;
import scheduling.ScheduleCallback;

/** Sends events; the callback learns whether scheduling worked. */
public interface EventTransport {
    void schedule(LogEvent event, ScheduleCallback callback);
}
