package app.livetv;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import kotlin.jvm.functions.Function0;

/**
 * Runs the callback once the channel query has loaded, then stops listening to the results. Kind 1
 * is the catch-up channel list.
 */
public final class ResultsLoadListener implements RealmChangeListener {
    public final Function0 callback;
    public final int kind;

    public ResultsLoadListener(Function0 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onChange(Object results) {
        ((RealmResults) results).removeAllChangeListeners();
        // Every listener on these results is removed, not just this one, so any other listener on
        // the same query also stops.
        callback.invoke();
    }
}
