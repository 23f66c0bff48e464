package app.livetv;

import kotlin.jvm.functions.Function0;

import rendaNor.app4k.base.helper.AppHelper;

/**
 * Runs once the live channels have loaded: kind 0 shows the reloaded list keeping the playing row,
 * kind 1 (the screen's first load) starts playback, and kind 4 shows the channel search result
 * from its first row.
 */
public final class ChannelsLoadedCallback implements Function0 {
    public final BaseLiveFragment fragment;
    public final int kind;

    public ChannelsLoadedCallback(BaseLiveFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        BaseLiveFragment f = fragment;
        switch (kind) {
            case 0:
                // The reload keeps the selected row, so the adapter can mark the same position as
                // before.
                f.channelAdapter.setItems(f.selectedPositions[1], f.channels);
                break;
            case 1:
                f.restorePlayback();
                break;
            // Kind 4, and any kind other than 0 and 1, lands here.
            default:
                f.channelAdapter.setItems(-1, f.channels);
                // An empty list leaves the previous selection index unchanged.
                if (!f.channels.isEmpty()) {
                    f.selectedPositions[1] = 0;
                    if (AppHelper.isTv(f.getContext())) {
                        f.channelGrid.setSelectedPosition(0);
                    } else {
                        f.channelGrid.scrollToPosition(0);
                    }
                }
                break;
        }
        return null;
    }
}
