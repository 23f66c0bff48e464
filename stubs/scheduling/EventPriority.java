// Stand-in for datatransport's Priority.
package scheduling;

/** Priority of an event upload. */
public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
