// Stand-in for the Play Billing library's BillingResult, which R8 named i4.d_2.
package i4;

/**
 * A response code (a; 0 is OK, 3 billing unavailable) and its debug message (c).
 */
public final class d_2 {
    public final int a;
    public final String c;

    public d_2(int code, String message) {
        this.a = code;
        this.c = message;
    }
}
