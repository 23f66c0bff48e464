/*
 * Reacts once to a Realm query result for the live channel list. It loads the result into the
 * channel adapter and then removes every change listener from that result, so later changes are
 * ignored.
 */
package app.livetv;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import app.ui.adapters.ContentAdapter;

import rendaNor.app4k.base.helper.AppHelper;

/**
 * Kind 0 resets the selection only when the result is empty, and every other kind resets it only
 * when the result has items.
 */
public final class ChannelResultsListener implements RealmChangeListener {

    public final int kind;
    public final BaseLiveFragment fragment;

    public ChannelResultsListener(BaseLiveFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChange(Object results) {
        switch (kind) {
            case 0: {
                RealmResults result = (RealmResults) results;
                ContentAdapter adapter = fragment.channelAdapter;
                int[] positions = fragment.selectedPositions;

                // The adapter receives the result before the selection moves, so the list already
                // holds the items when position 0 is selected or scrolled to.
                adapter.setItems(-1, result);
                if (result.isEmpty()) {
                    positions[1] = 0;
                    if (AppHelper.isTv(fragment.getContext())) {
                        fragment.channelGrid.setSelectedPosition(positions[1]);
                    } else {
                        fragment.channelGrid.scrollToPosition(positions[1]);
                    }
                }

                // Removing all listeners makes this a one-shot callback, and it also drops any
                // other listener attached to the same result.
                result.removeAllChangeListeners();
                break;
            }
            default: {
                RealmResults result = (RealmResults) results;
                fragment.channelAdapter.setItems(-1, result);
                if (!result.isEmpty()) {
                    fragment.selectedPositions[1] = 0;
                    if (AppHelper.isTv(fragment.getContext())) {
                        fragment.channelGrid.setSelectedPosition(fragment.selectedPositions[1]);
                    } else {
                        fragment.channelGrid.scrollToPosition(fragment.selectedPositions[1]);
                    }
                }

                result.removeAllChangeListeners();
                break;
            }
        }
    }

}
