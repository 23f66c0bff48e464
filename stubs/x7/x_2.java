// Stand-in for R8's merged Runnable x7.x_2 (kotlinx.coroutines and billing library lambdas).
package x7;

/**
 * A runnable with a target, a kind and a payload. Kind 16 is the billing query timeout, which
 * hands an empty purchase list to the payload's handler; other kinds do nothing here.
 */
public final class x_2 implements Runnable {
    public final Object target;
    public final int kind;
    public final Object payload;

    public x_2(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (this.kind == 16) {
            ((rendaNor.app4k.base.helper.PurchaseResponseHandler) this.payload).onQueryPurchasesResult(((i4.a_2) this.target).u(), java.util.Collections.emptyList());
        }
    }
}
