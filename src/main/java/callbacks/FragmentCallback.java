package callbacks;

import io.realm.Realm;

import rendaNor.app4k.base.helper.ResultConsumer;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.pages.MainActivity;

/**
 * Small callbacks told apart by kind, each for its target. Kind 21: a Realm transaction has been
 * stored, so the target ResultConsumer is told it is done. Kind 22: the panel's app info (null when
 * the request failed) goes to the MainActivity.
 */
public final class FragmentCallback implements Realm.Transaction.OnSuccess {
    public final int kind;
    public final Object target;

    public FragmentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess() {
        // Kinds other than 21 ignore onSuccess, and kinds other than 22 ignore onResult.
        switch (kind) {
            case 21:
                ((ResultConsumer) target).onDone();
                return;
        }
    }

    public void onResult(Object result) {
        switch (kind) {
            case 22:
                ((MainActivity) target).onAppInfoLoaded((AppInfoModel) result);
                return;
        }
    }
}
