// Stand-in for the Play Billing library's SubscriptionUpdateParams, which R8 named y5.i_2.
package y5;

/**
 * Empty subscription update params: no old purchase is replaced.
 */
public final class i_2 {
}
