package callbacks;

import rendaNor.app4k.base.helper.ResultConsumer;

/**
 * Told when a channel chosen in the global search has been stored as recent (kind 12); the live
 * screen opened with it reads the recent list itself, so nothing is left to do here.
 */
public final class ChannelCallback implements ResultConsumer {
    public final int kind;

    public ChannelCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Returns at once for every kind.
     */
    @Override
    public void onDone() {
    }
}
