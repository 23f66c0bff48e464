// Stand-in for the Play Billing library's ProductDetailsParams, which R8 named i4.b_2.
package i4;

/**
 * The product (a) a purchase flow is launched for, taken from its builder.
 */
public final class b_2 {
    public final f_2 a;

    public b_2(fb.q_2 builder) {
        this.a = (f_2) builder.o;
    }
}
