/*
 * Provides the shared logic for a live-TV screen that pairs a category list and a channel list
 * with an ExoPlayer preview that can expand to fullscreen. onCreateView inflates the subclass
 * binding and lets bindViews fill the view fields. It then picks the starting category and channel
 * from preferences and builds the adapters and subtitle styling. A channel is played through
 * setCurrentChannel, which records positions, builds the stream URL and hands it to playUrl.
 * selectedPositions, lastPositions and savedPositions hold the highlighted, playing and
 * kept-across-onStop category/channel pairs. Each channel change also refreshes the now-and-next
 * EPG text and re-arms a 7-second overlay hide.
 */
package app.livetv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ActionHandler;
import actions.ChannelActionCallback;
import actions.LockPasscodeFragment;
import actions.SearchFragment;
import actions.SubtitleTrackFragment;

import adapters.CategoryAdapter;
import app.ui.adapters.ContentAdapter;
import app.ui.adapters.ListAdapter;

import api.ApiClient;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintSet;
import app.dispatch.DispatchRunnable;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import app.catchup.epg.EpgFragment;
import listeners.LockListener;
import kotlin.jvm.functions.Function0;
import androidx.media3.common.util.Util;
import network.ServerResponseCallback;
import callbacks.FragmentCallback;
import util.PlayerFactory;
import viewbinding.BindingBase;

import io.realm.Realm;
import app.util.FragmentHelpers;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import secure.text.kit.core.codec.runtime.MagicBox;
import shadeed.xplayer.R;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.Marker;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.FlagUpdateTransaction;
import rendaNor.app4k.base.view.LiveVerticalGridView;
import rendaNor.app4k.models.CatchUpEpg;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.TrackInfoObj;
import rendaNor.app4k.models.WordModels;
import rendaNor.app4k.pages.MainActivity;

/**
 * VB is the subclass's binding type. inflateBinding returns it and onCreateView casts it, and
 * bindViews must assign every view field below before onCreateView goes on to use them.
 */
public abstract class BaseLiveFragment<VB extends BindingBase> extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and cleared in onDetach, so views reached through it exist only between
     * those two calls.
     */
    public VB binding;
    /**
     * Null whenever releasePlayer has run. playUrl always builds a fresh instance, so
     * buildTrackList and applyTrackOverride need a channel to be playing.
     */
    public ExoPlayer player;

    /**
     * Raw list with no element type.
     */
    public List favorites;
    /**
     * The filtered view of allCategories produced by filterCategories. selectedPositions[0] and
     * lastPositions[0] index into this list, not into allCategories.
     */
    public List<CategoryModel> categories = new ArrayList<>();
    /**
     * Reset to 2 each time fullscreen is left in setFullscreen.
     */
    public int focusState = 2;
    /**
     * -1 means no grid holds focus, 0 is the category grid and 1 the channel grid. isReady uses it
     * directly as an index into savedPositions.
     */
    public int focusedGrid = -1;
    /**
     * Live Realm results for the selected category or custom group. Each load replaces the object,
     * and it stays null until the first load has run.
     */
    public RealmResults<EPGChannel> channels = null;
    public AppCompatButton epgButton;
    public AppCompatButton favoriteButton;
    public LiveVerticalGridView categoryGrid;
    public LiveVerticalGridView channelGrid;
    public PlayerView playerView;
    public View overlayView;
    public CategoryAdapter categoryAdapter;
    public ContentAdapter channelAdapter;
    public ImageView coverImage, favoriteIcon, channelLogo;
    public ConstraintLayout contentLayout;
    public ConstraintLayout mainLayout;
    /**
     * An empty or null streamUrl keeps onResume from starting playback.
     */
    public String currentStreamId = "", currentChannelName, streamUrl;
    /**
     * Index 0 is the highlighted category and index 1 the highlighted channel within channels.
     * They can run ahead of what is playing, for example while a PIN dialog is open.
     */
    public final int[] selectedPositions = {0, 0};
    /**
     * A value of -1 means nothing is saved. onStop copies lastPositions here and restorePlayback
     * copies selectedPositions here. initCategoryPosition then lets these values override the
     * stored preferences.
     */
    public final int[] savedPositions = {-1, -1};
    /**
     * Category and channel of the channel last passed to setCurrentChannel. nextChannel and
     * previousChannel look up lock rules by lastPositions[0], so they must not run before a
     * channel has been set.
     */
    public final int[] lastPositions = {-1, -1};
    /**
     * Replaced on each scheduleHideOverlay call. Callers remove the old one from handler first so
     * that only one hide stays pending.
     */
    public DispatchRunnable hideRunnable;
    /**
     * Rebuilt by scheduleEpgRequest. Channel changes remove the previous task from handler before
     * scheduling a new one.
     */
    public PlayingChannelTask epgRequestTask;
    public DispatchRunnable numberEntryTask;
    // Views
    public EditText channelSearch, categorySearch;
    public ImageButton lockButton, favoriteIconButton;
    public SeekBar progressBar;
    public RecyclerView epgList;
    public ListAdapter epgAdapter;
    public Marker activity;
    /**
     * Compared against the total EPGChannel count in updateNumberEntry. Once it exceeds that
     * count, number entry is cleared.
     */
    public int epgOffset = 0;
    public int playbackRetries = 0;
    /**
     * Digits typed so far for a direct channel jump. They are shown in EPG_TitleText and cleared
     * along with epgOffset.
     */
    public String typedNumber = "";
    /**
     * Read from the "is_full" argument in onCreate and updated by setFullscreen. consumeBack
     * returns it, so a back press is taken by this screen only while fullscreen.
     */
    public boolean fullscreen = false;
    public EPGChannel currentChannel;
    /**
     * Set to 1 and 2 just before their tasks run in scheduleEpgRequest and updateNumberEntry.
     */
    public int epgRequestWaits, numberEntryTicks;
    public TextView liveLabel;
    // EPG
    public TextView currentTimeText;
    public TextView currentTitleText;
    public TextView nextTitleText;
    public TextView nextTimeText;
    public TextView categoryInfoText;
    public TextView channelInfoText;
    public TextView resolutionText, channelNameText;

    public TextView EPG_TitleText;
    public TextView drmText;
    public TextView bitrateText;
    public TextView decoderText;
    /**
     * Number of channels in the selected category with the current search text.
     * initCategoryPosition uses it to clamp the stored channel position.
     */
    public long categoryChannelCount = 0L;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * overlay hide, EPG and number-entry tasks are posted to or removed from it.
     */
    public final Handler handler = new Handler();
    /**
     * Indexes into the lists built by buildTrackList. They are passed to the track dialog as the
     * preselected row, where 0 is the leading default entry.
     */
    public int subtitleSelected = 0, audioSelected = 0;
    /**
     * Static, so every instance shares it. initCategoryPosition points it at MyApp.liveCategories
     * before filtering.
     */
    public static ArrayList allCategories = new ArrayList<>();
    /** BaseFragment's models and helper under the names this screen reads; refresh keeps them one. */
    public WordModels words;
    public AppUtils preferences;

    /**
     * Called once in onCreateView; the result is cast to VB and kept in binding.
     */
    public abstract BindingBase inflateBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * Called with false when leaving fullscreen, after overlayView has been hidden.
     */
    public abstract void setOverlayVisible(boolean fullscreen);

    /**
     * Called right after inflation and before initCategoryPosition, which already reads
     * categorySearch and channelSearch.
     */
    public abstract void bindViews();

    /**
     * Keeps three widgets in step with one flag: the button text, the heart drawable, and the tint
     * of the icon button (primary colour when favourite, white otherwise).
     */
    public final void updateFavoriteState(boolean isFavorite) {
        if (isFavorite) {
            favoriteButton.setText(words.getRemove_favorites());
            favoriteIcon.setImageResource(R.drawable.heart_fav_fill);
            favoriteIconButton.setColorFilter(getResources().getColor(R.color.colorPrimary));

        } else {
            favoriteButton.setText(words.getAdd_to_favorite());
            favoriteIcon.setImageResource(R.drawable.heart_fav);
            favoriteIconButton.setColorFilter(getResources().getColor(R.color.white));

        }
    }

    /**
     * Acts as a toggle. If a dialog tagged "fragment_lock" is already attached, it goes to
     * FragmentHelpers.remove and nothing new is shown, so a second call closes the first dialog.
     */
    public final void showLockDialog(int activeGrid) {
        FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);
        Fragment prev = fragmentManager.findFragmentByTag("fragment_lock");
        if (prev != null) {
            FragmentHelpers.remove(ft, prev, null, false);
            return;
        }
        // The dialog gets the parental password stored in preferences. LockListener receives the
        // grid that was active plus the constant 5.
        LockPasscodeFragment fragment = LockPasscodeFragment.newInstance(preferences.getParentalPassword());
        fragment.callback = new LockListener(activeGrid, 5, this);
        fragment.show(fragmentManager, "fragment_lock");

    }

    public final void updateLockIcon(boolean locked) {
        if (locked) {
            lockButton.setImageResource(R.drawable.ic_locked);
        } else {
            lockButton.setImageResource(R.drawable.ic_lock);
        }
    }

    /* ----------------------------------------------------xx    Lifecycle    xx---------------------------------------------------- */

    @Override
    public final void onResume() {
        // onStop releases the player, so returning to the screen replays the last built stream
        // URL. If nothing was ever played, streamUrl is still null and playback stays off.
        super.onResume();
        if (player == null || !player.isPlaying()) {
            if (streamUrl != null && !streamUrl.isEmpty()) {
                playUrl(streamUrl);
            }
        }
    }

    /**
     * Uses the same toggle pattern as the lock dialog. It needs selectedPositions[0] to be a valid
     * index in categories, because the selected category is passed to the search dialog.
     */
    public final void showSearchDialog() {

        FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag("fragment_search");

        if (prev != null) {
            FragmentHelpers.remove(ft, prev, null, false);
            return;
        }
        SearchFragment dialog = new SearchFragment();
        dialog.context = getContext();
        dialog.category = (CategoryModel) categories.get(selectedPositions[0]);
        // The search dialog's filter flag follows whether the account is an M3U playlist. Results
        // come back through ChannelDataCallback.
        dialog.filterEnabled = preferences.isM3uPlaylist();
        dialog.selectedIndex = selectedPositions[0];
        dialog.resultSource = new ChannelDataCallback(this);
        dialog.show(fm, "fragment_search");


    }

    /**
     * The subtitle flag chooses which stored index is preselected (subtitleSelected or
     * audioSelected). The full track list goes to TrackPickerListener so that a picked row can be
     * mapped back to its TrackInfoObj.
     */
    public final void showSubtitleDialog(ArrayList subtitleList, boolean subtitle) {
        FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);
        Fragment prev = fragmentManager.findFragmentByTag("fragment_subtitle");

        if (prev != null) {
            FragmentHelpers.remove(transaction, prev, null, false);
            return;
        }

        // The dialog shows language labels derived from the track list, in the same order as its
        // rows.
        ArrayList items = app.util.AppUtils.getTrackLanguages(subtitleList);

        SubtitleTrackFragment.newInstance(getContext(),
                items,
                subtitle ? subtitleSelected : audioSelected,
                subtitle,
                new pickers.TrackPickerListener(this, subtitle, subtitleList, 0)).show(fragmentManager, "fragment_subtitle");

    }

    @Override
    public final void onStop() {
        super.onStop();
        // Util.SDK_INT above M means API 24 or newer; on older versions onStop leaves the player
        // running. The exit from fullscreen runs before releasePlayer, and lastPositions is copied
        // into savedPositions so the next initCategoryPosition returns to the channel that was
        // playing.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            playerView.onPause();
            setFullscreen(false);
            releasePlayer();
            savedPositions[0] = lastPositions[0];
            savedPositions[1] = lastPositions[1];
        }
    }

    public final void filterCategories() {
        // Matching is done on the lowercased search text. Only categories is replaced here; the
        // category adapter is not notified.
        String query = categorySearch.getText().toString().toLowerCase();
        categories = (List) allCategories.stream()
                .filter(new CategoryFilter(query, 0))
                .collect(Collectors.toList());


    }

    /**
     * Nothing loads when the selected category index is out of range, which leaves channels and
     * categoryChannelCount as they were.
     */
    public final void loadChannels(Function0 onLoaded) {

        String query = channelSearch.getText().toString().toLowerCase();
        // The check covers only the upper bound. When the selected index is past the end of
        // categories, channels keeps its previous results.
        if (categories.size() > selectedPositions[0]) {
            channels = AppUtils.getInstance(getContext()).queryChannels((CategoryModel) categories.get(selectedPositions[0]), query, preferences.isM3uPlaylist(), preferences.getLiveSort(), false);
            // onLoaded runs through LoadCallbackListener when the Realm results report a change,
            // not when this method returns.
            channels.addChangeListener(new LoadCallbackListener(onLoaded, 0));
            // The count is a second query with the same category, search text, playlist flag and
            // sort, so it matches the size of channels once they load.
            categoryChannelCount = AppUtils.getInstance(getContext()).countChannels((CategoryModel) categories.get(selectedPositions[0]), query, preferences.isM3uPlaylist(), preferences.getLiveSort());
        }
    }

    public final void updateChannelTitle() {
        channelNameText.setText(currentChannelName);
        channelNameText.setSelected(true);
    }

    @Override
    public final boolean consumeBack() {
        return fullscreen;
    }

    @Override
    public final void onLoad() {
        // Reloads the channels of the selected category. ChannelsLoadedCallback runs in mode 0,
        // while the initial load in initCategoryPosition uses mode 1.
        loadChannels(new ChannelsLoadedCallback(this, 0));
    }

    @Override
    public final void refresh() {
        // Both words and BaseFragment's models are re-pointed at the newly loaded strings, so the
        // two names keep referring to one object.
        words = AppHelper.getWords(getContext());
        models = words;
        liveLabel.setText(words.getLive());
        epgButton.setText(words.getEpg());
        categorySearch.setHint(words.getStr_search_category());
        channelSearch.setHint(words.getStr_search_channels());

        // isValid guards against a Realm object whose row has been deleted since it was selected,
        // because reading is_favorite on such an object fails.
        if (currentChannel != null && currentChannel.isValid()) {
            favoriteButton.setText(currentChannel != null && currentChannel.is_favorite() ? words.getRemove_favorites() : words.getAdd_to_favorite());
        }
    }

    @Override
    public final boolean isReady() {
        // Returns false when no grid is marked focused or nothing was saved for that grid.
        // Otherwise it scrolls to the saved position and returns true, even if no item could take
        // focus yet.
        if (focusedGrid == -1) return false;

        int pos = savedPositions[focusedGrid];
        if (pos == -1) return false;

        RecyclerView grid = null;
        switch (focusedGrid) {
            case 0:
                grid = categoryGrid;
                break;
            case 1:
                grid = channelGrid;
                break;
        }

        if (grid == null || grid.getLayoutManager() == null) return false;

        grid.getLayoutManager().scrollToPosition(pos);
        // Right after scrollToPosition the row may not be laid out yet, so the holder can be null.
        // In that case only a debug log is written.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(pos);
        if (holder != null) {
            View itemView = holder.itemView;
            itemView.requestFocus();

        } else {
            Log.d("FocusState", "ViewHolder for position " + pos + " not found in GridView " + focusedGrid);
        }
        return true;
    }

    public final void applyTrackOverride(TrackInfoObj track, int trackType) {
        // A null track is the leading "Default" row of buildTrackList. For text this turns
        // subtitles off. For other types it clears any override so the player chooses by its own
        // parameters.
        if (track == null) {
            if (trackType == C.TRACK_TYPE_TEXT) {
                player.setTrackSelectionParameters(
                        player.getTrackSelectionParameters()
                                .buildUpon()
                                .setTrackTypeDisabled(trackType, true)
                                .build()
                );
            } else {
                player.setTrackSelectionParameters(
                        player.getTrackSelectionParameters()
                                .buildUpon()
                                .clearOverridesOfType(trackType)
                                .build()
                );
            }
            return;
        }

        // getTrackIndex and getFormatIndex are the group and format indexes recorded by
        // buildTrackList. They are valid only while the current tracks are the ones that list was
        // built from.
        Tracks tracks = player.getCurrentTracks();
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters()
                .buildUpon();

        if (trackType == C.TRACK_TYPE_TEXT) {
            // Subtitles may have been disabled by an earlier null choice or by playUrl, so they
            // are turned back on before a text override is applied.
            builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
        }

        Tracks.Group group = tracks.getGroups().get(track.getTrackIndex());

        // If the group at the recorded index is of another type, no override is added, but the
        // builder is still applied. For text this still re-enables subtitles.
        if (group.getType() == trackType) {
            builder.setOverrideForType(
                    new TrackSelectionOverride(group.getMediaTrackGroup(), track.getFormatIndex())
            );
        }

        player.setTrackSelectionParameters(builder.build());

    }

    public final void showChannelInfo(int position) {

        int groupCount = categories.size();
        // Example: with selectedPositions[0] = 2 and a category named "News", the line reads "3 •
        // " followed by the group label from words, " : " and "News". The index is shown
        // one-based.
        if (groupCount > selectedPositions[0]) {
            String categoryName = words.getGroup() + " : " + ((CategoryModel) categories.get(selectedPositions[0])).getName();
            String groupText = (selectedPositions[0] + 1) + " " + "\u2022" + " " + categoryName;
            categoryInfoText.setText(groupText);
        }
        // channels must already be loaded here; the bounds check covers only position.
        int channelCount = channels.size();
        if (channelCount > position) {
            if (channels.get(position) != null) {
                String channelText = ((EPGChannel) channels.get(position)).getNum() + " " + ((EPGChannel) channels.get(position)).getName();
                channelInfoText.setText(channelText);

                String logoUrl = ((EPGChannel) channels.get(position)).getStream_icon();
                // A missing or empty logo URL loads the banner drawable into channelLogo. This
                // also replaces any logo left over from the previous channel.
                if (logoUrl != null && !logoUrl.isEmpty()) {
                    com.bumptech.glide.Glide.with(this).load(logoUrl)
                            .placeholder(R.drawable.banner)
                            .into(channelLogo);
                } else {
                    com.bumptech.glide.Glide.with(this).load(R.drawable.banner)
                            .placeholder(R.drawable.banner)
                            .into(channelLogo);
                }

            }
        }
    }

    public final void checkChannelsAvailable() {
        // Always counts category index 1 with an empty search, so categories needs at least two
        // entries. When that count is zero, the user gets a toast and the screen switches to
        // another tab.
        long count = AppUtils.getInstance(getContext()).countChannels((CategoryModel) categories.get(1), "", preferences.isM3uPlaylist(), preferences.getLiveSort());
        if (count == 0L) {
            Context appContext = Realm.getApplicationContext();
            Toast.makeText(appContext, words.getNo_channels(), Toast.LENGTH_SHORT).show();
            ((MainActivity) activity).selectTab(MagicBox.decode("ScKit-38f3d4277bcb046973a714dc1c183b52", "ScKit-39bd4c67b858809e"), null);
        }
    }

    public final void toggleFavorite(EPGChannel channel, int position) {
        // Nothing happens when the channel is null or the selected category's id is in
        // NativeBridge2.lockedLiveCategoryIds.
        if (channel != null && !NativeBridge2.lockedLiveCategoryIds.contains(((CategoryModel) categories.get(selectedPositions[0])).getId())) {
            AppUtils helper = AppUtils.getInstance(getContext());
            String name = channel.getName();
            // The new value is the inverse of the channel's current flag. The write runs
            // asynchronously in Realm through FlagUpdateTransaction (kind 1, matched by channel
            // name), and the result reaches ChannelFlagCallback in mode 0.
            boolean favorite = !channel.is_favorite();
            ChannelFlagCallback callback = new ChannelFlagCallback(this, position, 0);
            ((Realm) helper.realm).executeTransactionAsync(new FlagUpdateTransaction(1, name, favorite), new FragmentCallback(21, callback), null);
        }
    }

    public final void toggleChannelLock(EPGChannel channel, int position) {
        // Same guards as toggleFavorite.
        if (channel != null && !NativeBridge2.lockedLiveCategoryIds.contains(((CategoryModel) categories.get(selectedPositions[0])).getId())) {
            AppUtils helper = AppUtils.getInstance(getContext());
            String name = channel.getName();
            // Inverts is_locked through FlagUpdateTransaction kind 2. The result goes to
            // ChannelFlagCallback in mode 1, so one callback class serves both flags.
            boolean locked = !channel.is_locked();
            ChannelFlagCallback callback = new ChannelFlagCallback(this, position, 1);
            ((Realm) helper.realm).executeTransactionAsync(new FlagUpdateTransaction(2, name, locked), new FragmentCallback(21, callback), null);
        }
    }

    public final void scheduleEpgRequest(String streamId) {
        // The task runs at once on the calling thread instead of being posted. Callers remove the
        // previous epgRequestTask from handler first.
        epgRequestWaits = 1;
        epgRequestTask = new PlayingChannelTask(this, streamId, 0);
        epgRequestTask.run();
    }

    /**
     * Once the typed number passes the number of channels, the description and offset are reset
     * and ticking stops; otherwise the tick runnable is replaced, so only one tick is pending at a
     * time.
     */
    public final void updateNumberEntry() {
        // Counts every EPGChannel row in Realm, not just the current category, on each call.
        if (epgOffset > ((Realm) AppUtils.getInstance(getContext()).realm).where(EPGChannel.class).count()) {
            EPG_TitleText.setText("");
            typedNumber = "";
            epgOffset = 0;
            handler.removeCallbacks(numberEntryTask);

        } else {
            EPG_TitleText.setText(typedNumber);
            // The pending tick is removed before a new DispatchRunnable replaces numberEntryTask.
            // Without this, the old tick would stay queued with no field pointing at it.
            handler.removeCallbacks(numberEntryTask);
            numberEntryTicks = 2;
            numberEntryTask = new DispatchRunnable(9, this);
            numberEntryTask.run();

        }
    }

    public final void showAudioTrackDialog() {
        ArrayList tracks = buildTrackList(C.TRACK_TYPE_AUDIO);
        // buildTrackList always adds one default row, so a size above 1 means the stream has at
        // least one real audio track.
        if (tracks.size() > 1) {
            showSubtitleDialog(tracks, false);
        } else {
            Context appContext = Realm.getApplicationContext();
            Toast.makeText(appContext, words.getNo_audio(), Toast.LENGTH_LONG).show();

        }
    }

    public final void requestEpg(String streamId) {
        try {
            // The short EPG for the stream is fetched with the stored server URL and credentials.
            // The reply is handled by ServerResponseCallback.
            ApiClient.create(preferences.getServerUrl()).getShortEpg(preferences.getUsername(), preferences.getPassword(), streamId)
                    .enqueue(new ServerResponseCallback(26, this));
        } catch (Exception e) {
            // Any exception while building or enqueuing the call clears the EPG list and shows the
            // no-information text.
            updateEpgList(null);
        }
    }

    public final void showSubtitleTracks() {
        ArrayList subtitles = buildTrackList(C.TRACK_TYPE_TEXT);
        // As with audio, the first row is the default entry, so the dialog opens only when there
        // is at least one subtitle track.
        if (subtitles.size() > 1) {
            showSubtitleDialog(subtitles, true);
        } else {
            Context appContext = Realm.getApplicationContext();
            app.util.ViewHelpers.showNoSubtitleToast(words, appContext, 1);
        }
    }

    public final ArrayList buildTrackList(int trackType) {
        // Uses the current player, so this needs a live player.
        Tracks tracks = this.player.getCurrentTracks();
        ArrayList trackInfoList = new ArrayList<>();

        // Row 0 is the default entry with group and format indexes of -1. Audio and text use
        // different default labels from words.
        trackInfoList.add(
                new TrackInfoObj("default",
                        trackType == C.TRACK_TYPE_AUDIO
                                ? words.getStringDefaultAlt()
                                : words.getStringDefault(), "Default", -1, -1
                )
        );

        // Adds one row per format in every group of the requested type. Example: groups [video,
        // audio with 2 formats, text with 1] for audio give default, (1,0) and (1,1).
        for (int i = 0; i < tracks.getGroups().size(); i++) {
            Tracks.Group group = tracks.getGroups().get(i);
            if (group.getType() == trackType) {
                for (int j = 0; j < group.length; j++) {
                    Format format = group.getTrackFormat(j);
                    String languageCode = format.language;
                    // The second argument tells getLanguageName whether it is resolving a subtitle
                    // language.
                    String languageName = app.util.AppUtils.getLanguageName(languageCode, trackType == C.TRACK_TYPE_TEXT);
                    String label = format.label;
                    trackInfoList.add(new TrackInfoObj(languageCode, languageName, label, i, j));
                }
            }
        }

        return trackInfoList;
    }

    public final void openEpgFragment() {
        // M3U playlists have no EPG source here, so only a toast is shown.
        if (preferences.isM3uPlaylist()) {
            Toast.makeText(getContext(), words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
        } else {
            if (currentChannel != null) {
                // With no current channel the method does nothing. Otherwise an EpgFragment for
                // the channel name replaces the child frame and is added to the back stack, so
                // back returns to this screen.
                FragmentManager fm = getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fm, fm);
                String channelName = currentChannel.getName();
                EpgFragment epgFragment = new EpgFragment();

                Bundle args = new Bundle();
                args.putString("tag", "epg");
                args.putString("name", channelName);
                epgFragment.setArguments(args);

                ft.replace(R.id.childFrameLayout, epgFragment, null);
                ft.addToBackStack(null);
                ft.commit();
                ((MainActivity) activity).homeVisible = false;

            }
        }
    }

    public final void openSeries() {
        // Playback stops before the tab changes.
        releasePlayer();
        // When the selected category is the "resume_id" entry, the stored category position is
        // first moved to the playing channel's real category.
        if (((CategoryModel) categories.get(selectedPositions[0])).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
            restoreLastCategory();
        }
        ((MainActivity) activity).selectTab(MagicBox.decode("ScKit-2aee1b01393f2ebe17873223d96125e4", "ScKit-2912b98313fca948"), null);
    }

    public final void openFilms() {
        // Same flow as openSeries; only the target tab differs.
        releasePlayer();
        if (((CategoryModel) categories.get(selectedPositions[0])).getId().equalsIgnoreCase("resume_id") && currentChannel != null) {
            restoreLastCategory();
        }
        ((MainActivity) activity).selectTab(MagicBox.decode("ScKit-38f3d4277bcb046973a714dc1c183b52", "ScKit-39bd4c67b858809e"), null);

    }

    public final void initCategoryPosition() {
        // Refreshes the shared static list from MyApp before filtering, so categories reflects the
        // current search text.
        allCategories = MyApp.liveCategories;
        filterCategories();
        // saved category position, 1 when it can't be read
        int pos = 1;
        try {
            // The key is suffixed with the account key, so each account keeps its own category
            // position. A failed read keeps the default of 1.
            pos = ((SharedPreferences) preferences.preferences).getInt("category_pos" + preferences.getAccountKey(), 1);
        } catch (Exception e) {
        }
        selectedPositions[0] = pos;
        // Example: with 5 categories and a stored position of 7, selection falls back to index 1.
        if (pos > categories.size() - 1) selectedPositions[0] = 1;
        // A locked category is never opened directly; selection moves to index 0 instead.
        if (NativeBridge2.isCategoryLocked(preferences, ((CategoryModel) categories.get(selectedPositions[0])).getId(), ((CategoryModel) categories.get(selectedPositions[0])).getName())) {
            selectedPositions[0] = 0;
        }
        ChannelsLoadedCallback onLoaded = new ChannelsLoadedCallback(this, 1);
        // Positions from fixedLiveCategoryCount up to fixedLiveCategoryCount + customGroups - 1 are user
        // custom groups; with 3 fixed categories, position 4 maps to the custom group at index 1.
        if (selectedPositions[0] > MyApp.fixedLiveCategoryCount - 1 && selectedPositions[0] < preferences.getGroupNames().size() + MyApp.fixedLiveCategoryCount) {
            if (!preferences.getGroupNames().isEmpty()) {
                // The custom group is found by name, and its stored channel ids select the
                // channels and the count.
                String selected = (String) preferences.getGroupNames().get(selectedPositions[0] - MyApp.fixedLiveCategoryCount);
                List ids = preferences.getGroupChannels(selected);
                channels = AppUtils.getInstance(getContext()).queryGroupChannels("", ids);
                categoryChannelCount = AppUtils.getInstance(getContext()).groupChannelsQuery("", ids).count();
                channels.addChangeListener(new LoadCallbackListener(onLoaded, 0));
            }
        } else {

            // Scans forward from the chosen index to the first category that has at least one
            // channel. If none does, the index stays as it was.
            int groupPos = selectedPositions[0];
            if (!categories.isEmpty() && groupPos < categories.size()) {
                for (int k = groupPos; k < categories.size(); k++) {
                    long count = AppUtils.getInstance(getContext()).countChannels((CategoryModel) categories.get(k), "", preferences.isM3uPlaylist(), preferences.getLiveSort());
                    if (count > 0L) {
                        selectedPositions[0] = k;
                        break;
                    }
                }
            }
            loadChannels(onLoaded);
        }
        // A stored channel index at or past the count is reset to 0. Example: a count of 10 and a
        // stored 12 give 0.
        selectedPositions[1] = preferences.getChannelPosition();
        if (categoryChannelCount > 0L) {
            if (selectedPositions[1] > categoryChannelCount - 1L) {
                selectedPositions[1] = 0;
            }
        } else {
            // -1 marks that no channel is selectable. The user is then sent to another tab with a
            // no-channels toast.
            selectedPositions[1] = -1;
            ((MainActivity) activity).selectTab(MagicBox.decode("ScKit-38f3d4277bcb046973a714dc1c183b52", "ScKit-39bd4c67b858809e"), null);
            Toast.makeText(getContext(), words.getNo_channels(), Toast.LENGTH_SHORT).show();
        }
        // Positions saved in onStop() when the screen was paused take priority, so returning to the
        // screen resumes the same channel.
        if (savedPositions[0] != -1) {
            selectedPositions[0] = savedPositions[0];
        }
        if (savedPositions[1] != -1) {
            selectedPositions[1] = savedPositions[1];
        }
    }


    public final void scheduleHideOverlay() {
        // Posts the hide task 7 seconds out. Callers remove the previous hideRunnable first;
        // otherwise the earlier task would still run.
        hideRunnable = new DispatchRunnable(8, this);
        handler.postDelayed(hideRunnable, 7000L);
    }

    public final void onCategorySelected(Integer selectedGroup) {
        selectedPositions[0] = selectedGroup;
        // Positions in the custom-group range load that group's channels by id. Every other
        // position goes through loadChannels for the regular category.
        if (selectedPositions[0] > MyApp.fixedLiveCategoryCount - 1 && selectedPositions[0] < preferences.getGroupNames().size() + MyApp.fixedLiveCategoryCount) {
            if (!preferences.getGroupNames().isEmpty()) {
                String selected = (String) preferences.getGroupNames().get(selectedPositions[0] - MyApp.fixedLiveCategoryCount);
                List ids = preferences.getGroupChannels(selected);
                channels = AppUtils.getInstance(getContext()).queryGroupChannels("", ids);
                // Custom groups report through ChannelResultsListener and do not update
                // categoryChannelCount.
                channels.addChangeListener(new ChannelResultsListener(this, 0));
            }
        } else {
            // The selected group index travels with ListLoadedCallback in mode 1.
            loadChannels(new ListLoadedCallback(this, 1, selectedGroup));

        }

    }


    public final void nextChannel() {
        // Wraps from the last channel to 0. Example: 5 channels and position 4 give position 0.
        // With no channels the index also becomes 0 and the isEmpty check stops everything below.
        if (selectedPositions[1] < channels.size() - 1) {
            selectedPositions[1]++;
        } else {
            selectedPositions[1] = 0;
        }
        if (!channels.isEmpty()) {
            if (selectedPositions[1] < channels.size()) {
                // In the "all_id" category, a channel whose own category is locked asks for the
                // PIN with action 1. selectedPositions[1] has already moved at that point.
                if (((CategoryModel) categories.get(lastPositions[0])).getId().equalsIgnoreCase("all_id") && NativeBridge2.isCategoryLocked(preferences, ((EPGChannel) channels.get(selectedPositions[1])).getCategory_id(), ((EPGChannel) channels.get(selectedPositions[1])).getCategory_name())) {

                    showChannelLockDialog((EPGChannel) channels.get(selectedPositions[1]), selectedPositions[1], 1);
                    return;
                }
                // The per-channel lock is checked only outside locked categories and the "lock_id"
                // category.
                if (!NativeBridge2.lockedLiveCategoryIds.contains(((CategoryModel) categories.get(lastPositions[0])).getId()) && !((CategoryModel) categories.get(lastPositions[0])).getId().equalsIgnoreCase("lock_id")) {

                    if (((EPGChannel) channels.get(selectedPositions[1])).is_locked()) {
                        showChannelLockDialog((EPGChannel) channels.get(selectedPositions[1]), selectedPositions[1], 1);
                        return;
                    }
                }
                setCurrentChannel((EPGChannel) channels.get(selectedPositions[1]));
                // Xtream accounts reschedule the EPG request for the new stream. M3U accounts just
                // clear the EPG list.
                if (!preferences.isM3uPlaylist()) {
                    handler.removeCallbacks(epgRequestTask);
                    scheduleEpgRequest(currentStreamId);
                } else {
                    updateEpgList(null);

                }
                showChannelInfo(selectedPositions[1]);
                // The overlay is shown and the hide timer restarts from 7 seconds on every step.
                if (overlayView.getVisibility() == View.GONE) {
                    overlayView.setVisibility(View.VISIBLE);
                }
                handler.removeCallbacks(hideRunnable);
                scheduleHideOverlay();
                updateChannelTitle();
                // On TV the grid's own selection moves focus. On other devices it only scrolls.
                if (AppHelper.isTv(getContext())) {
                    channelGrid.setSelectedPosition(selectedPositions[1]);
                } else {
                    channelGrid.scrollToPosition(selectedPositions[1]);
                }
            }

        }
    }

    public final void previousChannel() {
        int position = selectedPositions[1];
        // Wraps from 0 to the last channel. With no channels this sets -1, and the isEmpty check
        // then skips the rest.
        if (position > 0) {
            selectedPositions[1]--;
        } else {
            selectedPositions[1] = channels.size() - 1;
        }
        if (!channels.isEmpty()) {
            if (selectedPositions[1] < channels.size()) {
                // Applies the same PIN rules as nextChannel, also keyed on the category of the
                // playing channel.
                if (((CategoryModel) categories.get(lastPositions[0])).getId().equalsIgnoreCase("all_id") && NativeBridge2.isCategoryLocked(preferences, ((EPGChannel) channels.get(selectedPositions[1])).getCategory_id(), ((EPGChannel) channels.get(selectedPositions[1])).getCategory_name())) {
                    showChannelLockDialog((EPGChannel) channels.get(selectedPositions[1]), selectedPositions[1], 1);
                    return;
                }

                if (!NativeBridge2.lockedLiveCategoryIds.contains(((CategoryModel) categories.get(lastPositions[0])).getId()) && !((CategoryModel) categories.get(lastPositions[0])).getId().equalsIgnoreCase("lock_id")) {
                    if (((EPGChannel) channels.get(selectedPositions[1])).is_locked()) {
                        showChannelLockDialog((EPGChannel) channels.get(selectedPositions[1]), selectedPositions[1], 1);
                        return;
                    }
                }
                setCurrentChannel((EPGChannel) channels.get(selectedPositions[1]));
                // EPG refresh, channel info, overlay timer and grid position follow the same order
                // as in nextChannel.
                if (!preferences.isM3uPlaylist()) {
                    handler.removeCallbacks(epgRequestTask);
                    scheduleEpgRequest(currentStreamId);
                } else {
                    updateEpgList(null);

                }
                showChannelInfo(selectedPositions[1]);
                updateChannelTitle();
                if (overlayView.getVisibility() == View.GONE) {
                    overlayView.setVisibility(View.VISIBLE);

                }
                handler.removeCallbacks(hideRunnable);
                scheduleHideOverlay();
                if (AppHelper.isTv(getContext())) {
                    channelGrid.setSelectedPosition(selectedPositions[1]);
                } else {
                    channelGrid.scrollToPosition(selectedPositions[1]);
                }
            }
        }

    }


    public final void setCurrentChannel(EPGChannel channel) {
        // A null channel is ignored. Otherwise the highlighted positions become the playing
        // positions and both are written to preferences.
        if (channel != null) {
            lastPositions[0] = selectedPositions[0];
            lastPositions[1] = selectedPositions[1];
            preferences.saveCategoryPosition(selectedPositions[0]);
            preferences.saveChannelPosition(lastPositions[1]);
            currentChannel = channel;
            currentStreamId = channel.getStream_id();
            currentChannelName = currentChannel.getName();
            updateFavoriteState(currentChannel.is_favorite());
            updateLockIcon(channel.is_locked());
            // M3U channels carry their own URL. Xtream URLs are assembled from the server and
            // credentials.
            if (preferences.isM3uPlaylist()) {
                streamUrl = currentChannel.getUrl();

            } else {
                String serverUrl = preferences.getServerUrl();
                String username = preferences.getUsername();
                String password = preferences.getPassword();
                String streamId = currentStreamId;
                // container format for live streams, "ts" unless one is stored
                String streamExt = "ts";
                try {
                    String storedFormat = ((SharedPreferences) preferences.preferences).getString("live_stream_format", "");
                    if (storedFormat != null && !storedFormat.isEmpty()) {
                        streamExt = storedFormat;
                    }
                } catch (Exception e) {
                }
                // Example: server S, user u, password p, stream 123 and the default extension give
                // "S/live/u/p/123.ts".
                streamUrl = serverUrl + "/live/" + username + "/" + password + "/" + streamId + "." + streamExt;

            }
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posted on a separate main-looper Handler 20 seconds later, so
            // handler.removeCallbacks on the field handler does not cancel it.
            mainHandler.postDelayed(new PlayingChannelTask(this, streamUrl, 1), 20000L);
            // Only category row 1 is rebound.
            categoryAdapter.notifyItemChanged(1);
            // releasePlayer also detaches the view. playUrl then builds a new player for the URL.
            releasePlayer();
            playUrl(streamUrl);
        }
    }

    public final void playUrl(String url) {
        if (player != null) {
            // The old instance is released before a new one is assigned below.
            player.release();
        }
        if (coverImage.getVisibility() == View.VISIBLE) {
            coverImage.setVisibility(View.GONE);
        }
        Uri uri = Uri.parse(url);
        // The content type is inferred from the URI. Example: a ".m3u8" path gives HLS and its
        // adaptive MIME type, while a ".ts" path gives no adaptive type, so the MIME type stays
        // null and the media source detects the format.
        int type = Util.inferContentType(uri);
        String mimeType = Util.getAdaptiveMimeTypeForContentType(type);
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(uri)
                .setMediaMetadata(new MediaMetadata.Builder()
                        .setTitle("title")
                        .build())
                .setMimeType(mimeType);

        MediaItem mediaItem = mediaItemBuilder.build();
        // With subtitles enabled, text tracks stay on and the stored language is preferred.
        // Otherwise the text type is disabled.
        TrackSelectionParameters trackSelectionParameters = preferences.isSubtitleEnabled()
                ? new TrackSelectionParameters.Builder(getContext())
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .setPreferredTextLanguage(preferences.getSubtitleLanguage())
                .build() :
                new TrackSelectionParameters.Builder(getContext())
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                        .build();

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(getContext());
        // Media and DRM licence requests both send the stored user agent.
        DataSource.Factory dataSourceFactory = PlayerFactory.createDataSourceFactory(getContext(), preferences.getUserAgent());
        DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
        drmSessionManagerProvider.setDrmHttpDataSourceFactory(PlayerFactory.createHttpFactory(getContext(), preferences.getUserAgent()));

        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(getContext());
        mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
        mediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider);
        player = playerBuilder.setMediaSourceFactory(mediaSourceFactory).setRenderersFactory(PlayerFactory.createRenderersFactory(getContext(), true)).build();
        player.setTrackSelectionParameters(trackSelectionParameters);
        // These listeners are attached to each new player, because every playUrl call creates a
        // fresh instance.
        player.addAnalyticsListener(new StreamInfoListener(this));
        player.addListener(new PlayerStateListener(this));
        // Passing true lets the player handle audio focus.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        player.setMediaItem(mediaItem);
        // Play-when-ready is set before prepare, so playback starts once the media is ready.
        player.prepare();
        player.play();


    }

    public final void releasePlayer() {
        // Returns at once when there is no player, so repeated calls do nothing.
        if (player == null) {
            return;
        }

        player.stop();
        player.release();
        player = null;
        // Detaching the view keeps it from holding the released instance.
        playerView.setPlayer(null);

    }

    public final void restoreLastCategory() {
        AtomicInteger selectedGroup = new AtomicInteger();
        int groupPos = 0;
        if (preferences.isM3uPlaylist()) {
            // first category with the channel's category name
            String categoryName = currentChannel.getCategory_name();
            for (int k = 0; k < categories.size(); k++) {
                if (((CategoryModel) categories.get(k)).getName().equalsIgnoreCase(categoryName)) {
                    groupPos = k;
                    break;
                }
            }
        } else {
            // last category with the channel's category id
            String categoryId = currentChannel.getCategory_id();
            for (int k = 0; k < categories.size(); k++) {
                if (((CategoryModel) categories.get(k)).getId().equalsIgnoreCase(categoryId)) {
                    groupPos = k;
                }
            }
        }

        // loadChannels still reads selectedPositions[0]; groupPos goes only into preferences.
        loadChannels(new ListLoadedCallback(this, 0, selectedGroup));
        preferences.saveCategoryPosition(groupPos);
    }

    public final void showNowAndNext(List programs) {
        if (programs != null && !programs.isEmpty()) {
            // Titles arrive Base64-encoded and are decoded before display.
            String title1 = app.util.AppUtils.decodeBase64(((CatchUpEpg) programs.get(0)).getTitle());
            currentTitleText.setText(title1);
            // The start time is shifted by MyApp.timeOffset in milliseconds. Example: a 20:00
            // start with an offset of 3600000 is shown as 21:00 in the app's time format.
            currentTimeText.setText(new SimpleDateFormat(AppHelper.getTimeFormat(getContext()), Locale.getDefault()).format(new Date(app.util.AppUtils.parseDateTime(((CatchUpEpg) programs.get(0)).getStart()).getTime() + MyApp.timeOffset)));
            progressBar.setProgress(((CatchUpEpg) programs.get(0)).getProgress());
            // With a single programme, the "next" fields show the no-information text.
            if (programs.size() > 1) {
                nextTitleText.setText(app.util.AppUtils.decodeBase64(((CatchUpEpg) programs.get(1)).getTitle()));
                nextTimeText.setText(new SimpleDateFormat(AppHelper.getTimeFormat(getContext()), Locale.getDefault()).format(new Date(app.util.AppUtils.parseDateTime(((CatchUpEpg) programs.get(1)).getStart()).getTime() + MyApp.timeOffset)));



            } else {
                nextTimeText.setText("");
                nextTitleText.setText(words.getNo_information());

            }

        } else {
            // An empty or null list puts the no-information text in both slots and resets the
            // progress bar to 0.
            currentTimeText.setText(words.getNo_information());
            currentTitleText.setText("");
            progressBar.setProgress(0);
            nextTimeText.setText("");
            nextTitleText.setText(words.getNo_information());
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Aliases BaseFragment's models and helper under the names this screen uses.
        words = models;
        preferences = helper;
        Bundle args = getArguments();
        if (args != null) {
            searchText = args.getString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"));
            // The fullscreen flag from the arguments is applied later, when restorePlayback calls
            // setFullscreen.
            fullscreen = args.getBoolean("is_full");
        }
    }

    public final void setFullscreen(boolean full) {
        fullscreen = full;
        // If no activity is known and none is attached, the app's launch activity is started with
        // NEW_TASK and CLEAR_TOP, and the process exits right after.
        if (activity == null) {
            if (getActivity() != null) {
                activity = (MainActivity) getActivity();
            } else {
                Context context = getContext();
                if (context != null) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (launchIntent != null) {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(launchIntent);
                        Runtime.getRuntime().exit(0);
                    }
                }

            }
        }

        if (activity == null) return;

        // Any exception while changing the activity's chrome is swallowed, so the layout changes
        // below still run.
        try {
            if (full) {
                if (((MainActivity) activity).menuOpen) {
                    ((MainActivity) activity).closeMenu();
                }
                ((MainActivity) activity).headerLayout.setVisibility(View.INVISIBLE);
                ((MainActivity) activity).menuLayout.setVisibility(View.INVISIBLE);
                ((MainActivity) activity).clockLayout.setVisibility(View.INVISIBLE);
                ((MainActivity) activity).logoLayout.setVisibility(View.INVISIBLE);
                ((MainActivity) activity).sideLayout.setVisibility(View.INVISIBLE);

            } else {
                ((MainActivity) activity).headerLayout.setVisibility(View.VISIBLE);
                ((MainActivity) activity).menuLayout.setVisibility(View.VISIBLE);
                ((MainActivity) activity).clockLayout.setVisibility(View.VISIBLE);
                ((MainActivity) activity).logoLayout.setVisibility(View.VISIBLE);
                ((MainActivity) activity).restoreSideLayout();

            }
        } catch (Exception e) {
        }

        if (full) {
            // Fullscreen hides both grids, both search fields and both buttons, and shows the
            // overlay with a fresh hide timer.
            epgButton.setVisibility(View.GONE);
            favoriteButton.setVisibility(View.GONE);
            channelGrid.setVisibility(View.GONE);
            categoryGrid.setVisibility(View.GONE);
            categorySearch.setVisibility(View.GONE);
            channelSearch.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();

            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
                contentLayout.requestLayout();
            }
            if (overlayView.getVisibility() == View.GONE) {
                overlayView.setVisibility(View.VISIBLE);
            }
            handler.removeCallbacks(hideRunnable);
            scheduleHideOverlay();


        } else {
            // Margins are zeroed in both branches.
            ViewGroup.LayoutParams params = contentLayout.getLayoutParams();

            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
                contentLayout.requestLayout();
            }


            epgButton.setVisibility(View.VISIBLE);
            favoriteButton.setVisibility(View.VISIBLE);

            // Leaving fullscreen cancels the pending hide and hides the overlay. It also resets
            // focusState and restores the lists.
            handler.removeCallbacks(hideRunnable);
            overlayView.setVisibility(View.GONE);
            setOverlayVisible(false);
            focusState = 2;
            channelGrid.setVisibility(View.VISIBLE);
            categoryGrid.setVisibility(View.VISIBLE);
            channelSearch.setVisibility(View.VISIBLE);
            categorySearch.setVisibility(View.VISIBLE);

            // Both the previously selected row and the new one are rebound, so the old highlight
            // clears and the new one shows.
            int newPos = selectedPositions[1];
            int old = channelAdapter.selectedPosition;
            channelAdapter.selectedPosition = newPos;
            channelAdapter.notifyItemChanged(old);
            channelAdapter.notifyItemChanged(newPos);
            channelGrid.requestFocus();
        }
        // Guideline values are fractions of mainLayout. Fullscreen moves vertical_line1 to -0.23
        // and spans the horizontals from 0 to 1. The normal layout uses 0.26, 0.5, 0.1 and 0.6.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mainLayout);
        if (full) {
            constraintSet.setGuidelinePercent(R.id.vertical_line1, -0.23f);
            constraintSet.setGuidelinePercent(R.id.vertical_line2, 0f);
            constraintSet.setGuidelinePercent(R.id.horizontal_line1, 0f);
            constraintSet.setGuidelinePercent(R.id.horizontal_line2, 1f);
        } else {
            constraintSet.setGuidelinePercent(R.id.vertical_line1, 0.26f);
            constraintSet.setGuidelinePercent(R.id.vertical_line2, 0.5f);
            constraintSet.setGuidelinePercent(R.id.horizontal_line1, 0.1f);
            constraintSet.setGuidelinePercent(R.id.horizontal_line2, 0.6f);
        }
        constraintSet.applyTo(mainLayout);
        // The applied set is written into the layout, and the layout is re-measured.
        mainLayout.setConstraintSet(null);
        mainLayout.requestLayout();

    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup container, Bundle savedInstanceState) {
        // The order matters: bindViews fills the view fields, initCategoryPosition reads the
        // search fields and loads channels, and only then are the adapters built from categories
        // and channels.
        binding = (VB) inflateBinding(inflater, container);
        bindViews();
        initCategoryPosition();
        refresh();
        checkChannelsAvailable();
        // The adapter gets the starting category index, so that row is highlighted from the start.
        categoryGrid.setAdapter(categoryAdapter = new CategoryAdapter(getContext(), categories, preferences.isM3uPlaylist(), selectedPositions[0], new ActionHandler(2, this)));
        if (AppHelper.isTv(getContext())) {
            categoryGrid.setSelectedPosition(selectedPositions[0]);
        } else {
            categoryGrid.scrollToPosition(selectedPositions[0]);
        }
        // On TV the grid keeps focus across layouts and does not loop. Elsewhere a vertical
        // LinearLayoutManager is used instead.
        categoryGrid.setNumColumns(1);
        if (AppHelper.isTv(getContext())) {
            categoryGrid.setLoop(false);
            categoryGrid.setPreserveFocusAfterLayout(true);

        } else {
            categoryGrid.setLayoutManager(new LinearLayoutManager(categoryGrid.getContext(), LinearLayoutManager.VERTICAL, false));
        }

        // The channel adapter uses the channels loaded by initCategoryPosition and the starting
        // channel index.
        channelGrid.setAdapter(channelAdapter = new ContentAdapter(getContext(), channels, selectedPositions[1], new ChannelActionCallback(2, this)));
        Button[] buttons = {epgButton, favoriteButton};
        for (Button b : buttons) {
            b.setOnFocusChangeListener(new FocusListener(this, 0));
        }
        channelGrid.setNumColumns(1);
        if (AppHelper.isTv(getContext())) {
            channelGrid.setLoop(false);
            channelGrid.setPreserveFocusAfterLayout(true);

        } else {
            channelGrid.setLayoutManager(new LinearLayoutManager(channelGrid.getContext(), LinearLayoutManager.VERTICAL, false));

        }

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        // Color.parseColor throws IllegalArgumentException on a stored value it cannot parse.
        int textColor = Color.parseColor(preferences.getSubtitleTextColor());
        int backColor = Color.parseColor(preferences.getSubtitleBackgroundColor());
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(textColor, backColor, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.TRANSPARENT, null);
        // Subtitle size is taken as a fixed size in points, and embedded styles are ignored in
        // favour of the stored colours.
        playerView.getSubtitleView().setFixedTextSize(android.util.TypedValue.COMPLEX_UNIT_PT, preferences.getSubtitleSize());
        playerView.getSubtitleView().setStyle(captionStyle);
        ListAdapter adapter = new ListAdapter(1);
        adapter.context = getContext();
        adapter.items = new ArrayList<>();
        epgAdapter = adapter;
        epgList.setLayoutManager(new LinearLayoutManager(epgList.getContext(), LinearLayoutManager.VERTICAL, false));
        epgList.setAdapter(epgAdapter);
        // The EPG list and both buttons are made non-focusable, so D-pad focus stays on the grids.
        epgList.setFocusable(false);
        epgButton.setFocusable(false);
        favoriteButton.setFocusable(false);

        Drawable listIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_list);
        // Icons are drawn at a fixed 24×24 pixel bound to the right of the button text.
        listIcon.setBounds(0, 0, 24, 24);
        epgButton.setCompoundDrawables(null, null, listIcon, null);
        epgButton.setCompoundDrawablePadding(16);

        epgButton.setOnClickListener(this);

        Drawable heartIcon = ContextCompat.getDrawable(getContext(), R.drawable.heart_fav);
        heartIcon.setBounds(0, 0, 24, 24);
        favoriteButton.setCompoundDrawables(null, null, heartIcon, null);
        favoriteButton.setCompoundDrawablePadding(16);

        favoriteButton.setOnClickListener(this);

        channelSearch.setOnFocusChangeListener(new FocusListener(this, 1));
        channelSearch.addTextChangedListener(new SearchTextWatcher(this, 0));
        categorySearch.setOnFocusChangeListener(new FocusListener(this, 2));
        categorySearch.addTextChangedListener(new SearchTextWatcher(this, 1));
        // The return value is ignored. The call restores focus to the saved row when a grid was
        // recorded.
        isReady();

        // The "hide_categories" result from the parent fragment manager is handled by
        // ChannelDataCallback.
        getParentFragmentManager().setFragmentResultListener("hide_categories", this, new ChannelDataCallback(this));
        return ((androidx.databinding.ViewDataBinding) binding).getRoot();
    }

    public final void restorePlayback() {
        // Applies the stored fullscreen flag first, then resumes the selected channel if channels
        // has any.
        setFullscreen(fullscreen);
        if (channels.isEmpty()) return;

        // A channel whose category is locked is replaced by channel 0.
        if (channels.size() > selectedPositions[1] && NativeBridge2.isCategoryLocked(preferences, ((EPGChannel) channels.get(selectedPositions[1])).getCategory_id(), ((EPGChannel) channels.get(selectedPositions[1])).getCategory_name())) {
            selectedPositions[1] = 0;
        }
        if (channels.size() > selectedPositions[1] && channels.get(selectedPositions[1]) != null
                && ((EPGChannel) channels.get(selectedPositions[1])).is_locked()) {
            // A locked channel asks for the PIN with action 3 instead of playing.
            showChannelLockDialog((EPGChannel) channels.get(selectedPositions[1]), selectedPositions[1], 3);
        } else if (!channels.isEmpty()) {
            int size = channels.size();
            // An out-of-range index falls back to channel 0 before playing.
            if (size <= selectedPositions[1]) {
                selectedPositions[1] = 0;
            }
            setCurrentChannel((EPGChannel) channels.get(selectedPositions[1]));
            currentStreamId = ((EPGChannel) channels.get(selectedPositions[1])).getStream_id();

            if (!preferences.isM3uPlaylist()) {
                handler.removeCallbacks(epgRequestTask);
                scheduleEpgRequest(currentStreamId);
            } else {
                updateEpgList(null);
            }
            updateChannelTitle();
            showChannelInfo(selectedPositions[1]);
            channelGrid.requestFocus();
            if (AppHelper.isTv(getContext())) {
                channelGrid.setSelectedPosition(selectedPositions[1]);
            } else {
                channelGrid.scrollToPosition(selectedPositions[1]);
            }
        }
        // The positions now in use become the saved pair that initCategoryPosition prefers next
        // time.
        savedPositions[0] = selectedPositions[0];
        savedPositions[1] = selectedPositions[1];
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        binding = null;
    }

    public final void showChannelLockDialog(EPGChannel channel, int position, int action) {
        // Uses the same toggle pattern as the other dialogs. The action value (1 from channel
        // stepping, 3 from restorePlayback) goes to ChannelPinListener with the channel and its
        // position.
        FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);
        Fragment existing = fragmentManager.findFragmentByTag("fragment_channel_lock");
        if (existing != null) {
            FragmentHelpers.remove(transaction, existing, null, false);
            return;
        }
        LockPasscodeFragment lockPasscodeFragment = LockPasscodeFragment.newInstance(preferences.getParentalPassword());
        lockPasscodeFragment.callback = new ChannelPinListener(this, action, position, channel, 0);
        lockPasscodeFragment.show(fragmentManager, "fragment_channel_lock");
    }


    public final void updateEpgList(List programs) {
        // The EPG list and the now-and-next text always change together. Null and empty input both
        // clear the list.
        if (programs != null && !programs.isEmpty()) {
            epgAdapter.items = programs;
            epgAdapter.notifyDataSetChanged();
            showNowAndNext(programs);
        } else {
            epgAdapter.items = new ArrayList<>();
            epgAdapter.notifyDataSetChanged();
            showNowAndNext(new ArrayList<>());

        }
    }


}
