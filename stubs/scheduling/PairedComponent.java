// Stand-in for a datatransport component built from a backend and its record.
package scheduling;

import backends.BackendEntry;
import records.DataRecord;

/** A backend with its record. */
public class PairedComponent {
    public final BackendEntry backend;
    public final DataRecord record;

    public PairedComponent(BackendEntry backend, DataRecord record) {
        this.backend = backend;
        this.record = record;
    }
}
