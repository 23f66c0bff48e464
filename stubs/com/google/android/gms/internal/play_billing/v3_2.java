// Stand-in for the Play Billing library's logged event, which R8 named v3_2.
package com.google.android.gms.internal.play_billing;

/**
 * One billing log event.
 */
public final class v3_2 {
}
