package app.livetv;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import functions.LoadCallback;

/**
 * Runs the callback once the channel query has loaded, then stops listening to the results. Kind 1
 * is the catch-up channel list.
 */
public final class ResultsLoadListener implements RealmChangeListener {
    public final LoadCallback callback;
    public final int kind;

    public ResultsLoadListener(LoadCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onChange(Object results) {
        ((RealmResults) results).removeAllChangeListeners();
        callback.invoke();
    }
}
