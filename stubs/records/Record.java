// Stand-in for Crashlytics' session report read from a stored entry.
package records;

/** A report read from its stored entry. */
public class Record {
    public final RawRecord raw;

    public Record(RawRecord raw) throws RecordException {
        if (raw == null) {
            throw new RecordException("No report");
        }
        this.raw = raw;
    }
}
