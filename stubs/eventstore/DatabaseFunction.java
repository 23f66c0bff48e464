// Stand-in for datatransport's SQLiteEventStore.Function.
package eventstore;

/** A function applied to the event database. */
public interface DatabaseFunction {
    Object apply(Object database);
}
