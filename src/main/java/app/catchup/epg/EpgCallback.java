/*
 * Routes selection and focus events from the EPG screen's two lists into the shared state of one
 * EpgFragment. A day-list event either loads that day's programmes into the grid and selects the
 * now-playing one, or only records focus. A grid event either starts playback of an archived
 * programme with the player type the helper reports, or records focus and redraws the details
 * panel. It writes fields such as currentEpgEvents, selectedEpgIndex, focusPositions and
 * focusedList, which the fragment's isReady and handleKeyEvent read later.
 */
package app.catchup.epg;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function3;

import rendaNor.app4k.models.CatchUpEpg;
import rendaNor.app4k.models.CatchupModel;
import rendaNor.app4k.pages.catchup.CatchUpPlayerActivity;

import app.util.AppUtils;

import players.ExternalPlayerInfo;

/**
 * Serves as the click/select callback for both lists of the EPG screen, with kind
 * picking the list: 0 is the day list and any other value is the programme grid.
 */
public final class EpgCallback implements Function3 {
    public final int kind;
    public final EpgFragment fragment;

    public EpgCallback(EpgFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object item, Object index, Object selected) {
        EpgFragment epgFragment = this.fragment;
        switch (this.kind) {
            case 0:
                CatchupModel catchupModel = (CatchupModel) item;
                int dayIndex = ((Integer) index).intValue();
                if (((Boolean) selected).booleanValue()) {
                    epgFragment.currentEpgEvents = catchupModel.getEpgEvents();
                    // Keeps the last index whose now_playing is 1. For example, flags 0,1,0,1 give
                    // 3, and no flag gives -1, which falls back to selecting the first programme.
                    int nowPlaying = -1;
                    for (int i = 0; i < epgFragment.currentEpgEvents.size(); i++) {
                        if (((CatchUpEpg) epgFragment.currentEpgEvents.get(i)).getNow_playing() == 1) {
                            nowPlaying = i;
                        }
                    }
                    if (nowPlaying == -1) {
                        epgFragment.selectedEpgIndex = 0;
                    } else {
                        epgFragment.selectedEpgIndex = nowPlaying;
                    }
                    // The adapter gets the new list first, because the grid position and the item
                    // refreshes after it refer to indices in that list.
                    epgFragment.epgAdapter.setItems(epgFragment.currentEpgEvents);
                    epgFragment.binding.epgGrid.setSelectedPosition(epgFragment.selectedEpgIndex);
                    epgFragment.epgAdapter.notifyItemChanged(epgFragment.selectedEpgIndex);
                    // nowPlayingPosition can be -1, and is still notified, so the adapter must
                    // tolerate a position outside its range.
                    epgFragment.epgAdapter.nowPlayingPosition = nowPlaying;
                    epgFragment.epgAdapter.notifyItemChanged(nowPlaying);
                } else {
                    // Only records focus; the grid keeps the events of the day last selected.
                    epgFragment.focusPositions[0] = dayIndex;
                    epgFragment.focusedList = 0;
                }
                // Set on both branches, so a focus change alone also moves selectedDay, which
                // handleKeyEvent reads for the up and left keys.
                epgFragment.selectedDay = dayIndex;
                return null;
            default:
                CatchUpEpg catchUpEpg = (CatchUpEpg) item;
                int epgIndex = ((Integer) index).intValue();
                if (((Boolean) selected).booleanValue()) {
                    // Only programmes with an archive flag of 1 can be played; any other value
                    // just shows a toast.
                    if (catchUpEpg.getHas_archive() == 1) {
                        int playIndex = epgIndex;
                        int playerType = epgFragment.helper.getPlayerType();
                        // epgIndex indexes currentEpgEvents, the same list the grid adapter holds,
                        // so the URL is built for the chosen programme from the server URL, the
                        // credentials and the channel stream id; only the external player branches
                        // use it.
                        String url = epgFragment.currentEpgEvents.get(playIndex).getUrl(epgFragment.helper.getServerUrl(), epgFragment.helper.getUsername(), epgFragment.helper.getPassword(), epgFragment.channel.getStream_id());
                        // Player type 0 plays in the app: the activity receives the position, the
                        // stream id and the whole day's event list serialised with Gson.
                        if (playerType == 0) {
                            Intent intent = new Intent(epgFragment.getContext(), CatchUpPlayerActivity.class);
                            intent.putExtra("position", playIndex);
                            intent.putExtra("stream_id", epgFragment.channel.getStream_id());
                            intent.putExtra("epg_model", new Gson().toJson(epgFragment.currentEpgEvents));
                            epgFragment.startActivity(intent);
                        } else if (playerType == 1) {
                            // Type 1 opens the stream in VLC by package name when AppUtils finds
                            // it; otherwise showExternalPlayerDialog(1) offers to install a
                            // player.
                            if (AppUtils.findVlcPlayer(epgFragment.getContext()) != null) {
                                String name = epgFragment.channel.getName();
                                try {
                                    Uri uri = Uri.parse(url);
                                    Intent vlcIntent = new Intent("android.intent.action.VIEW");
                                    vlcIntent.setPackage("org.videolan.vlc");
                                    // setDataAndTypeAndNormalize lowercases the URI scheme and
                                    // MIME type; any exception while launching is swallowed,
                                    // leaving the screen as it was.
                                    vlcIntent.setDataAndTypeAndNormalize(uri, "video/*");
                                    vlcIntent.putExtra("title", name);
                                    vlcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    epgFragment.startActivity(vlcIntent);
                                } catch (Exception ignored) {
                                }
                            } else {
                                epgFragment.showExternalPlayerDialog(1);
                            }
                        } else if (playerType == 2) {
                            // Type 2 launches the specific activity of the player AppUtils reports
                            // as installed, typing the stream as HLS; only
                            // ActivityNotFoundException is caught, and any other player type does
                            // nothing.
                            ExternalPlayerInfo playerInfo = AppUtils.findInstalledPlayer(epgFragment.getContext());
                            if (playerInfo != null) {
                                String playerPackage = playerInfo.packageName;
                                String playerClass = playerInfo.className;
                                try {
                                    Uri streamUri = Uri.parse(url);
                                    Intent playerIntent = new Intent("android.intent.action.VIEW");
                                    playerIntent.setPackage(playerPackage);
                                    playerIntent.setClassName(playerPackage, playerClass);
                                    playerIntent.setDataAndType(streamUri, "application/x-mpegURL");
                                    epgFragment.startActivity(playerIntent);
                                } catch (ActivityNotFoundException ignored) {
                                }
                            } else {
                                epgFragment.showExternalPlayerDialog(2);
                            }
                        }
                    } else {
                        Toast.makeText(epgFragment.getContext(), "This program can not be play", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The index is stored both as the selected programme and as the grid's saved
                    // focus position, before the details panel is redrawn from it.
                    epgFragment.selectedEpgIndex = epgIndex;
                    epgFragment.focusPositions[1] = epgIndex;
                    epgFragment.focusedList = 1;
                    epgFragment.updateEpgDetails();
                }
                return null;
        }
    }
}
