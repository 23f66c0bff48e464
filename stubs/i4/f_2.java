// Stand-in for the Play Billing library's ProductDetails, which R8 named i4.f_2.
package i4;

import org.json.JSONObject;

/**
 * Details of one product as JSON (b); a returns its one-time offer, if any.
 */
public final class f_2 {
    public final JSONObject b;
    public final Offer offer;

    public f_2(JSONObject json, Offer offer) {
        this.b = json;
        this.offer = offer;
    }

    public Offer a() {
        return this.offer;
    }

    /** A one-time purchase offer with its offer token (a). */
    public static final class Offer {
        public final String a;

        public Offer(String token) {
            this.a = token;
        }
    }
}
