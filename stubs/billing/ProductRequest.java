// Stand-in for the Play Billing library's QueryProductDetailsParams.Product (Play Billing is not served).
package billing;

/**
 * One in-app product asked for in a details query.
 */
public final class ProductRequest {
}
