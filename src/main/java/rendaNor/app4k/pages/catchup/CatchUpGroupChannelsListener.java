/*
 * Handles the change notification of an asynchronous Realm query for a group's channels, which
 * CatchupSelectionHandler registers with kind 0. Kind 0 loads the results into the channel adapter
 * with -1 and moves the selection to the first row; other kinds only re-initialise the selection.
 */
package rendaNor.app4k.pages.catchup;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * Receives the asynchronous query result; every branch removes its listeners after using it,
 * before returning.
 */
public final class CatchUpGroupChannelsListener
        implements RealmChangeListener {
    public final int kind;
    public final CatchUpFragment fragment;

    public CatchUpGroupChannelsListener(CatchUpFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChange(Object result) {
        RealmResults data = (RealmResults) result;
        switch (kind) {
            case 0:
                CatchUpFragment ctx0 = this.fragment;
                ctx0.channelAdapter.setItems(-1, data);
                ctx0.binding.channelList.setSelectedPosition(0);
                // Removing every listener on the results makes this one-shot, so later changes to
                // the same results do not reset the list and selection again.
                data.removeAllChangeListeners();
                break;
            case 1:
                CatchUpFragment ctx1 = this.fragment;
                ctx1.initSelection();
                data.removeAllChangeListeners();
                break;
            default:
                CatchUpFragment ctx2 = this.fragment;
                ctx2.initSelection();
                data.removeAllChangeListeners();
                break;
        }
    }
}
