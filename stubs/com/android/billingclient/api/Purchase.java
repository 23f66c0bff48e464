// Stand-in for the Play Billing library's Purchase (Play Billing is not served).
package com.android.billingclient.api;

import org.json.JSONObject;

/**
 * One purchase as the store's JSON (c).
 */
public final class Purchase {
    public final JSONObject c;

    public Purchase(JSONObject json) {
        this.c = json;
    }
}
