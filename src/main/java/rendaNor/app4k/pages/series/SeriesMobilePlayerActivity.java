/*
 * Plays one episode at a time from a season list in a full-screen Media3 ExoPlayer with touch
 * controls for seeking, volume, brightness, audio and subtitle tracks, and aspect mode. onCreate
 * builds the episode list, either from a Realm query for M3U playlists or from the stored
 * settings, and hands the starting index to playEpisode. playEpisode works out the stream URL and
 * a resume key, then either asks whether to resume or calls startPlayback directly. startPlayback
 * builds a fresh player each time. onStop saves the position under the resume key and releases the
 * player, and onRestart rebuilds it from resumePosition. Subtitles come either from the stream's
 * own text tracks or from an online search whose result is shown in a separate subtitle view.
 */
package rendaNor.app4k.pages.series;

import static androidx.media3.common.C.TRACK_TYPE_AUDIO;
import static androidx.media3.common.C.TRACK_TYPE_TEXT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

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
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.AspectRatioFrameLayout;

import actions.SubtitleSettingsDialog;
import actions.MovieInfoDialog;
import actions.EpisodeFragment;
import actions.ExitDialogFragment2;
import actions.SubtitleTrackFragment;

import io.realm.RealmQuery;
import io.realm.Realm;
import app.util.FragmentHelpers;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.media3.common.util.Util;

import org.json.JSONObject;

import app.dispatch.DispatchRunnable;
import app.dispatch2.ActionRunnable;
import pickers.TrackPickerListener;
import util.PlayerFactory;
import shadeed.xplayer.R;
import rendaNor.app4k.base.Constants;
import rendaNor.app4k.base.PlayerActivity;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.Season;
import rendaNor.app4k.models.SubtitleLinkModel;
import rendaNor.app4k.models.SubtitleModel;
import rendaNor.app4k.models.TrackInfoObj;
import rendaNor.app4k.models.WordModels;

import androidx.media3.ui.CaptionStyleCompat;
import http.JsonRequest;
import listeners.SubtitleFetchListener;
import listeners.SubtitleLinkListener;
import com.google.gson.reflect.TypeToken;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;

/**
 * Implements the click and seek-bar listeners itself, so a single onClick and a single
 * onProgressChanged branch on view id for every button and all three seek bars. It also implements
 * the two subtitle listener interfaces that receive JSON responses.
 */
public class SeriesMobilePlayerActivity extends PlayerActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, SubtitleFetchListener, SubtitleLinkListener {
    /**
     * Used both as the seek bar's starting progress and as the "start from the beginning" position
     * passed to startPlayback.
     */
    public static final int INITIAL_VALUE = 0;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * activity. The progress and hide-controls runnables are queued and cancelled through it.
     */
    public final android.os.Handler handler = new android.os.Handler();
    /**
     * resumeKey is rebuilt in playEpisode and is the name under which positions are saved and
     * looked up. streamUrl is kept so that onRestart can rebuild the player.
     */
    public String resumeKey, streamUrl, streamId = "", decoderInfo = "", bitrateInfo = "", drmInfo = "", seasonName, seriesName;
    /**
     * seekAccumulator is raised by 10 for each rewind or forward press and reset to 0 right after
     * the seek, so each press moves exactly 10 seconds. initialVolume is the music stream volume
     * read once in onCreate.
     */
    public int seekAccumulator = 0, initialVolume;
    public int counter = 0;
    /** Playback errors in a row; the error dialog opens after the fourth retry. */
    public int retryCount = 0;
    /**
     * subtitleTrackIndex and audioTrackIndex are passed to the track picker as the selected row.
     * They start at 0, the "Default" row that buildTrackList always puts first.
     */
    public int seasonPosition, subtitleTrackIndex = 0, audioTrackIndex = 0;
    /**
     * Position in milliseconds used by onRestart. It is set from the saved list in playEpisode and
     * refreshed only when savePositionAndRelease stores a new entry.
     */
    public long resumePosition = 0L;
    public String resolutionInfo = "1920x1080";
    public SeekBar seekBar, volumeSeekBar;
    /**
     * Raw list whose elements are always cast to EpisodeModel. It is indexed by episodePosition,
     * so that index must stay within its size.
     */
    public List episodes;
    public AudioManager audioManager;
    public ImageButton audioButton, subtitleButton, backButton, resolutionButton, infoButton, forwardButton, rewindButton, downButton;
    public ImageButton playButton;

    public MovieInfoDialog infoSheet;
    public EpisodeFragment epSheet;
    public WordModels words = new WordModels();
    public AppUtils settings;
    /**
     * Ensures the system "modify settings" screen is opened at most once per activity instance,
     * even though every brightness drag event would otherwise launch it again.
     */
    public boolean settingsPermissionRequested = false;
    public TextView startTimeText, endTimeText, titleText;
    public SeekBar brightnessSeekBar;
    /**
     * Posted with a 100 ms delay after playback starts and after each seek. Every post is preceded
     * by removeCallbacks so that at most one copy is pending.
     */
    public final ActionRunnable progressRunnable = new ActionRunnable(27, this);

    /**
     * Set to 10 by scheduleControlsHide each time the controls are touched.
     */
    public int controlsTimeout;
    public ExitDialogFragment2 exitDialog, resumeDialog;
    public DispatchRunnable hideControlsRunnable;
    public View clickView;
    public String episodeTitle;
    public int episodePosition;
    public String tmdbId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_mobile_player);
        app.util.AppUtils.setupFullscreenWindow(this);

        settings = new AppUtils(SeriesMobilePlayerActivity.this, 0);
        words = AppHelper.getWords(SeriesMobilePlayerActivity.this);
        aspectRatioLayout = findViewById(R.id.video_surface_frame);
        playerView = findViewById(R.id.player_view);
        // Embedded styles are switched off so that the CaptionStyleCompat below, built from the
        // saved colours, applies to the player's own subtitle view. Both subtitle views get the
        // same size and colours, so switching between them looks the same.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        subtitleView = findViewById(R.id.subtitle_view);

        // Hidden at start: stream subtitles show in the player's own subtitle view. This separate
        // view is only made visible when an online subtitle link arrives.
        subtitleView.setVisibility(View.GONE);

        // The colours are parsed with Color.parseColor, which throws IllegalArgumentException on a
        // string it cannot parse, so the stored subtitle colours must be valid colour strings.
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(Color.parseColor(settings.getSubtitleTextColor()), Color.parseColor(settings.getSubtitleBackgroundColor()), 0, 0, 0, null);
        playerView.getSubtitleView().setStyle(captionStyle);
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, settings.getSubtitleSize());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, settings.getSubtitleSize());
        subtitleView.setBackgroundColor(Color.parseColor(settings.getSubtitleBackgroundColor()));
        subtitleView.setTextColor(Color.parseColor(settings.getSubtitleTextColor()));

        controlsLayout = findViewById(R.id.ly_control);
        backButton = findViewById(R.id.btn_back);
        rewindButton = findViewById(R.id.btn_rewind);
        playButton = findViewById(R.id.btn_play);
        forwardButton = findViewById(R.id.btn_forward);
        subtitleButton = findViewById(R.id.btn_sub);
        ImageButton openSubButton = findViewById(R.id.btn_opensub);
        ImageButton subtitleSettingsButton = findViewById(R.id.btn_sub_setting);
        infoButton = findViewById(R.id.btn_info);
        audioButton = findViewById(R.id.btn_audio);
        resolutionButton = findViewById(R.id.btn_resolution);
        downButton = findViewById(R.id.btn_down);
        startTimeText = findViewById(R.id.txt_start_time);
        endTimeText = findViewById(R.id.txt_end_time);
        titleText = findViewById(R.id.txt_name);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setMax(100);

        // The picture-in-picture button, the full-screen click view and the video surface each get
        // their own SeriesMobileControlsClickListener, told apart by the integer passed with this
        // activity.
        findViewById(R.id.btn_pip).setOnClickListener(new SeriesMobileControlsClickListener(this, 0));
        seekBar.setOnSeekBarChangeListener(this);
        backButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        openSubButton.setOnClickListener(this);
        subtitleSettingsButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        resolutionButton.setOnClickListener(this);
        clickView = findViewById(R.id.view_click);
        clickView.setOnClickListener(new SeriesMobileControlsClickListener(this, 1));
        playerView.getVideoSurfaceView().setOnClickListener(new SeriesMobileControlsClickListener(this, 2));
        volumeSeekBar = findViewById(R.id.volume_seekbar);
        volumeSeekBar.setOnSeekBarChangeListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeSeekBar.setMax(100);
        initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Maps the system volume onto the 0 to 100 seek bar. For example, a volume of 7 out of a
        // maximum of 15 gives 7 / 15 × 100 = 46.67, which is truncated to 46.
        int currentProgress = (int) ((float) initialVolume / (float) maxVolume * 100);
        volumeSeekBar.setProgress(currentProgress);

        brightnessSeekBar = findViewById(R.id.bright_seekbar);
        brightnessSeekBar.setMax(255);
        // System brightness is read on the 0 to 255 scale that matches the bar's max of 255. It
        // falls back to 0 if the setting is missing.
        int currentBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        brightnessSeekBar.setProgress(currentBrightness);
        brightnessSeekBar.setOnSeekBarChangeListener(this);


        // The Intent extras identify the episode. "position" indexes into the episode list built
        // below, and series and season names are used both for the Realm query and for the resume
        // key.
        streamId = getIntent().getStringExtra("stream_id");
        episodePosition = getIntent().getIntExtra("position", 0);
        seasonPosition = getIntent().getIntExtra("season_pos", 0);
        seriesName = getIntent().getStringExtra("series_name");
        seasonName = getIntent().getStringExtra("season_name");
        tmdbId = getIntent().getStringExtra("tmdb_id");

        // For M3U playlists, episodes are the stored EpisodeModel rows whose series and season
        // names equal the extras. They are copied into an ArrayList so the list can be indexed
        // like the non-M3U one.
        if (settings.isM3uPlaylist()) {
            AppUtils database = AppUtils.getInstance(SeriesMobilePlayerActivity.this);
            RealmQuery query = ((Realm) database.realm).where(EpisodeModel.class);
            query.equalTo("series_name", seriesName);
            query.equalTo("season_name", seasonName);
            RealmResults seasonEpisodes = query.findAll();
            episodes = new ArrayList<>(seasonEpisodes);
            // When no row matches, the first local season's episodes are used instead, so
            // "position" then indexes into that season.
            if (episodes.isEmpty()) {
                List<Season> seasons = AppUtils.getInstance(SeriesMobilePlayerActivity.this).getLocalSeasons(seriesName);
                episodes = seasons.get(0).getEpisodeModels();
            }
        } else {
            episodes = settings.getEpisodes();
        }
        playEpisode(episodePosition);
    }

    /**
     * Resets the seek bar, derives the title, resume key and stream URL for the episode at the
     * given index, then either shows the resume question or starts playback from 0. It is also the
     * entry point for switching episodes.
     */
    public final void playEpisode(int position) {
        seekBar.setProgress(INITIAL_VALUE);
        episodeTitle = ((EpisodeModel) episodes.get(position)).getTitle();
        // The parts are joined with no separator, so "Show" + "S1" + "Ep 3" gives "ShowS1Ep 3". A
        // null name joins as the text "null".
        resumeKey = seriesName + seasonName + episodeTitle;
        titleText.setText(episodeTitle);
        if (settings.isM3uPlaylist()) {
            // M3U episodes carry their own URL. Otherwise the URL is assembled from server,
            // credentials, episode id and container extension.
            streamUrl = ((EpisodeModel) episodes.get(position)).getUrl();
        } else {
            streamUrl = AppHelper.buildSeriesUrl(settings.getServerUrl(),
                    settings.getUsername(),
                    settings.getPassword(),
                    ((EpisodeModel) episodes.get(position)).getId(),
                    ((EpisodeModel) episodes.get(position)).getContainer_extension());
        }
        // A non-zero saved position means the user is asked first. Playback is not started in this
        // branch; it is left to the callback attached to the dialog.
        resumePosition = findResumePosition(resumeKey);
        if (resumePosition != 0) {
            controlsLayout.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Fragment previousFragment = fragmentManager.findFragmentByTag("fragment_resume");
            // If a resume dialog is already attached, it is passed to FragmentHelpers.remove and
            // the method returns without showing a new one or starting playback.
            if (previousFragment != null) {
                FragmentHelpers.remove(fragmentTransaction, previousFragment, null, false);
                return;
            }

            resumeDialog = ExitDialogFragment2.newInstance(words.getResume(),
                    words.getResume_plyaback_from_ast_position(), words.getStr_yes(),
                    words.getNo());
            resumeDialog.callback = new SeriesMobileCallbacks(this, 0);
            resumeDialog.show(fragmentManager, "fragment_resume");
        } else {
            // No saved position: controls are shown, play gets focus, playback starts from 0, and
            // the hide-controls runnable is rescheduled from scratch.
            controlsLayout.setVisibility(View.VISIBLE);
            playButton.requestFocus();
            startPlayback(INITIAL_VALUE, streamUrl);
            handler.removeCallbacks(hideControlsRunnable);
            scheduleControlsHide();
        }
    }

    /**
     * Builds a new ExoPlayer for every call and starts it at playbackPosition milliseconds. Any
     * previous player is released first, so only one player decodes at a time. Any exception
     * thrown while building is caught and reported with a toast, leaving player as whatever was
     * assigned before the failure.
     */
    public final void startPlayback(long playbackPosition, String url) {
        try {
            if (player != null) {
                player.release();
            }
            // Util.inferContentType guesses HLS, DASH or SmoothStreaming from the URL. The
            // adaptive MIME type is null for other content, which leaves format detection to the
            // extractor.
            String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url)));
            MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
            mediaItemBuilder.setUri(Uri.parse(url))
                    .setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build())
                    .setMimeType(mimeType);

            MediaItem mediaItem = mediaItemBuilder.build();
            TrackSelectionParameters trackSelectionParameters = null;

            // Text tracks are enabled with the saved preferred language only when subtitles are
            // switched on in settings; otherwise the text track type is disabled from the start.
            if (settings.isSubtitleEnabled()) {
                trackSelectionParameters = new TrackSelectionParameters.Builder(this)
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                        .setPreferredTextLanguage(settings.getSubtitleLanguage())
                        .build();
            } else {
                trackSelectionParameters = new TrackSelectionParameters.Builder(this)
                        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                        .build();
            }
            androidx.media3.exoplayer.ExoPlayer.Builder playerBuilder = new androidx.media3.exoplayer.ExoPlayer.Builder(this);
            // The DRM licence requests and the media data source are both built with the user
            // agent from settings, so every request made for the stream uses the same agent.
            DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
            drmProvider.setDrmHttpDataSourceFactory(PlayerFactory.createHttpFactory(this, settings.getUserAgent()));
            DataSource.Factory dataSourceFactory = PlayerFactory.createDataSourceFactory(this, settings.getUserAgent());
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
            mediaSourceFactory.setDataSourceFactory(dataSourceFactory);
            mediaSourceFactory.setDrmSessionManagerProvider(drmProvider);

            player = playerBuilder.setMediaSourceFactory(mediaSourceFactory).setRenderersFactory(PlayerFactory.createRenderersFactory(this, true)).build();
            player.setTrackSelectionParameters(trackSelectionParameters);
            player.addListener(new SeriesMobilePlayerListener(this));
            player.addAnalyticsListener(new SeriesMobileAnalyticsListener(this));

            AudioAttributes audioAttributes = AudioAttributes.DEFAULT;
            // Passing true lets the player handle audio focus, so it pauses or ducks when another
            // app takes focus.
            player.setAudioAttributes(audioAttributes, true);
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            player.setMediaItem(mediaItem);
            player.prepare();
            player.play();
            // The seek happens after prepare, so the initial buffering begins at 0 and then moves
            // to the saved position. A position of 0 skips the seek.
            if (playbackPosition != 0) player.seekTo(playbackPosition);
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 100);
        } catch (Exception ignored) {
            Toast.makeText(this, words.getPlay_back_error(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Save playback position and release the player.
     */
    public final void savePositionAndRelease() {
        // Release the player and save the playback position
        if (player != null) {
            // The position and duration are read before the list is edited. Every entry whose name
            // equals resumeKey exactly is removed, so at most one entry per episode remains after
            // saving.
            long position = player.getCurrentPosition();
            long duration = player.getDuration();
            // Remove existing resume model if present
            String seriesKey = resumeKey;
            List<ResumeModel> models = settings.getResumeList();
            Iterator<ResumeModel> it = models.iterator();
            // Iterate through the ResumeModel list
            while (it.hasNext()) {
                // Check if the current ResumeModel's name matches the resume key
                if (it.next().getName().equals(seriesKey)) {
                    it.remove(); // Remove the ResumeModel from the list
                }
            }

            // A position is kept only after 2 minutes and more than 10 seconds before the end.
            // Otherwise the entry is dropped and resumePosition keeps its earlier value.
            if (position > 120000 && position + 10000L < duration) {
                ResumeModel resume = new ResumeModel();
                resume.setStream_id(streamId);
                resume.setName(resumeKey);
                resume.setLast_position(player.getCurrentPosition());
                // Progress percentage for the entry. For example, 600,000 ms into a 2,400,000 ms
                // episode gives 600,000 × 100 / 2,400,000 = 25.
                resume.setPro((int) ((player.getCurrentPosition() * 100) / player.getDuration()));
                // The newest entry is inserted at index 0, and the list is written back even when
                // nothing was added, so the removal above is always stored.
                models.add(0, resume);
                resumePosition = player.getCurrentPosition();
            }
            settings.setResumeList(models);

            // player is set to null after release, so onRestart sees no player and rebuilds it,
            // and other methods' null checks skip work while stopped.
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Playback is restarted only if there is no player or it is not playing, from the position
        // saved when the activity stopped; an open resume question waits for its answer.
        if ((player == null || !player.isPlaying()) && (resumeDialog == null || !resumeDialog.isAdded())) {
            if (streamUrl != null && !streamUrl.isEmpty()) {
                startPlayback(resumePosition, streamUrl);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (playerView != null) {
            // The player view is paused before the player is released, so the view stops using a
            // player that is about to be torn down.
            playerView.onPause();
        }
        // Because saving happens in onStop, leaving the activity for the system settings screen,
        // picture-in-picture exit or another app all store the position.
        savePositionAndRelease();
    }


    /**
     * Show the subtitle selection fragment.
     */
    public final void showSubtitleChoices(ArrayList<SubtitleModel.DataModel> modelArrayList) {
        // "Default" is row 0, so row i + 1 in the picker corresponds to modelArrayList entry i.
        // Each entry is shown by its language name.
        ArrayList<String> subtitleTitles = new ArrayList<>();
        subtitleTitles.add("Default");
        for (SubtitleModel.DataModel item : modelArrayList) {
            subtitleTitles.add(app.util.AppUtils.getLanguageName(item.getAttributesModel().getLanguage(), true));
        }

        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag("fragment_subtitle");
        // A second press while the picker is attached passes the existing fragment to
        // FragmentHelpers.remove and returns, so two pickers never share the "fragment_subtitle"
        // tag.
        if (prev != null) {
            FragmentHelpers.remove(ft, prev, null, false);
            return;
        }

        SubtitleTrackFragment fragment = SubtitleTrackFragment.newInstance(this, subtitleTitles, subtitleTrackIndex, true, new androidx.media3.exoplayer.source.BundledCallbacks(this, 10, modelArrayList));
        fragment.show(fm, "fragment_subtitle");
    }

    /**
     * Shows audio or text tracks in the same picker fragment. The labels come from
     * AppUtils.getTrackLanguages, and the highlighted row is the stored subtitle or audio index.
     * The full TrackInfoObj list goes to TrackPickerListener so that a chosen row can be mapped
     * back to a track.
     */
    public final void showTrackPicker(ArrayList<TrackInfoObj> trackInfoObjs, boolean isSubtitle) {
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fm, fm);

        Fragment prev = fm.findFragmentByTag("fragment_subtitle");
        if (prev != null) {
            FragmentHelpers.remove(ft, prev, null, false);
            return;
        }

        SubtitleTrackFragment fragment = SubtitleTrackFragment.newInstance(this, app.util.AppUtils.getTrackLanguages(trackInfoObjs), isSubtitle ? subtitleTrackIndex : audioTrackIndex, isSubtitle, new TrackPickerListener(this, isSubtitle, trackInfoObjs, 3));
        fragment.show(fm, "fragment_subtitle");
    }

    /**
     * Applies a picked track. A null info means the "Default" row: for text it turns subtitles
     * off, and for audio it clears overrides so the player's own choice returns. The player must
     * be non-null.
     */
    public final void applyTrackSelection(TrackInfoObj info, int trackType) {
        if (info == null) {
            if (trackType == C.TRACK_TYPE_TEXT) {
                player.setTrackSelectionParameters(player
                        .getTrackSelectionParameters()
                        .buildUpon()
                        .setTrackTypeDisabled(trackType, true)
                        .build());
            } else {
                player.setTrackSelectionParameters(player
                        .getTrackSelectionParameters()
                        .buildUpon()
                        .clearOverridesOfType(trackType)
                        .build());
            }
        } else {
            Tracks currentTracks = player.getCurrentTracks();
            TrackSelectionParameters.Builder builder =
                    player.getTrackSelectionParameters()
                            .buildUpon();
            // Picking a text track re-enables text and switches display back from the online
            // subtitle view to the player's own subtitle view, undoing onSubtitleLinkFetched.
            if (trackType == TRACK_TYPE_TEXT) {
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
                subtitleView.setVisibility(View.GONE);
                playerView.getSubtitleView().setVisibility(View.VISIBLE);
            }
            // getTrackIndex is the group index and getFormatIndex the index inside that group, as
            // recorded by buildTrackList. The override is applied only when that group still has
            // the requested type.
            Tracks.Group group =
                    currentTracks.getGroups().get(info.getTrackIndex());
            if (group.getType() == trackType) {
                builder.setOverrideForType(
                        new TrackSelectionOverride(group.getMediaTrackGroup(), info.getFormatIndex()));
            }
            player.setTrackSelectionParameters(builder.build());
        }
    }

    /**
     * Lists every track of one type across all current groups, prefixed with a "Default" entry
     * whose indices are -1. A size of 1 therefore means the stream has no such track, which is how
     * onClick decides between the picker and a toast.
     */
    public final ArrayList<TrackInfoObj> buildTrackList(int trackType) {
        Tracks currentTracks = player.getCurrentTracks();
        ArrayList<TrackInfoObj> trackInfoObjs = new ArrayList<>();
        // Audio and text use different localized default labels, and language names are resolved
        // in text mode only for subtitles.
        String defaultLanguage = (trackType != TRACK_TYPE_AUDIO) ? words.getStringDefault() : words.getStringDefaultAlt();
        trackInfoObjs.add(new TrackInfoObj("default", defaultLanguage, "Default", -1, -1));
        for (int i = 0; i < currentTracks.getGroups().size(); i++) {
            Tracks.Group group = currentTracks.getGroups().get(i);
            if (group.getType() == trackType) {
                for (int j = 0; j < group.length; j++) {
                    Format trackFormat = group.getTrackFormat(j);
                    String lang = trackFormat.language;
                    String readableLang = app.util.AppUtils.getLanguageName(lang, trackType == TRACK_TYPE_TEXT);
                    String trackLabel = trackFormat.label;
                    // For example, a stream whose group 2 holds two audio formats yields entries
                    // (2, 0) and (2, 1) after the default entry.
                    trackInfoObjs.add(new TrackInfoObj(lang, readableLang, trackLabel, i, j));
                }
            }
        }
        return trackInfoObjs;
    }

    /**
     * Handle the subtitle search response.
     */
    @Override
    public final void onSubtitlesFetched(JSONObject response) {
        // A null response, an empty data list and a parsing exception all end in a "no subtitle"
        // message. Only a non-empty list, after AppHelper.prepareSubtitles, opens the choice
        // picker.
        if (response != null) {
            try {
                SubtitleModel subtitleModel = new com.google.gson.Gson().fromJson(response.toString(), TypeToken.get(SubtitleModel.class));
                if (!subtitleModel.getDataModels().isEmpty()) {
                    showSubtitleChoices(AppHelper.prepareSubtitles(subtitleModel.getDataModels()));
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


    /**
     * Load the received subtitle link into the subtitle view.
     */
    @Override
    public final void onSubtitleLinkFetched(JSONObject response) {
        if (response != null) {
            // The link is shown in the separate subtitle view driven by the current player, while
            // the player's own subtitle view is hidden. Nothing happens when there is no player,
            // for example while stopped.
            SubtitleLinkModel subtitleLinkModel = new com.google.gson.Gson().fromJson(response.toString(), TypeToken.get(SubtitleLinkModel.class));
            if (player != null) {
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
     * Handle button click events.
     */
    @Override
    public void onClick(View view) {
        // The subtitle search needs a TMDB id plus the current episode's season and episode
        // numbers, appended as query parameters. Without an id only a toast is shown. This
        // activity is set as the request's listener.
        if (view.getId() == R.id.btn_opensub) {
            if (tmdbId == null || tmdbId.isEmpty()) {
                app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
            } else {
                JsonRequest request = new JsonRequest(2);
                request.request(
                        Constants.OPEN_SUBTITLE_SERIES_APIE + tmdbId + "&season_number=" + ((EpisodeModel) episodes.get(episodePosition)).getSeason() + "&episode_number=" + ((EpisodeModel) episodes.get(episodePosition)).getEpisode_num(), Constants.OPEN_SUBTITLE_SERIES_APIP);
                request.listener = this;
            }
        } else if (view.getId() == R.id.btn_sub_setting) {
            // Same toggle pattern as the pickers: an attached settings dialog is passed to
            // FragmentHelpers.remove instead of a second one being opened.
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fm, fm);

            Fragment prev = fm.findFragmentByTag("fragment_subtitle_setting");
            if (prev != null) {
                FragmentHelpers.remove(ft, prev, null, false);
                return;
            }

            callbacks.CompletionAction saveSettingsCallback = new callbacks.CompletionAction(11, this);
            SubtitleSettingsDialog fragment = new SubtitleSettingsDialog();
            fragment.context = this;
            fragment.listener = saveSettingsCallback;
            fragment.show(fm, "fragment_subtitle_setting");

        } else if (view.getId() == R.id.btn_rewind) {
            // Every rewind or forward press cancels the pending hide and starts a new one, so the
            // controls stay visible while the user keeps seeking.
            handler.removeCallbacks(hideControlsRunnable);
            scheduleControlsHide();
            if (player != null) {
                long position = player.getCurrentPosition();
                seekAccumulator += 10;
                long skipMs = seekAccumulator * 1000L;
                // A rewind that would pass the start seeks to 1 ms. For example, at 4,000 ms a
                // 10,000 ms rewind goes to 1 rather than a negative position.
                if (position < skipMs) {
                    player.seekTo(1);
                } else {
                    player.seekTo(position - skipMs);
                }
                seekAccumulator = 0;
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 100);
            }
        } else if (view.getId() == R.id.btn_forward) {
            handler.removeCallbacks(hideControlsRunnable);
            scheduleControlsHide();
            if (player != null) {
                long position = player.getCurrentPosition();
                long duration = player.getDuration();
                seekAccumulator += 10;
                long skipMs = seekAccumulator * 1000L;
                // A skip past the end is sent 10 ms before the end instead.
                if (duration != C.TIME_UNSET && duration < position + skipMs) {
                    player.seekTo(duration - 10);
                } else {
                    player.seekTo(position + skipMs);
                }
                seekAccumulator = 0;
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 100);
            }
        } else if (view.getId() == R.id.btn_play) {
            if (player != null) {
                // Toggles playWhenReady and swaps the icon to show the action the next press will
                // take.
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.ic_play);

                } else {
                    player.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.ic_pause);
                }
            }
        } else if (view.getId() == R.id.btn_audio) {
            ArrayList<TrackInfoObj> trackInfoObjs = buildTrackList(TRACK_TYPE_AUDIO);
            // More than one entry means at least one real audio track besides "Default".
            if (trackInfoObjs.size() > 1) {
                showTrackPicker(trackInfoObjs, false);
            } else {
                Toast.makeText(getApplicationContext(), words.getNo_audio(), Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == R.id.btn_sub) {
            ArrayList<TrackInfoObj> trackInfoObjs = buildTrackList(TRACK_TYPE_TEXT);
            if (trackInfoObjs.size() > 1) {
                showTrackPicker(trackInfoObjs, true);
            } else {
                app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
            }

        } else if (view.getId() == R.id.btn_resolution) {
            // The fill/fit switch only acts while playWhenReady is true, so a press while paused
            // does nothing. Any mode other than FILL, including the initial one, switches to FILL.
            if (player != null) {
                if (player.getPlayWhenReady()) {
                    if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

                    } else {
                        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    }
                }
            }
        } else if (view.getId() == R.id.btn_info) {
            // A second press dismisses an attached info sheet. The fragment-tag check below also
            // covers a sheet this field no longer refers to.
            if (infoSheet != null && infoSheet.isAdded()) {
                infoSheet.dismiss();
                return;
            }
            EpisodeModel episodeModel = (EpisodeModel) episodes.get(episodePosition);
            String episodeImage;
            // M3U episodes always use the stream icon. Otherwise the info's movie image is
            // preferred when info exists, and the description is the plot or an empty string.
            if (settings.isM3uPlaylist()) {
                episodeImage = episodeModel.getStream_icon();
            } else {
                episodeImage = episodeModel.getInfo() != null ? episodeModel.getInfo().getMovie_image() : episodeModel.getStream_icon();
            }
            String episodeDescription = episodeModel.getInfo() != null ? episodeModel.getInfo().getPlot() : "";
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fm, fm);

            Fragment prev = fm.findFragmentByTag("fragment_info");
            if (prev != null) {
                FragmentHelpers.remove(ft, prev, null, false);
                return;
            }

            // The resolution, bitrate, decoder and DRM strings are passed as they stand at the
            // moment of the press. Until assigned, they are the initial "1920x1080" and empty
            // strings.
            infoSheet = MovieInfoDialog.newInstance(episodeTitle, episodeDescription, episodeImage, resolutionInfo, bitrateInfo, decoderInfo, drmInfo);
            infoSheet.show(fm, "fragment_info");
        } else if (view.getId() == R.id.btn_down) {
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fm, fm);

            Fragment prev = fm.findFragmentByTag("episode_group");
            if (prev != null) {
                FragmentHelpers.remove(ft, prev, null, false);
                return;
            }
            // The episode sheet gets the same list object and current indices, plus a
            // SeriesMobileCallbacks built with 3 as its host.
            epSheet = new EpisodeFragment();
            epSheet.episodes = episodes;
            // The episode sheet receives the season index as seasonIndex and the episode index
            // separately.
            epSheet.seasonIndex = seasonPosition;
            epSheet.episodeIndex = episodePosition;
            epSheet.seriesHost = new SeriesMobileCallbacks(this, 3);
            epSheet.show(fm, "episode_group");
        } else if (view.getId() == R.id.btn_back) {
            FragmentManager fm = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fm, fm);

            Fragment prev = fm.findFragmentByTag("fragment_exit");
            if (prev != null) {
                FragmentHelpers.remove(ft, prev, null, false);
                return;
            }

            // The back button only opens this confirmation. dispatchKeyEvent swallows the hardware
            // back key, so this dialog is the on-screen way to stop.
            exitDialog = ExitDialogFragment2.newInstance(words.getStop_playback(),
                    words.getPlayback_description(), words.getStr_yes(),
                    words.getNo());
            exitDialog.callback = new SeriesMobileCallbacks(this, 1);
            exitDialog.show(fm, "fragment_exit");
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id == R.id.seekBar) {
            if (player != null && fromUser) {
                // The progress runnable is cancelled during the drag and posted again only in
                // onStopTrackingTouch.
                handler.removeCallbacks(progressRunnable);
                seekBar.setProgress(progress);
                // For example, a duration of 3,600,000 ms at progress 25 gives 3,600,000 × 25 /
                // 100 = 900,000 ms. The product is computed as a long before the cast to int.
                int position = (int) (player.getDuration() * progress / 100);
                player.seekTo(position);
                startTimeText.setText(app.util.AppUtils.formatDuration(position, false, false));
            }
        } else if (id == R.id.volume_seekbar) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The inverse of the onCreate mapping, truncated: progress 46 with a maximum of 15
            // gives 46 × 15 / 100 = 6, which is applied with no system volume UI.
            int volume = progress * maxVolume / 100;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        } else if (id == R.id.bright_seekbar) {
            // Without write-settings permission the bar only opens the system permission screen,
            // once, and changes nothing.
            if (!Settings.System.canWrite(this)) {
                if (!settingsPermissionRequested) {
                    settingsPermissionRequested = true;
                    // Ask the user for permission to modify system settings
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                }
            } else {
                // Automatic brightness is switched to manual first, or the system value written
                // next could be overridden. The window brightness is set as well, so the change
                // shows at once.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
                Window window = getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Converts 0 to 255 into the 0 to 1 window scale. For example, 128 becomes about
                // 0.502.
                layoutParams.screenBrightness = (float) progress / 255.0f;
                window.setAttributes(layoutParams);
            }

        }
    }


    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int id = seekBar.getId();
        if (id == R.id.seekBar) {
            if (player != null) {
                handler.removeCallbacks(progressRunnable);
                long duration = player.getDuration();
                int userSelectedPosition = app.util.AppUtils.getPositionFromPercent(seekBar.getProgress(), duration);
                player.seekTo(userSelectedPosition);
                startTimeText.setText(app.util.AppUtils.formatDuration(userSelectedPosition, false, false));
                handler.postDelayed(progressRunnable, 100);
            }
        }
    }


    /**
     * Resets the countdown to 10, creates a new DispatchRunnable and runs it immediately. Callers
     * remove the previous runnable from the handler first, so an older one is not left queued.
     */
    public final void scheduleControlsHide() {
        controlsTimeout = 10;
        hideControlsRunnable = new DispatchRunnable(22, this);
        hideControlsRunnable.run();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's down event is consumed. The up event and every other key still reach
        // the normal dispatch.
        int keyCode = event.getKeyCode();
        // Intercept the back button press
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Case-insensitive lookup that returns the first matching entry's saved position, or 0 when
     * none matches. playEpisode treats that 0 as "start from the beginning".
     */
    public final long findResumePosition(String key) {
        List<ResumeModel> list = settings.getResumeList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equalsIgnoreCase(key)) {
                return list.get(i).getLast_position();
            }
        }
        return 0;
    }

}
