/*
 * Carries billing results back to a BillingManager: an acknowledgement result becomes a callback,
 * and each purchase from a query is passed on to be acknowledged.
 */
package rendaNor.app4k.base.helper;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseResponseHandler {
    public final BillingManager billingManager;

    public PurchaseResponseHandler(BillingManager manager) {
        this.billingManager = manager;
    }

    public void onAcknowledgeResult(i4.d_2 result) {
        BillingCallback callback = (BillingCallback) billingManager.listener;
        // Only code 0 counts as success; any other code sends its result.c text through onError.
        if (result.a == 0) {
            Log.d("BillingManager", "Purchase acknowledged successfully");
            callback.onSuccess();
        } else {
            callback.onError("Failed to acknowledge purchase: " + result.c);
        }
    }

    public void onQueryPurchasesResult(i4.d_2 result, List purchases) {
        BillingManager manager = billingManager;

        // A null or empty list and a failed query only log, so the listener hears nothing in those
        // cases. Each purchase found goes through acknowledgePurchase, which decides whether
        // onSuccess runs.
        if (result.a == 0) {
            if (purchases == null || purchases.isEmpty()) {
                Log.d("BillingManager", "No existing purchases found");
                return;
            }
            for (Purchase purchase : (List<Purchase>) purchases) {
                manager.acknowledgePurchase(purchase);
            }
        } else {
            Log.e("BillingManager", "Failed to query existing purchases: " + result.c);
        }
    }
}
