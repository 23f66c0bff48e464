// Stand-in for the Play Billing library's internal empty list, which R8 named x_2.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

/**
 * r is the empty list handed on when no purchases could be read.
 */
public final class x_2 {
    public static final List r = Collections.emptyList();
}
