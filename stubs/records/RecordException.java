// Stand-in for Crashlytics' report parse failure.
package records;

/** A stored report could not be read. */
public class RecordException extends Exception {

    public RecordException(String message) {
        super(message);
    }
}
