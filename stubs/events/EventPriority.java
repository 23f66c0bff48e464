// Stand-in for datatransport's Priority, as the billing logger names it.
package events;

/** Priority of a logged event. */
public enum EventPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
