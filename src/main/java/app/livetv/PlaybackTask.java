package app.livetv;

import android.os.SystemClock;

import java.util.Objects;

import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;

public final class PlaybackTask implements Runnable {
    public final int kind;
    public final BaseLiveFragment player;
    public final String channelId;

    public PlaybackTask(BaseLiveFragment player, String channelId, int id) {
        this.kind = id;
        this.player = player;
        this.channelId = channelId;
    }

    @Override
    public final void run() {
        // kind selects the behaviour: 0 retries stream playback, anything else re-checks locks
        // after a stream change.
        switch (kind) {
            case 0: {
                BaseLiveFragment player = this.player;
                // playState counts the remaining waits; the stream is requested only when it
                // reaches zero, otherwise this task re-arms itself every 500 ms.
                if (player.playState == 0) {
                    player.requestStreamUrl(channelId);
                } else {
                    player.playState -= 1;
                    player.handler.postAtTime(player.playRunnable, SystemClock.uptimeMillis() + 500);
                }
                break;
            }
            default: {
                BaseLiveFragment player = this.player;
                int[] positions = player.lastPositions;
                String expectedStreamUrl = player.streamUrl;
                // Stops when the fragment has moved to another stream since this task was posted,
                // or when the saved category index is past the current list.
                if (!Objects.equals(channelId, expectedStreamUrl) || player.categories.size() <= positions[0])
                    return;

                if (player.currentChannel != null && player.currentChannel.isValid()) {
                    // A pending category or a blocked category shows the lock icon instead of
                    // loading catch-up data for the channel.
                    if (NativeBridge2.lockedLiveCategoryIds.contains(((CategoryModel) player.categories.get(positions[0])).getId()) || NativeBridge2.isCategoryLocked(player.helper, player.currentChannel.getCategory_id(), player.currentChannel.getCategory_name())) {
                        player.updateLockIcon(true);
                    } else {
                        AppUtils.getInstance(player.getContext()).updateChannel(player.currentChannel.getName(), true, new CatchupReloadTask(player));
                    }
                }
                break;
            }
        }
    }
}
