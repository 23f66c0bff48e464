// Stand-in for Crashlytics' stored report file entry.
package records;

/** A stored report of some kind. */
public class RawRecord {
    public int kind;
}
