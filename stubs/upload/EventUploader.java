// Stand-in for datatransport's Uploader.
package upload;

import eventstore.DroppedEventLog;
import eventstore.EventRepository;

/** Uploads stored events and counts the dropped ones. */
public class EventUploader {
    public EventRepository eventRepository;
    public DroppedEventLog droppedEventLog;
}
