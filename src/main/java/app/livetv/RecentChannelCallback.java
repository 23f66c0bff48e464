package app.livetv;

import rendaNor.app4k.base.helper.ResultConsumer;

/**
 * Runs after the playing channel was marked recently viewed: the count of the recently viewed
 * category, the first of the fixed categories, is redrawn.
 */
public final class RecentChannelCallback implements ResultConsumer {
    public final BaseLiveFragment fragment;

    public RecentChannelCallback(BaseLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDone() {
        // Only position 0 is redrawn, so the recently viewed category has to stay first in the
        // category adapter.
        fragment.categoryAdapter.notifyItemChanged(0);
    }
}
