// Stand-in for the Play Billing library's BillingClient connection calls (Play Billing is not served).
package billing;

/**
 * The connection side of a billing client: whether it is connected, and closing it.
 */
public interface BillingConnection {
    boolean isReady();

    void endConnection();
}
