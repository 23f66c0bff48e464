package app.livetv;

import android.os.SystemClock;

import java.util.Objects;

import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;

public final class PlayingChannelTask implements Runnable {
    public final int kind;
    public final BaseLiveFragment fragment;
    /** The stream id whose EPG is asked for (kind 0), or the stream address that was playing. */
    public final String stream;

    public PlayingChannelTask(BaseLiveFragment fragment, String stream, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.stream = stream;
    }

    @Override
    public final void run() {
        // kind selects the behaviour: 0 requests the channel's EPG, anything else marks the channel
        // still playing as recently viewed, unless its category is locked.
        switch (kind) {
            case 0: {
                // epgRequestWaits counts the remaining waits; the EPG is requested only when it
                // reaches zero, otherwise this task re-arms itself every 500 ms.
                if (fragment.epgRequestWaits == 0) {
                    fragment.requestEpg(stream);
                } else {
                    fragment.epgRequestWaits -= 1;
                    fragment.handler.postAtTime(fragment.epgRequestTask, SystemClock.uptimeMillis() + 500);
                }
                break;
            }
            default: {
                int[] positions = fragment.lastPositions;
                String expectedStreamUrl = fragment.streamUrl;
                // Stops when the fragment has moved to another stream since this task was posted,
                // or when the saved category index is past the current list.
                if (!Objects.equals(stream, expectedStreamUrl) || fragment.categories.size() <= positions[0])
                    return;

                if (fragment.currentChannel != null && fragment.currentChannel.isValid()) {
                    // A pending category or a blocked category shows the lock icon instead of
                    // marking the channel recently viewed.
                    if (NativeBridge2.pendingItems.contains(((CategoryModel) fragment.categories.get(positions[0])).getId()) || NativeBridge2.isCategoryLocked(fragment.helper, fragment.currentChannel.getCategory_id(), fragment.currentChannel.getCategory_name())) {
                        fragment.updateLockIcon(true);
                    } else {
                        AppUtils.getInstance(fragment.getContext()).updateChannel(fragment.currentChannel.getName(), true, new RecentChannelCallback(fragment));
                    }
                }
                break;
            }
        }
    }
}
