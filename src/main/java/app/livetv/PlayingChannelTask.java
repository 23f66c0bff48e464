package app.livetv;

import android.os.SystemClock;

import java.util.Objects;

import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;

/**
 * One task type with two jobs, picked by kind. Both jobs read and change fields of the fragment
 * that is passed in.
 */
public final class PlayingChannelTask implements Runnable {
    public final int kind;
    public final BaseLiveFragment player;
    /** The stream id whose EPG is asked for (kind 0), or the stream address that was playing. */
    public final String stream;

    public PlayingChannelTask(BaseLiveFragment player, String stream, int kind) {
        this.kind = kind;
        this.player = player;
        this.stream = stream;
    }

    @Override
    public final void run() {
        // kind selects the behaviour: 0 requests the channel's EPG, anything else marks the channel
        // still playing as recently viewed, unless its category is locked.
        switch (kind) {
            case 0: {
                BaseLiveFragment player = this.player;
                // epgRequestWaits counts the remaining waits; the EPG is requested only when it
                // reaches zero, otherwise this task re-arms itself every 500 ms.
                if (player.epgRequestWaits == 0) {
                    player.requestEpg(stream);
                } else {
                    player.epgRequestWaits -= 1;
                    // The fragment's own epgRequestTask is posted again, not this instance, so the
                    // stream it asks for is whatever that task holds.
                    player.handler.postAtTime(player.epgRequestTask, SystemClock.uptimeMillis() + 500);
                }
                break;
            }
            default: {
                BaseLiveFragment player = this.player;
                int[] positions = player.lastPositions;
                String expectedStreamUrl = player.streamUrl;
                // Stops when the fragment has moved to another stream since this task was posted,
                // or when the saved category index is past the current list.
                if (!Objects.equals(stream, expectedStreamUrl) || player.categories.size() <= positions[0])
                    return;

                // A channel removed from Realm since it was chosen is skipped, because isValid is
                // false for a deleted object or a closed Realm.
                if (player.currentChannel != null && player.currentChannel.isValid()) {
                    // A pending category or a blocked category shows the lock icon instead of
                    // marking the channel recently viewed.
                    if (NativeBridge2.lockedLiveCategoryIds.contains(((CategoryModel) player.categories.get(positions[0])).getId()) || NativeBridge2.isCategoryLocked(player.helper, player.currentChannel.getCategory_id(), player.currentChannel.getCategory_name())) {
                        player.updateLockIcon(true);
                    } else {
                        // Once the update is done, RecentChannelCallback redraws the recently
                        // viewed count.
                        AppUtils.getInstance(player.getContext()).updateChannel(player.currentChannel.getName(), true, new RecentChannelCallback(player));
                    }
                }
                break;
            }
        }
    }
}
