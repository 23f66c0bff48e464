// Stand-in for the Play Billing library's QueryProductDetailsParams (Play Billing is not served).
package billing;

import java.util.List;

/**
 * The products (ProductRequest) whose details are asked for.
 */
public final class ProductDetailsQuery {
    public List productList;
}
