package app.livetv;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import kotlin.jvm.functions.Function0;

/**
 * Runs the load callback once the channel query has delivered its result (kind 0, the only kind),
 * and then stops listening, so later changes to the channels do not run it again.
 */
public final class LoadCallbackListener implements RealmChangeListener {
    public final Function0 callback;
    public final int kind;

    public LoadCallbackListener(Function0 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onChange(Object results) {
        ((RealmResults) results).removeChangeListener(this);
        // The listener is removed before the callback runs, so a change the callback makes to the
        // channels does not run it again.
        callback.invoke();
    }
}
