// Stand-in for datatransport's ClientHealthMetricsStore.
package eventstore;

/** Counts events dropped before upload. */
public interface DroppedEventLog {
}
