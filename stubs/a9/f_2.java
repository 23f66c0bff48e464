// Stand-in for the Play Billing library's PendingPurchasesParams, which R8 named a9.f_2.
package a9;

/**
 * Marks that pending purchases of one-time products are supported.
 */
public final class f_2 {
}
