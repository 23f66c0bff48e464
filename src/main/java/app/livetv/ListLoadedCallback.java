package app.livetv;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

import app.movieinfo.MoviesFragment;

import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.EPGChannel;

/**
 * Runs once a list has loaded, told apart by kind. Kind 2: the movie grid has its movies, so the
 * first movie's details are shown, then the caller's follow-up (extra, may be null) runs. Kind 1:
 * a live category (extra, its position) was chosen, so its channels are shown from the first row,
 * or from the playing one in the playing channel's category. Kind 0: the playing
 * channel's place in the loaded list is counted (extra, an AtomicInteger) and saved as the channel
 * position.
 */
public final class ListLoadedCallback implements Function0 {
    public final Object target;
    public final int kind;
    public final Object extra;

    public ListLoadedCallback(Object target, int kind, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 2: {
                ((MoviesFragment) target).refreshDetails();
                // The follow-up runs only after the details are refreshed.
                if (extra != null) {
                    ((Function0) extra).invoke();
                }
                return null;
            }
            case 1: {
                BaseLiveFragment f = (BaseLiveFragment) target;
                // The playing channel's category (extra) comes back on the playing row.
                int playing = extra.equals(f.lastPositions[0]) ? f.lastPositions[1] : -1;
                // An out-of-range saved row falls back to 0, for example row 7 in a list of 5
                // channels.
                int row = playing >= 0 && playing < f.channels.size() ? playing : 0;
                f.channelAdapter.setItems(playing, f.channels);
                if (!f.channels.isEmpty()) {
                    f.selectedPositions[1] = row;
                    if (AppHelper.isTv(f.getContext())) {
                        f.channelGrid.setSelectedPosition(row);
                    } else {
                        f.channelGrid.scrollToPosition(row);
                    }
                }
                return null;
            }
            default: {
                BaseLiveFragment f = (BaseLiveFragment) target;
                AtomicInteger counter = (AtomicInteger) extra;
                // Nothing is saved when no channel is playing or no list has loaded.
                if (f.currentChannel == null || f.channels == null) return null;
                // Matches by name, so the first channel with the playing name decides the saved
                // position.
                for (Object item : f.channels) {
                    if (((EPGChannel) item).getName().equals(f.currentChannel.getName())) {
                        f.preferences.saveChannelPosition(counter.get());
                        return null;
                    }
                    // Counts the rows before the match, so a counter starting at 0 saves a 0-based
                    // row. With no match nothing is saved, but the counter still grows by the list
                    // size.
                    counter.incrementAndGet();
                }
                return null;
            }
        }
    }
}
