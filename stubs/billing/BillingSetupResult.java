// Stand-in for the Play Billing library's BillingResult of a connection set-up (Play Billing is not served).
package billing;

/**
 * The response code of a billing set-up; 0 is OK.
 */
public final class BillingSetupResult {
    public final int responseCode;

    public BillingSetupResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
