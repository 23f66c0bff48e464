// Stand-in for datatransport's Priority.
package events;

/** Priority of a logged event. */
public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
