/*
 * Declares how a purchase attempt reports its result: onSuccess, or onError with a message.
 */
package rendaNor.app4k.base.helper;

public interface BillingCallback {
    void onSuccess();

    void onError(String message);
}
