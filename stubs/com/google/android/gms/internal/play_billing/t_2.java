// Stand-in for the Play Billing library's internal immutable list helpers, which R8 named t_2.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * j copies a list into an unmodifiable one; o is the shared marker value.
 */
public final class t_2 {
    public static final r_2 o = new r_2();

    public static List j(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
