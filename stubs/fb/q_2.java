// Stand-in for the Play Billing library's ProductDetailsParams.Builder, which R8 named fb.q_2.
package fb;

/**
 * Builder slots: o the product details, p the offer token.
 */
public final class q_2 {
    public Object o;
    public Object p;

    public q_2(int kind, boolean flag) {
    }
}
