// Stand-in for the Play Billing library's BillingClient (Play Billing is not served).
package billing;

import rendaNor.app4k.base.helper.ProductsResponseListener;

/**
 * A billing client: asks the store for the details of products.
 */
public abstract class BillingClient implements BillingConnection {
    public abstract void queryProductDetails(ProductDetailsQuery query, ProductsResponseListener listener);
}
