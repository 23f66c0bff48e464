// Stand-in for the Play Billing library's query-purchases request, which R8 named i4.l_2.
package i4;

import java.util.Collections;
import java.util.concurrent.Callable;

import rendaNor.app4k.base.helper.PurchaseResponseHandler;

/**
 * Queries owned purchases and hands them to the handler; with no service there are none.
 */
public final class l_2 implements Callable {
    public final a_2 client;
    public final PurchaseResponseHandler handler;

    public l_2(a_2 client, PurchaseResponseHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public Object call() {
        this.handler.onQueryPurchasesResult(this.client.u(), Collections.emptyList());
        return null;
    }
}
