// Stand-in for the Play Billing library's alternative-billing client, which R8 named i4.r_2.
package i4;

import android.content.Context;

/**
 * The alternative-billing variant of the client; it answers the same as a_2.
 */
public class r_2 extends a_2 {
    public r_2(a9.f_2 pending, Context context, Object listener, androidx.emoji2.text.g builder) {
        super(pending, context, listener, builder);
    }

    public r_2(a9.f_2 pending, Context context, androidx.emoji2.text.g builder) {
        super(pending, context, builder);
    }
}
