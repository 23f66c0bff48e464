// Stand-in for the Play Billing library's BillingClientImpl (Play Billing is not served).
package i4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.concurrent.ExecutorService;

import billing.BillingClient;
import billing.ProductDetailsQuery;

import rendaNor.app4k.base.helper.ProductsResponseListener;
import rendaNor.app4k.base.helper.PurchaseResponseHandler;

/**
 * A billing client with no Play Store behind it: it never connects, and every request answers
 * "billing unavailable", so nothing is ever bought or acknowledged.
 */
public class a_2 extends BillingClient {
    public final Context context;
    public final Object listener;

    public a_2(a9.f_2 pending, Context context, Object listener, androidx.emoji2.text.g builder) {
        this.context = context;
        this.listener = listener;
    }

    public a_2(a9.f_2 pending, Context context, androidx.emoji2.text.g builder) {
        this(pending, context, null, builder);
    }

    /** The result every request gets. */
    public d_2 u() {
        return new d_2(3, "Billing service unavailable on device.");
    }

    /** Starts the connection; there is no billing service to connect to. */
    public void e(f3.c_2 stateListener) {
    }

    /** Never connected. */
    @Override
    public boolean isReady() {
        return false;
    }

    /** Nothing to close. */
    @Override
    public void endConnection() {
    }

    /** Asks for product details; answers unavailable, with no products. */
    @Override
    public void queryProductDetails(ProductDetailsQuery query, ProductsResponseListener listener) {
        listener.onProductDetailsResponse(u(), Collections.emptyList());
    }

    /** Acknowledges a purchase; answers unavailable. */
    public void a(androidx.emoji2.text.q_2 params, PurchaseResponseHandler handler) {
        handler.onAcknowledgeResult(u());
    }

    /** Launches the purchase flow; answers unavailable. */
    public d_2 c(Activity activity, com.bumptech.glide.manager.r_2 flowParams) {
        return u();
    }

    /** Records a billing event; nothing records it here. */
    public void y(int event, int operation, d_2 result) {
    }

    public Handler r() {
        return new Handler(Looper.getMainLooper());
    }

    /** The executor requests run on; none runs here. */
    public ExecutorService f() {
        return null;
    }

    /**
     * Runs a request against the service with a timeout; with no service connected nothing runs and
     * null is returned, so the caller answers at once.
     */
    public static Object g(l_2 request, long timeoutMs, x7.x_2 onTimeout, Handler handler, ExecutorService executor) {
        return null;
    }
}
