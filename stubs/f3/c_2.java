// Stand-in for R8's merged billing-state listener f3.c_2 (Play Billing is not served).
package f3;

import billing.BillingSetupResult;

import wrappers.TaggedWrapper;

/**
 * Listener handed to the billing client's connection, with its kind and target (the
 * BillingManager). It hands the connection's outcome to the manager's state handling in
 * TaggedWrapper.
 */
public final class c_2 {
    public final int kind;
    public final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onBillingSetupFinished(BillingSetupResult result) {
        new TaggedWrapper(kind, target).onBillingSetupFinished(result);
    }

    public void onBillingServiceDisconnected() {
        new TaggedWrapper(kind, target).onBillingDisconnected();
    }
}
