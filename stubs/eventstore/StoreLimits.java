// Stand-in for datatransport's EventStoreConfig.
package eventstore;

/** Limits of the event store. */
public class StoreLimits {
    public int loadBatchSize = 200;
}
