// Stand-in for datatransport's backend registry entry.
package backends;

/** A registered backend. */
public class BackendEntry {
}
