/*
 * Handles item events from the catch-up screen's three lists, with the kind choosing the list: 0
 * for categories, 1 for catch-up day entries, and any other value for EPG events. When the third
 * argument is true, the item is acted on. A category loads its channels, either directly or
 * through a Realm listener, or opens the lock dialog. A day entry fills the EPG list, and an event
 * starts playback in the configured player. When the argument is false, the index is saved in
 * focusPositions and focusColumn, and canReturnToMenu is set for that column.
 */
package rendaNor.app4k.pages.catchup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.List;

import kotlin.jvm.functions.Function3;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CatchUpEpg;
import rendaNor.app4k.models.CatchupModel;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;

import players.ExternalPlayerInfo;


public final class CatchupSelectionHandler implements Function3 {
    public final int kind;
    public final CatchUpFragment fragment;

    public CatchupSelectionHandler(CatchUpFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object item, Object index, Object selected) {
        // The boxed index is the row in whichever list the kind refers to.
        final Integer i = (Integer) index;
        switch (kind) {
            case 0: {
                CategoryModel category = (CategoryModel) item;
                boolean focused = (Boolean) selected;
                CatchUpFragment frag = fragment;

                if (focused) {
                    // Acting on the category that is already current does nothing, so the list is
                    // not reloaded.
                    if (frag.categoryIndex != i) {
                        // A category whose id is in lockedLiveCategoryIds, or the "lock_id" category, must
                        // go through the lock dialog before it can become current.
                        if (!NativeBridge2.lockedLiveCategoryIds.contains(category.getId())
                                && !category.getId().equalsIgnoreCase("lock_id")) {
                            frag.categoryIndex = i;
                            // The first fixedLiveCategoryCount rows are built-in categories,
                            // followed by one row per group name; for example, with 3 fixed rows
                            // and 2 groups, indexes 0 to 2 and 5 upward reload through
                            // CatchUpChannelsLoadedAction kind 1, while 3 and 4 map to group names
                            // 0 and 1.
                            final int threadCount = MyApp.fixedLiveCategoryCount;
                            if (frag.categoryIndex <= threadCount - 1
                                    || i >= frag.helper.getGroupNames().size() + threadCount) {
                                frag.loadCategoryChannels(new CatchUpChannelsLoadedAction(frag, 1));
                            } else if (!frag.helper.getGroupNames().isEmpty()) {
                                // Subtracting the fixed count turns the row index into a position
                                // in the group-name list, and that name keys the saved channel
                                // list.
                                String selectedCategoryId = (String) frag.helper.getGroupNames()
                                        .get(frag.categoryIndex - threadCount);
                                List savedEPGChannels =
                                        frag.helper.getGroupChannels(selectedCategoryId);
                                frag.channels = AppUtils.getInstance(frag.getFragmentContext())
                                        .queryGroupChannels("", savedEPGChannels);
                                // The query result fills the list asynchronously;
                                // CatchUpGroupChannelsListener kind 0 shows the channels and selects the
                                // first row.
                                frag.channels.addChangeListener(new CatchUpGroupChannelsListener(frag, 0));
                            }
                        } else {
                            if (category.getId().equalsIgnoreCase("lock_id")) {
                                // An empty locked list needs no unlock: the category becomes
                                // current and a toast reports that there are no locked channels,
                                // without reloading the channel list.
                                List lockedChannels = frag.helper.getLockedChannels();
                                if (!lockedChannels.isEmpty()) {
                                    frag.showLockDialog(i);
                                } else {
                                    frag.categoryIndex = i;
                                    Toast.makeText(frag.getFragmentContext(),
                                            frag.models.getStr_no_lock_channels(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Any other locked category always goes through the lock dialog,
                                // and categoryIndex is not changed here.
                                frag.showLockDialog(i);
                            }
                        }
                    }
                } else {
                    // Column 0 is the category list, from which returning to the menu is allowed.
                    frag.focusPositions[0] = i;
                    frag.focusColumn = 0;
                    frag.mainActivity.canReturnToMenu = true;
                }
                return null;
            }
            case 1: {
                CatchupModel catchup = (CatchupModel) item;
                boolean focused = (Boolean) selected;
                CatchUpFragment frag = fragment;

                if (focused) {
                    frag.epgEvents = catchup.getEpgEvents();
                    int selectedPosition = -1;
                    // The loop keeps the last event with now_playing equal to 1; for flags [0, 1,
                    // 1] selectedPosition ends as 2, and with no flag it stays -1.
                    for (int k = 0; k < frag.epgEvents.size(); k++) {
                        if (((CatchUpEpg) frag.epgEvents.get(k)).getNow_playing() == 1) {
                            selectedPosition = k;
                        }
                    }
                    // When nothing is playing, the cursor starts at the first event, but
                    // nowPlayingPosition stays -1 so no row is marked as playing.
                    frag.epgIndex = selectedPosition == -1 ? 0 : selectedPosition;
                    frag.epgAdapter.setItems(frag.epgEvents);
                    frag.binding.epgList.setSelectedPosition(frag.epgIndex);
                    // The cursor row is refreshed first, and then the playing marker is set and
                    // its own row refreshed, so both rows redraw even when they differ.
                    frag.epgAdapter.refreshItem(frag.epgIndex);
                    frag.epgAdapter.nowPlayingPosition = selectedPosition;
                    frag.epgAdapter.refreshItem(selectedPosition);
                } else {
                    // Column 3 is the day list; from there, and from the event list,
                    // canReturnToMenu is false.
                    frag.focusPositions[3] = i;
                    frag.focusColumn = 3;
                    frag.mainActivity.canReturnToMenu = false;
                }
                // The day index is recorded whether focus was gained or lost.
                frag.dayIndex = i;
                return null;
            }
            default: {
                CatchUpEpg epg = (CatchUpEpg) item;
                boolean focused = (Boolean) selected;
                CatchUpFragment frag = fragment;

                if (focused) {
                    // Only events whose has_archive is 1 can be played; any other event shows a
                    // toast and stops here.
                    if (epg.getHas_archive() != 1) {
                        Toast.makeText(frag.getFragmentContext(),
                                "This program can not be play", Toast.LENGTH_SHORT).show();
                        return null;
                    }

                    // 0: built-in player, 1: VLC, 2: other installed player
                    int playerType = frag.helper.getPlayerType();
                    // The URL comes from the event at the index in epgEvents, combined with the
                    // server address and credentials from helper and the current channel's stream
                    // id.
                    String streamUrl = ((CatchUpEpg) frag.epgEvents.get(i)).getUrl(
                            frag.helper.getServerUrl(),
                            frag.helper.getUsername(),
                            frag.helper.getPassword(),
                            frag.currentChannel.getStream_id());

                    int selectedPosition = i;

                    if (playerType == 0) {
                        // The built-in player receives the index, the stream id and the whole
                        // event list serialised as JSON by Gson, not the URL built above.
                        Intent intent = new Intent(frag.getFragmentContext(), CatchUpPlayerActivity.class);
                        intent.putExtra("position", selectedPosition);
                        intent.putExtra("stream_id",
                                frag.currentChannel.getStream_id());
                        intent.putExtra("epg_model", new Gson().toJson(frag.epgEvents));
                        frag.launchIntent(intent);
                    } else if (playerType == 1) {
                        if (app.util.AppUtils.findVlcPlayer(frag.getFragmentContext()) != null) {
                            String channelName = frag.currentChannel.getName();
                            try {
                                Uri videoUri = Uri.parse(streamUrl);
                                Intent vlcIntent = new Intent("android.intent.action.VIEW");
                                vlcIntent.setPackage("org.videolan.vlc");
                                vlcIntent.setDataAndTypeAndNormalize(videoUri, "video/*");
                                vlcIntent.putExtra("title", channelName);
                                vlcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                frag.launchIntent(vlcIntent);
                            } catch (Exception e) {
                                // Player not available
                            }
                        } else {
                            frag.showExternalPlayerDialog(1);
                        }
                    } else if (playerType == 2) {
                        // Type 2 targets the exact package and class returned by
                        // findInstalledPlayer and passes the stream with the HLS playlist MIME
                        // type; with no player found, showExternalPlayerDialog(2) is shown.
                        ExternalPlayerInfo externalPlayer = app.util.AppUtils.findInstalledPlayer(frag.getFragmentContext());
                        if (externalPlayer != null) {
                            String pkg = externalPlayer.packageName;
                            String cls = externalPlayer.className;
                            try {
                                Uri videoUri = Uri.parse(streamUrl);
                                Intent extIntent = new Intent("android.intent.action.VIEW");
                                extIntent.setPackage(pkg);
                                extIntent.setClassName(pkg, cls);
                                extIntent.setDataAndType(videoUri, "application/x-mpegURL");
                                frag.launchIntent(extIntent);
                            } catch (ActivityNotFoundException e) {
                                // Player not available
                            }
                        } else {
                            frag.showExternalPlayerDialog(2);
                        }
                    }
                    // A player type other than 0, 1 or 2 reaches here without launching anything.
                    return null;
                } else {
                    // Column 2 is the event list; the index becomes the current event before
                    // updateEpgDetails reads it.
                    frag.epgIndex = i;
                    frag.focusPositions[2] = i;
                    frag.focusColumn = 2;
                    frag.mainActivity.canReturnToMenu = false;
                    frag.updateEpgDetails();
                    return null;
                }
            }
        }
    }
}
