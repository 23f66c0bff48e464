// Stand-in for datatransport's EventStore.
package eventstore;

/** Stores events waiting to be uploaded. */
public interface EventRepository {
}
