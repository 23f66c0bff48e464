package app.livetv;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

import app.movieinfo.MoviesFragment;

import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.EPGChannel;

/**
 * Runs once a list has loaded, told apart by kind. Kind 2: the movie grid has its movies, so the
 * first movie's details are shown, then the caller's follow-up (extra, may be null) runs. Kind 1:
 * a live category was chosen, so its channels are shown from the first row. Kind 0: the playing
 * channel's place in the loaded list is counted (extra, an AtomicInteger) and saved as the channel
 * position.
 */
public final class MoviesResultCallback implements Function0 {
    public final Object target;
    public final int kind;
    public final Object extra;

    public MoviesResultCallback(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 2: {
                ((MoviesFragment) target).refreshDetails();
                if (extra != null) {
                    ((Function0) extra).invoke();
                }
                return null;
            }
            case 1: {
                BaseLiveFragment f = (BaseLiveFragment) target;
                f.channelAdapter.setItems(-1, f.channels);
                if (!f.channels.isEmpty()) {
                    f.selectedPositions[1] = 0;
                    if (AppHelper.isTv(f.getContext())) {
                        f.channelGrid.setSelectedPosition(0);
                    } else {
                        f.channelGrid.scrollToPosition(0);
                    }
                }
                return null;
            }
            default: {
                BaseLiveFragment f = (BaseLiveFragment) target;
                AtomicInteger counter = (AtomicInteger) extra;
                if (f.currentChannel == null || f.channels == null) return null;
                for (Object item : f.channels) {
                    if (((EPGChannel) item).getName().equals(f.currentChannel.getName())) {
                        f.preferences.saveChannelPosition(counter.get());
                        return null;
                    }
                    counter.incrementAndGet();
                }
                return null;
            }
        }
    }
}
