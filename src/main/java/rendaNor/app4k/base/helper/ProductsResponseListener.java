package rendaNor.app4k.base.helper;

import android.util.Log;

import java.util.List;

/**
 * Receives the product details asked for once billing is set up, and keeps the first product's
 * details in the BillingManager, where launchBillingFlow takes them from.
 */
public final class ProductsResponseListener {
    public final BillingManager billingManager;

    public ProductsResponseListener(BillingManager manager) {
        this.billingManager = manager;
    }

    public void onProductDetailsResponse(i4.d_2 result, List details) {
        // Caches only when result.a is 0 and the list is non-empty; products after the first are
        // ignored.
        if (result.a == 0 && details != null && !details.isEmpty()) {
            billingManager.cachedValue = details.get(0);
        } else {
            // On failure the previously cached value stays in place; nothing is cleared.
            Log.e("BillingManager", "Failed to query product details: " + result.c);
        }
    }
}
