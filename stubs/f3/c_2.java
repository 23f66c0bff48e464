// Stand-in for R8's merged billing-state listener f3.c_2 (Play Billing is not served).
package f3;

/**
 * Listener handed to the billing client's connection, with its kind and target.
 */
public final class c_2 {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
