package app.livetv;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.EPGChannel;

/**
 * Plays the channel picked in the live search dialog, and shows the live categories again when
 * the hide-categories dialog reports a change.
 */
public final class ChannelDataCallback implements FragmentResultListener {
    public final BaseLiveFragment fragment;

    public ChannelDataCallback(BaseLiveFragment fragment) {
        this.fragment = fragment;
    }

    /** The picked channel becomes the playing one, at its row of the shown channel list. */
    public final void onChannelSelected(EPGChannel channel) {
        BaseLiveFragment f = fragment;
        int[] positions = f.selectedPositions;
        // Matches by name, so the first channel with that name wins. With no match, positions[1]
        // keeps its old row.
        for (int i = 0; i < f.channels.size(); i++) {
            if (((EPGChannel) f.channels.get(i)).getName().equals(channel.getName())) {
                positions[1] = i;
                break;
            }
        }
        f.setCurrentChannel(channel);
        // Non-M3U playlists cancel any pending EPG request before scheduling one, so only one is
        // queued. M3U playlists only clear the EPG list.
        if (!f.preferences.isM3uPlaylist()) {
            f.handler.removeCallbacks(f.epgRequestTask);
            f.scheduleEpgRequest(f.currentStreamId);
        } else {
            f.updateEpgList(null);
        }
        f.updateChannelTitle();
        f.showChannelInfo(positions[1]);
        if (AppHelper.isTv(f.getContext())) {
            f.channelGrid.setSelectedPosition(positions[1]);
        } else {
            f.channelGrid.scrollToPosition(positions[1]);
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle result) {
        if (result.getBoolean("refresh")) {
            // Reset from the app-wide list before filtering, so the filter sees the categories as
            // the dialog left them.
            BaseLiveFragment.allCategories = MyApp.liveCategories;
            fragment.filterCategories();
            // The adapter takes the new list object and redraws fully, since the number of rows
            // may have changed.
            fragment.categoryAdapter.categories = fragment.categories;
            fragment.categoryAdapter.notifyDataSetChanged();
        }
    }
}
