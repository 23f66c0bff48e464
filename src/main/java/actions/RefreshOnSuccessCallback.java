/*
 * Completion for CustomSortFragment's async save. Both onSuccess and onError, which ignores the
 * Throwable, call refreshListener.onRefresh and then dismiss, so the list refreshes and the dialog
 * closes either way.
 */
package actions;

public final class RefreshOnSuccessCallback implements io.realm.Realm.Transaction.OnSuccess, io.realm.Realm.Transaction.OnError {
    public final CustomSortFragment parentFragment;

    public RefreshOnSuccessCallback(CustomSortFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onSuccess() {
        CustomSortFragment parentFragment = this.parentFragment;
        parentFragment.refreshListener.onRefresh();
        parentFragment.dismiss();
    }

    @Override
    public void onError(Throwable error) {
        onSuccess();
    }
}
