// Stand-in for a library value class built by MultiPurposeHandler (a merged class; kind tells its use).
package records;

/** Three values and the kind of record they make. */
public class DataRecord {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DataRecord(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
