/*
 * Plays one movie stream in a full-screen ExoPlayer, driven by TV remote keys and on-screen
 * controls, and remembers where the viewer stopped. onCreate looks up the movie and builds its
 * stream URL. It then either asks whether to resume from the stored position or calls playMedia at
 * once; playMedia builds a new player and starts the periodic progressUpdater on uiHandler. Key
 * presses, clicks and focus changes all route through this activity, which shows or hides the
 * controls, seeks, toggles play and opens dialogs for tracks, subtitles, aspect ratio, info and
 * exit. Embedded text tracks render in the player's own subtitle view and linked subtitles in a
 * separate subtitleView, and each path hides the other. onStop saves or clears the resume point
 * and releases the player.
 */
package rendaNor.app4k.pages.movie;

import static androidx.media3.common.C.TRACK_TYPE_AUDIO;
import static androidx.media3.common.C.TRACK_TYPE_TEXT;

import app.dispatch.DispatchRunnable;

import app.dispatch2.ActionRunnable;

import actions.AudioTrackFragment;
import actions.ExitDialogFragment2;
import actions.MovieInfoDialog;
import actions.SubtitleSettingsDialog;
import actions.SubtitleTrackFragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import androidx.media3.ui.CaptionStyleCompat;

import com.bumptech.glide.Glide;

import callbacks.PinListener;

import app.movieinfo.MoviePlayerAnalyticsListener;
import app.movieinfo.MoviePlayerCallbacks;
import app.movieinfo.MoviePlayerListener;
import app.movieinfo.MoviePlayerOptionsListener;
import app.movieinfo.PlayerDpadKeyListener;

import http.JsonRequest;

import app.util.FragmentHelpers;

import pickers.TrackPickerListener;

import java.util.ArrayList;

import androidx.media3.common.util.Util;

import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;

import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

import shadeed.xplayer.R;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.PlayerActivity;
import rendaNor.app4k.base.helper.AppHelper;
import app.util.AppUtils;
import util.PlayerFactory;
import rendaNor.app4k.base.view.SubtitleView;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SubtitleLinkModel;
import rendaNor.app4k.models.SubtitleModel;
import rendaNor.app4k.models.TrackInfoObj;
import rendaNor.app4k.models.WordModels;

import listeners.SubtitleFetchListener;
import listeners.SubtitleLinkListener;

/**
 * The activity is its own listener for button clicks, button focus, seek bar changes and both
 * subtitle network callbacks, so those handlers share the fields below instead of passing state
 * around.
 */
public class MoviePlayerActivity extends PlayerActivity implements View.OnClickListener, View.OnFocusChangeListener, SeekBar.OnSeekBarChangeListener, SubtitleFetchListener, SubtitleLinkListener {

    /**
     * A new instance is created on every startHideTimer call, and the previous one is what
     * showControls, onFocusChange and the seek buttons remove from uiHandler before starting
     * again.
     */
    public DispatchRunnable hideControlsTask;
    public MovieModel movie;
    public TextView startTimeText, endTimeText, nameText, resolutionText;
    public ConstraintLayout actionsLayout;
    public ViewSwitcher viewSwitcher;
    public SeekBar seekBar;
    public static final int INITIAL_ZERO = 0;

    public ImageButton rewindButton, playButton, forwardButton, favButton, infoButton, subtitleButton, audioButton, resolutionButton, backButton;
    public ImageView forwardImage, rewindImage, pipButton;
    public ImageView streamImage;
    public TextView groupText, bitrateText, decoderText, drmText;
    public ExitDialogFragment2 exitDialog;
    public ExitDialogFragment2 resumeDialog;
    public MovieInfoDialog infoDialog;
    public String streamUrl = "";
    public String movieName = "";
    public String description;
    public String streamId = "";
    /**
     * Resume point in milliseconds, read from the movie in onCreate; a non-zero value makes
     * onCreate show the resume dialog instead of starting playback.
     */
    public long savedPosition = INITIAL_ZERO;
    public int retryCount = INITIAL_ZERO;
    /**
     * Extra seconds added to the next seek: fastForward and rewind add their own seconds to it,
     * seek by the sum, then reset it to zero.
     */
    public int seekAccumulator = INITIAL_ZERO;
    public int aspectRatioIndex = 1;
    public rendaNor.app4k.base.helper.AppUtils appSettings;
    /**
     * Every post of progressUpdater in this class removes the pending copy first, so only one
     * update chain is queued at a time.
     */
    public final Handler uiHandler = new Handler();
    public String categoryName;
    /**
     * Shown in the info dialog, holding this default text until something assigns a new value.
     */
    public String resolutionInfo = "1920x1080";
    public String tmdbId = "";
    /**
     * Localized UI strings; onCreate replaces this freshly constructed model with the one from
     * AppHelper.getWords before any dialog is labeled.
     */
    public WordModels words = new WordModels();
    /**
     * Position shown preselected in the subtitle picker dialogs; position 0 is the Default entry
     * those lists begin with.
     */
    public int subtitleTrackIndex = INITIAL_ZERO;
    /**
     * Position shown preselected in the audio picker, counted the same way as subtitleTrackIndex.
     */
    public int audioTrackIndex = INITIAL_ZERO;
    public int hideCountdown;
    /**
     * These three strings feed the info dialog when it opens and start out empty.
     */
    public String decoderInfo = "";
    public String drmInfo = "";
    public String bitrateInfo = "";
    /**
     * Copied from the movie's stored favorite flag in onCreate and flipped by the favorite button
     * before the change is saved.
     */
    public boolean isFavorite = false;

    /**
     * Resets the countdown to 10 and runs a fresh DispatchRunnable directly rather than posting
     * it, so its first step happens on the calling thread right away.
     */
    public final void startHideTimer() {
        hideCountdown = 10;
        hideControlsTask = new DispatchRunnable(12, this);
        hideControlsTask.run();
    }

    /**
     * Posted 100 ms after each playback start and each seek.
     */
    public final ActionRunnable progressUpdater = new ActionRunnable(14, this);

    /**
     * The savedPosition parameter shadows the field of the same name, so the caller picks the
     * start point. Any previous player is released first because every call builds a new one.
     */
    public final void playMedia(long savedPosition, String streamUrl) {
        if (player != null) {
            player.release();
        }

        // The MIME type comes from the content type inferred from the URL; a URL ending in .m3u8
        // yields the HLS type, while for a plain file URL the helper returns null and the format
        // is detected from the data.
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(streamUrl)));
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(Uri.parse(streamUrl))
                .setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build())
                .setMimeType(mimeType);

        MediaItem mediaItem = mediaItemBuilder.build();


        TrackSelectionParameters trackSelectionParameters;
        // With subtitles enabled in settings, text tracks stay on and the stored language is
        // preferred; otherwise the text track type is disabled until applyTrackSelection turns it
        // back on for a picked track.
        if (appSettings.isSubtitleEnabled()) {
            trackSelectionParameters = new TrackSelectionParameters.Builder(this).setTrackTypeDisabled(TRACK_TYPE_TEXT,
                    false).setPreferredTextLanguage(appSettings.getSubtitleLanguage()).build();
        } else {
            trackSelectionParameters = new TrackSelectionParameters.Builder(this).setTrackTypeDisabled(TRACK_TYPE_TEXT, true).build();
        }


        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
        // DRM license requests and media requests both use factories from PlayerFactory with the
        // same user agent from settings.
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        drmProvider.setDrmHttpDataSourceFactory(PlayerFactory.createHttpFactory(this, appSettings.getUserAgent()));

        DataSource.Factory dataSourceFactory = PlayerFactory.createDataSourceFactory(this, appSettings.getUserAgent());
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
        mediaSourceFactory.setDrmSessionManagerProvider(drmProvider);

        // The media source factory must be handed to the builder before build, since the built
        // player keeps the factory it was given.
        player = playerBuilder.setMediaSourceFactory(mediaSourceFactory).setRenderersFactory(PlayerFactory.createRenderersFactory(this, true)).build();

        // Track parameters, listeners and audio attributes are set before the media item is
        // prepared, so the first track selection already follows the subtitle setting; with
        // handleAudioFocus true the player manages audio focus itself.
        player.setTrackSelectionParameters(trackSelectionParameters);
        player.addListener(new MoviePlayerListener(this));
        player.addAnalyticsListener(new MoviePlayerAnalyticsListener(this));
        player.setAudioAttributes(AudioAttributes.DEFAULT,  /* handleAudioFocus= */true);

        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();

        // The seek comes after prepare; a zero or negative position starts from the beginning.
        if (savedPosition > 0L) {
            player.seekTo(savedPosition);
        }

        // Removing before reposting keeps a loop started for an earlier player from running
        // alongside the new one.
        uiHandler.removeCallbacks(progressUpdater);
        uiHandler.postDelayed(progressUpdater, 100L);
    }

    /**
     * Called from onStop. Afterwards player is null, so methods that can run later check it before
     * use.
     */
    public final void savePositionAndStop() {
        if (player == null) return;

        long currentPos = player.getCurrentPosition();
        long duration = player.getDuration();

        // Keep the position only past the first two minutes and more than a minute before the end
        if (currentPos > 120_000L && (currentPos + 60_000L) < duration) {
            // Example: at 600000 ms of a 3600000 ms film, 600000 + 60000 is below the duration, so
            // 600000 is saved with percentage 600000 * 100 / 3600000 = 16 after integer
            // truncation. The condition also implies a positive duration, so this division never
            // divides by zero.
            int percentage = (int) (currentPos * 100L / duration);

            // Saving passes true with the position and percentage; the other branch passes false
            // with zeros, which covers the first two minutes, the last minute and an unknown
            // duration.
            rendaNor.app4k.base.helper.AppUtils.getInstance(this).updateMovieResume(movie.getStream_id(),
                    tmdbId,
                    true,
                    currentPos,
                    percentage, new MoviePlayerOptionsListener(this, INITIAL_ZERO));
        } else {
            rendaNor.app4k.base.helper.AppUtils.getInstance(this).updateMovieResume(movie.getStream_id(),
                    tmdbId,
                    false,
                    INITIAL_ZERO,
                    INITIAL_ZERO, new MoviePlayerOptionsListener(this, 1));
        }

        // Stop and release come before nulling the field, and the view is detached so it no longer
        // refers to the released player.
        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /**
     * Seeks forward by seconds plus any pending seekAccumulator, converted to milliseconds.
     */
    public final void fastForward(int seconds) {
        if (player == null) return;

        long currentPos = player.getCurrentPosition();
        long duration = player.getDuration();

        long offset = (seekAccumulator += seconds) * 1000L;

        // Clamping applies only when the duration is known. Example: at 3595000 ms of a 3600000 ms
        // film, forwarding 10 s would reach 3605000, so it seeks to 3599990, 10 ms before the end.
        // While the duration is still TIME_UNSET the seek is not clamped.
        if (duration != androidx.media3.common.C.TIME_UNSET && duration < currentPos + offset) {
            player.seekTo(duration - 10L);
        } else {
            player.seekTo(currentPos + offset);
        }

        // Resetting means the next seek moves by just its own seconds, and progressUpdater is
        // reposted 100 ms after the seek.
        seekAccumulator = 0;
        uiHandler.removeCallbacks(progressUpdater);
        uiHandler.postDelayed(progressUpdater, 100L);
    }

    /**
     * Counterpart of fastForward; only the start of the media bounds it, so the duration is not
     * read.
     */
    public final void rewind(int seconds) {
        if (player == null) return;

        long currentPos = player.getCurrentPosition();
        long offset = (seekAccumulator += seconds) * 1000L;

        // Example: at 5000 ms, rewinding 10 s gives an offset of 10000, past the start, so it
        // seeks to 1 ms instead of a negative position.
        if (currentPos < offset) {
            player.seekTo(1L);
        } else {
            player.seekTo(currentPos - offset);
        }

        seekAccumulator = 0;
        uiHandler.removeCallbacks(progressUpdater);
        uiHandler.postDelayed(progressUpdater, 100L);
    }

    /**
     * The pending hide task is removed before a new one starts, so an older timer can't cut the
     * new countdown short. Focus goes to the play button, which is where the D-pad chain in
     * dispatchKeyEvent starts.
     */
    public final void showControls() {
        uiHandler.removeCallbacks(hideControlsTask);
        controlsLayout.setVisibility(View.VISIBLE);
        playButton.requestFocus();
        startHideTimer();
    }

    /**
     * Toggle pattern used for every dialog here: a dialog already attached under its tag goes to
     * FragmentHelpers.remove with the transaction begun above; otherwise a new one is created and
     * shown under that tag.
     */
    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);

        Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_exit");
        if (existingDialog != null) {
            FragmentHelpers.remove(transaction, existingDialog, null, false);
        } else {
            exitDialog = ExitDialogFragment2.newInstance(words.getStop_playback(), words.getPlayback_description(), words.getStr_yes(), words.getNo());
            // MoviePlayerCallbacks with code 0 receives the exit dialog's answer.
            exitDialog.callback = new MoviePlayerCallbacks(this, INITIAL_ZERO);
            exitDialog.show(fragmentManager, "fragment_exit");
        }
    }

    /**
     * Labels keep the order of subtitleData behind a Default label at position 0, so label n + 1
     * matches data entry n. The whole list goes to BundledCallbacks with code 5.
     */
    public final void showSubtitleDialog(ArrayList<SubtitleModel.DataModel> subtitleData) {
        ArrayList<String> labels = new ArrayList<>();
        labels.add("Default");

        for (SubtitleModel.DataModel dataModel : subtitleData) {
            String lang = dataModel.getAttributesModel().getLanguage();
            labels.add(AppUtils.getLanguageName(lang, true));
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);

        // This tag is shared with showTrackDialog, so while either picker is open, pressing a
        // button for the other removes it rather than stacking a second picker.
        Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_subtitle");
        if (existingDialog != null) {
            FragmentHelpers.remove(transaction, existingDialog, null, false);
        } else {
            SubtitleTrackFragment.newInstance(this, labels, subtitleTrackIndex, true, new androidx.media3.exoplayer.source.BundledCallbacks(this, 5, subtitleData)).show(fragmentManager, "fragment_subtitle");
        }
    }

    /**
     * Serves both embedded audio and text tracks. TrackPickerListener receives the same list, so a
     * picked position can be mapped back to its group and format indices.
     */
    public final void showTrackDialog(ArrayList<TrackInfoObj> trackObjects, boolean isSubtitle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);

        Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_subtitle");
        if (existingDialog != null) {
            FragmentHelpers.remove(transaction, existingDialog, null, false);
        } else {
            ArrayList<String> trackLabels = AppUtils.getTrackLanguages(trackObjects);
            // Preselects the index stored for whichever track type is being shown.
            int selectedIndex = isSubtitle ? subtitleTrackIndex : audioTrackIndex;
            SubtitleTrackFragment.newInstance(this, trackLabels, selectedIndex, isSubtitle, new TrackPickerListener(this, isSubtitle, trackObjects, 2)).show(fragmentManager, "fragment_subtitle");
        }
    }

    /**
     * Pauses playerView first, then saves the resume point and releases the player through
     * savePositionAndStop.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.onPause();
        }
        savePositionAndStop();
    }

    /**
     * Only user moves seek here. The bar's max is 100, so progress is a percentage: 25 on a
     * 3600000 ms film seeks to 900000 ms, and the start time text updates at once.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (player == null) return;

        if (fromUser) {
            seekBar.setProgress(progress);
            long newPos = (int) (player.getDuration() * progress / 100L);
            player.seekTo(newPos);
            startTimeText.setText(AppUtils.formatDuration(newPos, false, false));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (player == null) return;
        // Only the main seek bar triggers a seek here. The progress updater is posted again after
        // the seek.
        if (seekBar.getId() != R.id.seekBar) return;

        uiHandler.removeCallbacks(progressUpdater);
        long duration = player.getDuration();
        // AppUtils.getPositionFromPercent turns the bar's percentage into milliseconds using the
        // current duration.
        long newPos = AppUtils.getPositionFromPercent(seekBar.getProgress(), duration);
        player.seekTo(newPos);
        startTimeText.setText(AppUtils.formatDuration(newPos, false, false));
        uiHandler.postDelayed(progressUpdater, 100L);
    }

    /**
     * A null trackInfo turns text tracks off altogether; for any other type it clears that type's
     * overrides so automatic selection applies again.
     */
    public final void applyTrackSelection(TrackInfoObj trackInfo, int trackType) {
        if (trackInfo == null) {
            if (trackType == TRACK_TYPE_TEXT) {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(trackType, true).build());
            } else {
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(trackType).build());
            }
        } else {
            Tracks currentTracks = player.getCurrentTracks();
            TrackSelectionParameters.Builder trackParamsBuilder = player.getTrackSelectionParameters().buildUpon();

            // Picking an embedded text track re-enables text rendering, which playMedia may have
            // disabled, and swaps from the linked-subtitle view back to the player's own subtitle
            // view.
            if (trackType == TRACK_TYPE_TEXT) {
                trackParamsBuilder.setTrackTypeDisabled(TRACK_TYPE_TEXT, false);
                subtitleView.setVisibility(View.GONE);
                playerView.getSubtitleView().setVisibility(View.VISIBLE);
            }

            // The group index comes from buildTrackList and must still be valid in the current
            // Tracks. The override is set only when that group still has the requested type;
            // otherwise only the text changes above take effect.
            Tracks.Group group = currentTracks.getGroups().get(trackInfo.getTrackIndex());
            if (group.getType() == trackType) {
                trackParamsBuilder.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), trackInfo.getFormatIndex()));
            }

            player.setTrackSelectionParameters(trackParamsBuilder.build());
        }
    }

    /**
     * Entry 0 is always a Default item with indices -1 and -1, labeled by getStringDefaultAlt for
     * audio and getStringDefault otherwise. The rest follow the player's groups in order, one
     * entry per format. Example: one audio group with two formats gives three entries, which is
     * why onClick treats a size of 1 as having no tracks.
     */
    public final ArrayList<TrackInfoObj> buildTrackList(int trackType) {
        Tracks currentTracks = player.getCurrentTracks();
        ArrayList<TrackInfoObj> trackList = new ArrayList<>();

        String defaultLabel = (trackType == TRACK_TYPE_AUDIO) ? words.getStringDefaultAlt() : words.getStringDefault();

        trackList.add(new TrackInfoObj("default", defaultLabel, "Default", -1, -1));

        for (int groupIndex = 0; groupIndex < currentTracks.getGroups().size(); ++groupIndex) {
            Tracks.Group group = currentTracks.getGroups().get(groupIndex);
            if (group.getType() != trackType) continue;

            for (int formatIndex = 0; formatIndex < group.length; ++formatIndex) {
                Format formatInfo = group.getTrackFormat(formatIndex);
                String language = formatInfo.language;
                // The second argument is true only for text tracks; the format's own label is kept
                // alongside the language name.
                String displayLabel = AppUtils.getLanguageName(language, trackType == TRACK_TYPE_TEXT);
                String formatLabel = formatInfo.label;

                trackList.add(new TrackInfoObj(language, displayLabel, formatLabel, groupIndex, formatIndex));
            }
        }

        return trackList;
    }

    /**
     * Acts only on key-down events. Anything not consumed here, including play/pause and the seek
     * keys, still reaches super.dispatchKeyEvent.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = keyEvent.getKeyCode();

            // Back closes things in turn: an open info dialog first, then the controls (switching
            // the ViewSwitcher back if its actions row is showing), and only when nothing is open
            // does it offer to exit.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (infoDialog != null && infoDialog.isAdded()) {
                    infoDialog.dismiss();
                    return true;
                } else if (controlsLayout.getVisibility() == View.VISIBLE) {
                    if (actionsLayout.getVisibility() == View.VISIBLE) {
                        viewSwitcher.showPrevious();
                    }
                    controlsLayout.setVisibility(View.GONE);
                    return true;
                } else {
                    showExitDialog();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (player != null) {
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                        playButton.setImageResource(R.drawable.ic_play);
                    } else {
                        player.setPlayWhenReady(true);
                        playButton.setImageResource(R.drawable.ic_pause);
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (controlsLayout.getVisibility() == View.GONE) {
                    rewindImage.setVisibility(View.VISIBLE);
                    rewind(10);
                }
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (controlsLayout.getVisibility() == View.GONE) {
                    forwardImage.setVisibility(View.VISIBLE);
                    fastForward(10);
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (controlsLayout.getVisibility() == View.GONE) {
                    showControls();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (controlsLayout.getVisibility() == View.GONE) {
                    showControls();
                    return true;
                } else if (backButton.hasFocus()) {
                    seekBar.requestFocus();
                    return true;
                } else if (seekBar.hasFocus()) {
                    playButton.requestFocus();
                    return true;
                } else if (rewindButton.hasFocus() || playButton.hasFocus() || forwardButton.hasFocus()) {
                    viewSwitcher.showNext();
                    infoButton.requestFocus();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (infoButton.hasFocus() || audioButton.hasFocus() || subtitleButton.hasFocus() || resolutionButton.hasFocus() || pipButton.hasFocus()) {
                    viewSwitcher.showPrevious();
                    playButton.requestFocus();
                    return true;
                } else if (rewindButton.hasFocus() || playButton.hasFocus() || forwardButton.hasFocus()) {
                    seekBar.requestFocus();
                    return true;
                } else if (seekBar.hasFocus()) {
                    backButton.requestFocus();
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * The response is parsed with Gson into SubtitleModel. Any exception, including a parse
     * failure or a missing data list, ends in the no-subtitle toast, and a non-empty list passes
     * through AppHelper.prepareSubtitles before the picker opens.
     */
    @Override
    public final void onSubtitlesFetched(JSONObject response) {
        if (response != null) {
            try {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                SubtitleModel subtitleModel = gson.fromJson(response.toString(), TypeToken.get(SubtitleModel.class));

                if (!subtitleModel.getDataModels().isEmpty()) {
                    ArrayList<SubtitleModel.DataModel> subtitleList = AppHelper.prepareSubtitles(subtitleModel.getDataModels());
                    showSubtitleDialog(subtitleList);
                } else {
                    Toast.makeText(getApplicationContext(), words.getNo_subtitle(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
            }
        } else {
            app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
        }
    }

    @Override
    public final void onSubtitleLinkFetched(JSONObject linkResponse) {
        // A linked subtitle file is shown only when a player with at least one media item exists:
        // the player's own subtitle view is hidden, and subtitleView is bound to the player and
        // given the link. Without such a player the response is dropped silently.
        if (linkResponse != null) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            SubtitleLinkModel subtitleLinkModel = gson.fromJson(linkResponse.toString(), TypeToken.get(SubtitleLinkModel.class));

            if (player != null && player.getMediaItemCount() > 0) {
                playerView.getSubtitleView().setVisibility(View.GONE);
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setPlayer(player);
                subtitleView.setSubSource(subtitleLinkModel.getLink());
            }
        } else {
            app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
        }
    }

    /**
     * Dispatches by view id across the buttons registered in onCreate; the favorite branch reads
     * view.getId() again, which gives the same value as id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (view.getId() == R.id.btn_fav) {
            // Adult categories are refused before anything changes.
            if (AppUtils.isAdultContent(categoryName)) {
                Toast.makeText(this, words.getCant_add_this_movie(), Toast.LENGTH_SHORT).show();
                return;
            }

            // The local flag and tint change before the save call, so the button shows the new
            // state at once; listener codes 2 and 3 separate removal from addition.
            if (isFavorite) {
                isFavorite = false;
                favButton.setColorFilter(getResources().getColor(R.color.gray));
                rendaNor.app4k.base.helper.AppUtils.getInstance(this).setMovieFavorite(movie.getName(), false, new MoviePlayerOptionsListener(this, 2));
            } else {
                isFavorite = true;
                favButton.setColorFilter(getResources().getColor(R.color.yellow));
                rendaNor.app4k.base.helper.AppUtils.getInstance(this).setMovieFavorite(movie.getName(), true, new MoviePlayerOptionsListener(this, 3));
            }
        } else if (id == R.id.btn_opensub) {
            // The subtitle search needs tmdbId, which onCreate fills from the intent or from the
            // movie. The request is built with code 2 and has this activity as its listener.
            if (tmdbId != null && !tmdbId.isEmpty()) {
                JsonRequest subtitleFetcher = new JsonRequest(2);
                subtitleFetcher.listener = this;
                subtitleFetcher.request(NativeBridge2.subtitleSearchUrl + tmdbId, NativeBridge2.secretP);
            } else {
                app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
            }
        } else if (id == R.id.btn_sub_setting) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);

            Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_subtitle_setting");
            if (existingDialog != null) {
                FragmentHelpers.remove(transaction, existingDialog, null, false);
            } else {
                // The settings dialog gets this activity as its context and a CompletionAction
                // listener with code 3.
                callbacks.CompletionAction listener = new callbacks.CompletionAction(3, this);
                SubtitleSettingsDialog settingsDialog = new SubtitleSettingsDialog();
                settingsDialog.context = this;
                settingsDialog.listener = listener;
                settingsDialog.show(fragmentManager, "fragment_subtitle_setting");
            }
        } else if (id == R.id.btn_rewind) {
            // The seek buttons restart the hide countdown, so the controls stay up while the user
            // keeps seeking.
            uiHandler.removeCallbacks(hideControlsTask);
            startHideTimer();
            rewind(10);
        } else if (id == R.id.btn_forward) {
            uiHandler.removeCallbacks(hideControlsTask);
            startHideTimer();
            fastForward(10);
        } else if (id == R.id.btn_pip) {
            // Picture-in-picture needs API 26. When already in that mode the button closes the
            // activity, and below API 26 it does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isInPictureInPictureMode()) {
                    finish();
                } else {
                    enterPipMode();
                }
            }
        } else if (id == R.id.btn_play) {
            if (player != null) {
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.ic_play);
                } else {
                    player.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.ic_pause);
                }
            }
        } else if (id == R.id.btn_audio) {
            // buildTrackList always adds a Default entry, so more than one entry means at least
            // one real track exists.
            ArrayList<TrackInfoObj> audioTracks = buildTrackList(TRACK_TYPE_AUDIO);
            if (audioTracks.size() > 1) {
                showTrackDialog(audioTracks, false);
            } else {
                Toast.makeText(getApplicationContext(), words.getNo_audio(), Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.btn_sub) {
            ArrayList<TrackInfoObj> subtitleTracks = buildTrackList(TRACK_TYPE_TEXT);
            if (subtitleTracks.size() > 1) {
                showTrackDialog(subtitleTracks, true);
            } else {
                app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
            }
        } else if (id == R.id.btn_resolution) {
            // Nothing opens without a player. The dialog reuses AudioTrackFragment, filled with
            // aspect ratio labels and reporting through MoviePlayerOptionsListener code 4.
            if (player != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);

                Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_resolution");
                if (existingDialog != null) {
                    FragmentHelpers.remove(transaction, existingDialog, null, false);
                } else {
                    // The resolution dialog preselects aspectRatioIndex, which starts at 1.
                    ArrayList resolutionList = AppUtils.getAspectRatios(words.getFill(), words.getStringDefaultAlt());
                    MoviePlayerOptionsListener resolutionListener = new MoviePlayerOptionsListener(this, 4);
                    AudioTrackFragment resolutionDialog = new AudioTrackFragment();
                    resolutionDialog.hostContext = this;
                    resolutionDialog.tracks = resolutionList;
                    resolutionDialog.selectedIndex = aspectRatioIndex;
                    resolutionDialog.selectionListener = resolutionListener;
                    resolutionDialog.show(fragmentManager, "fragment_resolution");
                }
            }
        } else if (id == R.id.btn_info) {
            // The info button toggles. A dialog already showing is dismissed; otherwise a new one
            // gets the movie name, description, icon URL and the current stream info strings.
            if (infoDialog != null && infoDialog.isAdded()) {
                infoDialog.dismiss();
            } else {
                String imageUrl = movie.getStreamIcon();

                FragmentManager fragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);

                Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_info");
                if (existingDialog != null) {
                    FragmentHelpers.remove(transaction, existingDialog, null, false);
                } else {
                    infoDialog = MovieInfoDialog.newInstance(movieName, description, imageUrl, resolutionInfo, bitrateInfo, decoderInfo, drmInfo);
                    infoDialog.show(fragmentManager, "fragment_info");
                }
            }
        } else if (id == R.id.btn_back) {
            showExitDialog();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Order matters here. Settings and words load before the views are styled and dialogs
        // labeled, and the movie must be loaded before its favorite state, tmdbId fallback,
        // artwork and stream URL can be set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_player);

        AppUtils.setupFullscreenWindow(this);
        appSettings = new rendaNor.app4k.base.helper.AppUtils(this, 0);
        words = AppHelper.getWords(this);

        actionsLayout = findViewById(R.id.ly_actions);
        aspectRatioLayout = findViewById(R.id.video_surface_frame);
        playerView = findViewById(R.id.player_view);
        // Embedded styles are ignored so the colors and size from settings apply to both subtitle
        // renderers; Color.parseColor throws on a string that is not a valid color.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        subtitleView = findViewById(R.id.subtitle_view);
        subtitleView.setVisibility(View.GONE);
        CaptionStyleCompat subtitleStyle = new CaptionStyleCompat(Color.parseColor(appSettings.getSubtitleTextColor()), Color.parseColor(appSettings.getSubtitleBackgroundColor()), 0, 0, 0, null);
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, appSettings.getSubtitleSize());
        playerView.getSubtitleView().setStyle(subtitleStyle);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, appSettings.getSubtitleSize());
        subtitleView.setBackgroundColor(Color.parseColor(appSettings.getSubtitleBackgroundColor()));
        subtitleView.setTextColor(Color.parseColor(appSettings.getSubtitleTextColor()));
        controlsLayout = findViewById(R.id.ly_control);
        backButton = findViewById(R.id.btn_back);
        rewindButton = findViewById(R.id.btn_rewind);
        playButton = findViewById(R.id.btn_play);
        forwardButton = findViewById(R.id.btn_forward);
        infoButton = findViewById(R.id.btn_info);
        subtitleButton = findViewById(R.id.btn_sub);
        favButton = findViewById(R.id.btn_fav);
        ImageButton openSubButton = findViewById(R.id.btn_opensub);
        ImageButton subtitleSettingButton = findViewById(R.id.btn_sub_setting);
        audioButton = findViewById(R.id.btn_audio);
        resolutionButton = findViewById(R.id.btn_resolution);
        startTimeText = findViewById(R.id.txt_start_time);
        endTimeText = findViewById(R.id.txt_end_time);
        forwardImage = findViewById(R.id.image_forward);
        rewindImage = findViewById(R.id.image_rewind);
        nameText = findViewById(R.id.txt_name);
        resolutionText = findViewById(R.id.txt_resolution);
        streamImage = findViewById(R.id.stream_image);
        groupText = findViewById(R.id.txt_group);
        bitrateText = findViewById(R.id.txt_bitrate);
        decoderText = findViewById(R.id.txt_decoder);
        drmText = findViewById(R.id.txt_drm);
        viewSwitcher = findViewById(R.id.view_switcher);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        // The seek bar gets a PlayerDpadKeyListener but no focus listener, so moving focus onto it
        // does not restart the hide countdown.
        seekBar.setOnKeyListener(new PlayerDpadKeyListener(this, 0));
        pipButton = findViewById(R.id.btn_pip);
        pipButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        resolutionButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        openSubButton.setOnClickListener(this);
        subtitleSettingButton.setOnClickListener(this);
        rewindButton.setOnFocusChangeListener(this);
        playButton.setOnFocusChangeListener(this);
        forwardButton.setOnFocusChangeListener(this);
        infoButton.setOnFocusChangeListener(this);
        subtitleButton.setOnFocusChangeListener(this);
        audioButton.setOnFocusChangeListener(this);
        resolutionButton.setOnFocusChangeListener(this);
        backButton.setOnFocusChangeListener(this);
        description = getIntent().getStringExtra("description");
        movieName = getIntent().getStringExtra("name");
        tmdbId = getIntent().getStringExtra("tmdb_id");
        streamId = getIntent().getStringExtra("stream_id");
        categoryName = getIntent().getStringExtra("category_name");

        // M3U playlists and an empty stream id look the movie up by name; otherwise it is looked
        // up by stream id.
        if (appSettings.isM3uPlaylist()) {
            movie = rendaNor.app4k.base.helper.AppUtils.getInstance(this).getMovieByName(movieName);
        } else if (streamId.isEmpty()) {
            movie = rendaNor.app4k.base.helper.AppUtils.getInstance(this).getMovieByName(movieName);
        } else {
            movie = rendaNor.app4k.base.helper.AppUtils.getInstance(this).getMovieById(streamId);
        }

        isFavorite = movie.isIs_favorite();

        if (isFavorite) {
            favButton.setColorFilter(getResources().getColor(R.color.yellow));
        } else {
            favButton.setColorFilter(getResources().getColor(R.color.gray));
        }

        // An intent without tmdb_id falls back to the value stored with the movie.
        if (tmdbId == null || tmdbId.isEmpty()) {
            tmdbId = movie.getTmdb_id();
        }

        nameText.setText(movieName);
        groupText.setText(categoryName);
        String movieImage = movie.getStreamIcon();

        // A null or empty icon loads the placeholder drawable itself.
        if (movieImage == null || movieImage.isEmpty()) {
            Glide.with(this).load(R.drawable.media_placeholder).placeholder(R.drawable.media_placeholder).into(streamImage);
        } else {
            Glide.with(this).load(movieImage).placeholder(R.drawable.media_placeholder).into(streamImage);
        }

        // M3U entries carry their own URL; otherwise AppHelper.buildMovieUrl assembles one from
        // the server, credentials, stream id and extension.
        if (appSettings.isM3uPlaylist()) {
            streamUrl = movie.getUrl();
        } else {
            streamUrl = AppHelper.buildMovieUrl(appSettings.getServerUrl(), appSettings.getUsername(), appSettings.getPassword(),
                    movie.getStream_id(), movie.getExtension());
        }

        savedPosition = movie.getTime();

        // With a saved position, playback waits for the resume dialog, whose PinListener receives
        // streamUrl; this method does not start the player on that path.
        if (savedPosition != 0L) {
            // Ask whether to resume from the saved position
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(fragmentManager, fragmentManager);

            Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_resume");
            if (existingDialog != null) {
                FragmentHelpers.remove(transaction, existingDialog, null, false);
            } else {
                resumeDialog = ExitDialogFragment2.newInstance(words.getResume(), words.getResume_plyaback_from_ast_position(), words.getStr_yes(), words.getNo());
                resumeDialog.callback = new PinListener(this, streamUrl, 2, false);
                resumeDialog.show(fragmentManager, "fragment_resume");
            }
        } else {
            // With no saved position, the controls appear with their countdown and playback starts
            // from 0.
            showControls();
            playMedia(0L, streamUrl);
        }
    }

    /**
     * Any button that has this listener restarts the hide countdown with a fresh task when it
     * gains focus; losing focus changes nothing.
     */
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            uiHandler.removeCallbacks(hideControlsTask);
            startHideTimer();
        }
    }
}
