// Stand-in for datatransport's LogEventDropped.Reason.
package metrics;

/** Why an event was dropped (the library's own spelling). */
public enum DropReason {
    INVALID_PAYLOD
}
