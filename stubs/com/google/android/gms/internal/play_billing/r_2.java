// Stand-in for an internal class of the Play Billing library, which R8 named r_2.
package com.google.android.gms.internal.play_billing;

/**
 * Marker value of the billing library's internals.
 */
public final class r_2 {
}
