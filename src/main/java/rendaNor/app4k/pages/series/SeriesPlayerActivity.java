package rendaNor.app4k.pages.series;

import static androidx.media3.common.C.TRACK_TYPE_TEXT;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import actions.ActionHandler;
import actions.ExitDialogFragment2;
import actions.SubtitleTrackFragment;
import app.dispatch.DispatchRunnable;
import app.dispatch2.ActionRunnable;
import app.movieinfo.PlayerDpadKeyListener;
import app.ui.adapters.PlayerEpisodeAdapter;
import app.util.AppUtils;
import http.JsonRequest;
import io.realm.Realm;
import app.util.FragmentHelpers;
import listeners.SubtitleFetchListener;
import listeners.SubtitleLinkListener;
import shadeed.xplayer.R;
import rendaNor.app4k.base.Constants;
import rendaNor.app4k.base.PlayerActivity;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.SubtitleLinkModel;
import rendaNor.app4k.models.SubtitleModel;
import rendaNor.app4k.models.TrackInfoObj;
import rendaNor.app4k.models.WordModels;

/**
 * Fullscreen series player for the TV remote. It plays the episodes of one season from the one
 * picked, offers to resume an episode from its saved position (kept in the resume list under
 * series name + season name + episode title), goes on to the next episode when one ends, and shows
 * an episode strip under the controls to jump to another one.
 */
public class SeriesPlayerActivity extends PlayerActivity implements View.OnClickListener, View.OnFocusChangeListener, SubtitleFetchListener, SubtitleLinkListener {
    /**
     * Zero, used as the start value of the counters and as the start position for playing from the
     * beginning.
     */
    public static final int INITIAL_VALUE = 0;
    /** Runs the auto-hide countdown of the controls. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Runs the progress updater. */
    public final Handler progressHandler = new Handler(Looper.getMainLooper());
    public final ActionRunnable progressRunnable = new ActionRunnable(28, this);
    public DispatchRunnable countdownRunnable;
    /**
     * Ticks left before the controls hide; scheduleControlsHide sets it to 10.
     */
    public int hideCountdown;

    public rendaNor.app4k.base.helper.AppUtils appSettings;
    public WordModels words = new WordModels();
    /**
     * Raw list of EpisodeModel; playEpisode and the strip index into it, so positions must stay
     * below its size.
     */
    public List episodes = new ArrayList();
    /** The playing episode and the focused row of the episode strip, as indices into episodes. */
    public int episodePosition, focusedEpisode;
    public int seasonPosition;
    /**
     * resumeKey joins the series, season and episode names with no separator, and is both the save
     * key and the lookup key.
     */
    public String streamId = "", seriesName, seasonName, tmdbId = "", episodeTitle, resumeKey, streamUrl;
    /**
     * Where onRestart starts the rebuilt player: the stored position found for the episode, or the
     * one just saved when the player was released.
     */
    public long resumePosition = INITIAL_VALUE;
    /** Playback errors in a row; the error dialog opens after the fourth retry. */
    public int retryCount = INITIAL_VALUE;
    /**
     * Added to and cleared within each seek, so it is 0 between seeks.
     */
    public int seekAccumulator = INITIAL_VALUE;
    /**
     * The entry marked as chosen when the subtitle dialog opens; entry 0 is Default.
     */
    public int subtitleTrackIndex = INITIAL_VALUE;
    /** Stream details written by SeriesPlayerAnalyticsListener. */
    public String bitrateInfo = "", resolutionInfo = "", drmInfo = "", decoderInfo = "";

    public ExitDialogFragment2 exitDialog, resumeDialog;
    public View bufferingIndicator;
    public ImageView thumbnailView;
    public TextView titleText, positionText, durationText, resolutionView, bitrateView, decoderView, drmView;
    public SeekBar progressBar;
    public ImageButton backButton, rewindButton, playButton, forwardButton, openSubButton, episodesButton;
    public RecyclerView episodeList;
    public PlayerEpisodeAdapter episodeAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_player);
        AppUtils.setupFullscreenWindow(this);

        appSettings = new rendaNor.app4k.base.helper.AppUtils(this, 0);
        words = AppHelper.getWords(this);
        aspectRatioLayout = findViewById(R.id.video_surface_frame);
        playerView = findViewById(R.id.player_view);
        // The user's subtitle colours and size apply to both subtitle views.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        subtitleView = findViewById(R.id.subtitle_view);
        subtitleView.setVisibility(View.GONE);
        // Window colour 0 and edge type 0 leave no window and no outline behind the text, and the
        // null typeface keeps the default. Color.parseColor throws on a stored colour it cannot
        // read.
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(Color.parseColor(appSettings.getSubtitleTextColor()), Color.parseColor(appSettings.getSubtitleBackgroundColor()), 0, 0, 0, null);
        playerView.getSubtitleView().setStyle(captionStyle);
        // Both views take the same size in points, so embedded and downloaded subtitles look
        // alike.
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, appSettings.getSubtitleSize());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, appSettings.getSubtitleSize());
        subtitleView.setBackgroundColor(Color.parseColor(appSettings.getSubtitleBackgroundColor()));
        subtitleView.setTextColor(Color.parseColor(appSettings.getSubtitleTextColor()));

        controlsLayout = findViewById(R.id.ly_control);
        thumbnailView = findViewById(R.id.image_thumbnail);
        bufferingIndicator = findViewById(R.id.progress_buffering);
        titleText = findViewById(R.id.txt_name);
        resolutionView = findViewById(R.id.txt_resolution);
        bitrateView = findViewById(R.id.txt_bitrate);
        decoderView = findViewById(R.id.txt_decoder);
        drmView = findViewById(R.id.txt_drm);
        positionText = findViewById(R.id.txt_start_time);
        durationText = findViewById(R.id.txt_end_time);
        progressBar = findViewById(R.id.seekBar);
        // The bar's range is 0 to 100, so its value is a share of the episode, not a time.
        progressBar.setMax(100);
        // D-pad left and right on the progress bar seek by 30 seconds.
        progressBar.setOnKeyListener(new PlayerDpadKeyListener(this, 2));
        backButton = findViewById(R.id.btn_back);
        rewindButton = findViewById(R.id.btn_rewind);
        playButton = findViewById(R.id.btn_play);
        forwardButton = findViewById(R.id.btn_forward);
        openSubButton = findViewById(R.id.btn_opensub);
        episodesButton = findViewById(R.id.btn_down);
        // All six buttons share one click handler and one focus handler; focusing any of them
        // restarts the hide countdown.
        for (View button : new View[]{backButton, rewindButton, playButton, forwardButton, openSubButton, episodesButton}) {
            button.setOnClickListener(this);
            button.setOnFocusChangeListener(this);
        }

        // A missing extra leaves these null in place of the "" defaults; onClick checks tmdbId for
        // null before use.
        streamId = getIntent().getStringExtra("stream_id");
        episodePosition = getIntent().getIntExtra("position", 0);
        seasonPosition = getIntent().getIntExtra("season_pos", 0);
        seriesName = getIntent().getStringExtra("series_name");
        seasonName = getIntent().getStringExtra("season_name");
        tmdbId = getIntent().getStringExtra("tmdb_id");

        // Playlist episodes come from the database, the portal's from the list the season screen
        // stored under "episode_models".
        if (appSettings.isM3uPlaylist()) {
            episodes = new ArrayList<>(((Realm) rendaNor.app4k.base.helper.AppUtils.getInstance(this).realm).where(EpisodeModel.class)
                    .equalTo("series_name", seriesName).equalTo("season_name", seasonName).findAll());
            if (episodes.isEmpty()) {
                // Falls back to the first local season of the series; this expects at least one to
                // exist, as get(0) throws on an empty list.
                episodes = rendaNor.app4k.base.helper.AppUtils.getInstance(this).getLocalSeasons(seriesName).get(0).getEpisodeModels();
            }
        } else {
            episodes = appSettings.getEpisodes();
        }

        // The episode strip: clicks and focus go to ActionHandler's series-player branch.
        episodeList = findViewById(R.id.recycler_episodes);
        episodeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        episodeAdapter = new PlayerEpisodeAdapter(0);
        episodeAdapter.context = this;
        episodeAdapter.episodes = episodes;
        episodeAdapter.season = seasonPosition;
        episodeAdapter.actionHandler = new ActionHandler(11, this);
        episodeList.setAdapter(episodeAdapter);

        // The position from the intent must be a valid index into episodes.
        playEpisode(episodePosition);
    }

    /**
     * Plays the episode at position: from the start, or after the resume dialog when a position
     * is stored for it.
     */
    public final void playEpisode(int position) {
        episodePosition = position;
        // Throws when position is outside episodes; playNextEpisode never goes past the last
        // index.
        EpisodeModel episode = (EpisodeModel) episodes.get(position);
        episodeTitle = episode.getTitle();
        resumeKey = seriesName + seasonName + episodeTitle;
        titleText.setText(episodeTitle);
        if (appSettings.isM3uPlaylist()) {
            streamUrl = episode.getUrl();
        } else {
            streamUrl = AppHelper.buildSeriesUrl(appSettings.getServerUrl(), appSettings.getUsername(), appSettings.getPassword(), episode.getId(), episode.getContainer_extension());
        }
        // Highlights the playing episode in the strip, also while the strip is hidden.
        episodeAdapter.selectedIndex = position;
        episodeAdapter.notifyDataSetChanged();

        // The episode's picture and the spinner show until the first frame is ready.
        String image = appSettings.isM3uPlaylist() || episode.getInfo() == null ? episode.getStream_icon() : episode.getInfo().getMovie_image();
        // The image is the stream icon for playlists or when the episode has no info, otherwise
        // the info's movie image.
        Glide.with(this).load(image).placeholder(R.drawable.media_placeholder).into(thumbnailView);
        thumbnailView.setVisibility(View.VISIBLE);
        bufferingIndicator.setVisibility(View.VISIBLE);

        resumePosition = findResumePosition(resumeKey);
        // 0 means nothing is stored; savePositionAndRelease never stores a position under two
        // minutes.
        if (resumePosition != 0) {
            controlsLayout.setVisibility(View.GONE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment previousDialog = fragmentManager.findFragmentByTag("fragment_resume");
            if (previousDialog != null) {
                FragmentHelpers.remove(transaction, previousDialog, null, false);
                return;
            }
            resumeDialog = ExitDialogFragment2.newInstance(words.getResume(), words.getResume_plyaback_from_ast_position(), words.getStr_yes(), words.getNo());
            // This branch builds no player; the yes or no answer goes to SeriesPlayerCallbacks
            // with code 0.
            resumeDialog.callback = new SeriesPlayerCallbacks(this, 0);
            resumeDialog.show(fragmentManager, "fragment_resume");
        } else {
            showControls();
            // No stored position, so playback starts at the beginning.
            startPlayback(INITIAL_VALUE, streamUrl);
        }
    }

    /**
     * Builds a new player for url (releasing any earlier one) and starts it at playbackPosition;
     * requests carry the configured user agent.
     */
    public final void startPlayback(long playbackPosition, String url) {
        // Only one player exists at a time; the old one is released before the new one is built.
        if (player != null) {
            player.release();
        }
        MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(url))
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(episodeTitle).build()).build();
        // Text tracks are on, in the preferred language, only when subtitles are enabled.
        TrackSelectionParameters.Builder parameters = new TrackSelectionParameters.Builder(this)
                .setTrackTypeDisabled(TRACK_TYPE_TEXT, !appSettings.isSubtitleEnabled());
        if (appSettings.isSubtitleEnabled()) {
            parameters.setPreferredTextLanguage(appSettings.getSubtitleLanguage());
        }
        // Every HTTP request sends the configured user agent, and redirects between http and https
        // are followed, which the default factory refuses.
        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(appSettings.getUserAgent()).setAllowCrossProtocolRedirects(true);
        // DefaultDataSource hands http and https to the factory above and reads other URI schemes
        // itself.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this)
                .setDataSourceFactory(new DefaultDataSource.Factory(this, httpFactory));
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).build();
        player.setTrackSelectionParameters(parameters.build());
        player.addListener(new SeriesPlayerListener(this));
        player.addAnalyticsListener(new SeriesPlayerAnalyticsListener(this));
        // True makes the player take audio focus and pause when another app takes it.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
        // The seek comes after prepare; a start of 0 needs no seek.
        if (playbackPosition != 0) {
            player.seekTo(playbackPosition);
        }
        // Removing first keeps a single update chain running; the first update comes 100 ms in.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 100);
    }

    /**
     * Keeps the playing episode's position in the resume list and releases the player. The old
     * entry is always dropped; a new one is kept only past two minutes and more than ten seconds
     * before the end, so a finished episode starts over next time.
     */
    public final void savePositionAndRelease() {
        // Without a player there is nothing to save, so a second call leaves the resume list as it
        // is.
        if (player == null) return;
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        List<ResumeModel> models = appSettings.getResumeList();
        Iterator<ResumeModel> it = models.iterator();
        while (it.hasNext()) {
            // Every entry under exactly this key is dropped, so at most one remains after a save.
            if (it.next().getName().equals(resumeKey)) {
                it.remove();
            }
        }
        // 120000 ms is two minutes and 10000 ms ten seconds. An unknown duration (C.TIME_UNSET, a
        // negative value) fails the second test, so nothing is kept.
        if (position > 120000 && position + 10000L < duration) {
            ResumeModel resume = new ResumeModel();
            resume.setStream_id(streamId);
            resume.setName(resumeKey);
            resume.setLast_position(position);
            // Whole percent, rounded down: 1,800,000 * 100 / 2,700,000 gives 66. The product is a
            // long, so it does not overflow.
            resume.setPro((int) (position * 100 / duration));
            // The newest entry goes first, and findResumePosition takes the first match.
            models.add(0, resume);
            // onRestart resumes from here.
            resumePosition = position;
        }
        // Written back even when only the old entry was dropped.
        appSettings.setResumeList(models);
        player.stop();
        player.release();
        // Null marks the player as gone for onRestart, the seek methods and the play toggle.
        player = null;
    }

    /**
     * Stops the progress updates, keeps the position and releases the player.
     */
    public final void releasePlayer() {
        // Updates stop before the player is released and set to null.
        progressHandler.removeCallbacks(progressRunnable);
        savePositionAndRelease();
    }

    /**
     * Goes on to the next episode of the season, or closes the player after the last one.
     */
    public final void playNextEpisode() {
        // The last index is size - 1; with no episodes at all this finishes as well.
        if (episodePosition < episodes.size() - 1) {
            playEpisode(episodePosition + 1);
        } else {
            finish();
        }
    }

    /** The stored position for key, ignoring case, or 0. */
    public final long findResumePosition(String key) {
        List<ResumeModel> list = appSettings.getResumeList();
        // The first match wins, and savePositionAndRelease puts the newest entry first.
        for (ResumeModel model : list) {
            if (model.getName().equalsIgnoreCase(key)) {
                return model.getLast_position();
            }
        }
        return 0;
    }

    /** Restarts the auto-hide countdown: the controls go after ten seconds without a key. */
    public final void scheduleControlsHide() {
        // Callers remove the old countdownRunnable from handler first, since once it is replaced
        // it can no longer be removed.
        hideCountdown = 10;
        countdownRunnable = new DispatchRunnable(23, this);
        // run() is called directly, not posted, so the first tick happens now on this thread.
        countdownRunnable.run();
    }

    public final void showControls() {
        handler.removeCallbacks(countdownRunnable);
        controlsLayout.setVisibility(View.VISIBLE);
        // D-pad navigation starts from the play button.
        playButton.requestFocus();
        scheduleControlsHide();
    }

    public final void hideControls() {
        handler.removeCallbacks(countdownRunnable);
        // Hiding the strip too keeps the Back order in dispatchKeyEvent sound: a visible strip
        // always sits on visible controls.
        episodeList.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.GONE);
    }

    /** Opens the episode strip with the playing episode selected and focused. */
    public final void showEpisodeList() {
        showControls();
        episodeList.setVisibility(View.VISIBLE);
        // Scrolls the playing episode into view.
        episodeList.scrollToPosition(episodePosition);
        episodeAdapter.selectedIndex = episodePosition;
        episodeAdapter.notifyDataSetChanged();
    }

    public final void hideEpisodeList() {
        episodeList.setVisibility(View.GONE);
        // Focus was in the strip, which is now gone.
        playButton.requestFocus();
    }

    /** Seeks forward by seconds; a jump past the end lands 10 ms before it. */
    public final void fastForward(int seconds) {
        if (player == null) return;
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        // The int sum becomes long milliseconds when multiplied by 1000L, so 10 s gives 10,000 ms.
        long offset = (seekAccumulator += seconds) * 1000L;
        // An unknown duration skips the clamp. Example: at 95,000 of 100,000 ms, +10 s seeks to
        // 99,990 ms.
        if (duration != androidx.media3.common.C.TIME_UNSET && duration < position + offset) {
            player.seekTo(duration - 10);
        } else {
            player.seekTo(position + offset);
        }
        seekAccumulator = 0;
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 100);
    }

    /** Seeks back by seconds; a jump before the start lands at 1 ms. */
    public final void rewind(int seconds) {
        if (player == null) return;
        long position = player.getCurrentPosition();
        long offset = (seekAccumulator += seconds) * 1000L;
        // Example: at 4,000 ms, -10 s seeks to 1 ms.
        if (position < offset) {
            player.seekTo(1);
        } else {
            player.seekTo(position - offset);
        }
        seekAccumulator = 0;
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 100);
    }

    public final void togglePlayPause() {
        if (player == null) return;
        // The icon follows the new state.
        player.setPlayWhenReady(!player.getPlayWhenReady());
        playButton.setImageResource(player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment previousDialog = fragmentManager.findFragmentByTag("fragment_exit");
        // With an exit dialog already in the manager, this call removes it and shows none, so two
        // calls in a row toggle it.
        if (previousDialog != null) {
            FragmentHelpers.remove(transaction, previousDialog, null, false);
            return;
        }
        exitDialog = ExitDialogFragment2.newInstance(words.getStop_playback(), words.getPlayback_description(), words.getStr_yes(), words.getNo());
        exitDialog.callback = new SeriesPlayerCallbacks(this, 1);
        exitDialog.show(fragmentManager, "fragment_exit");
    }

    /**
     * A null track means "Default": text is switched off, other types go back to automatic
     * selection.
     */
    public final void applyTrackSelection(TrackInfoObj info, int trackType) {
        // Needs a live player; player is not checked for null here.
        if (info == null) {
            TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
            if (trackType == TRACK_TYPE_TEXT) {
                // Text is disabled rather than left to automatic choice, so Default means no
                // subtitles.
                builder.setTrackTypeDisabled(trackType, true);
            } else {
                // Other types drop their override and go back to automatic choice.
                builder.clearOverridesOfType(trackType);
            }
            player.setTrackSelectionParameters(builder.build());
        } else {
            TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
            // An embedded text track replaces a downloaded subtitle.
            if (trackType == TRACK_TYPE_TEXT) {
                // Text may have been disabled at startup or by Default, so it is switched on
                // again.
                builder.setTrackTypeDisabled(TRACK_TYPE_TEXT, false);
                subtitleView.setVisibility(View.GONE);
                playerView.getSubtitleView().setVisibility(View.VISIBLE);
            }
            // getTrackIndex indexes the current track groups and getFormatIndex a format within
            // that group; both must match the tracks as they are now.
            Tracks.Group group = player.getCurrentTracks().getGroups().get(info.getTrackIndex());
            // A group of another type leaves the selection as it was, apart from the text switch
            // above.
            if (group.getType() == trackType) {
                // Replaces any earlier override for this type.
                builder.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), info.getFormatIndex()));
            }
            player.setTrackSelectionParameters(builder.build());
        }
    }

    /** Offers the found subtitles; entry 0 is "Default", so entry i + 1 is subtitles[i]. */
    public final void showSubtitleDialog(ArrayList<SubtitleModel.DataModel> subtitles) {
        ArrayList<String> labels = new ArrayList<>();
        labels.add("Default");
        for (SubtitleModel.DataModel item : subtitles) {
            labels.add(AppUtils.getLanguageName(item.getAttributesModel().getLanguage(), true));
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment previousDialog = fragmentManager.findFragmentByTag("fragment_subtitle");
        if (previousDialog != null) {
            FragmentHelpers.remove(transaction, previousDialog, null, false);
            return;
        }
        // subtitleTrackIndex marks the current choice; the callback is given the same list the
        // labels were built from.
        SubtitleTrackFragment.newInstance(this, labels, subtitleTrackIndex, true, new androidx.media3.exoplayer.source.BundledCallbacks(this, 11, subtitles)).show(fragmentManager, "fragment_subtitle");
    }

    @Override
    public final void onSubtitlesFetched(JSONObject response) {
        // A failed request arrives as null.
        if (response == null) {
            app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
            return;
        }
        try {
            // A parse failure, or a null list from getDataModels, lands in the catch and shows the
            // same toast.
            SubtitleModel subtitleModel = new com.google.gson.Gson().fromJson(response.toString(), TypeToken.get(SubtitleModel.class));
            if (!subtitleModel.getDataModels().isEmpty()) {
                showSubtitleDialog(AppHelper.prepareSubtitles(subtitleModel.getDataModels()));
            } else {
                Toast.makeText(getApplicationContext(), words.getNo_subtitle(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
        }
    }

    @Override
    public final void onSubtitleLinkFetched(JSONObject response) {
        // Once the player is released, as after onStop, the link is not used.
        if (response != null && player != null) {
            SubtitleLinkModel subtitleLinkModel = new com.google.gson.Gson().fromJson(response.toString(), TypeToken.get(SubtitleLinkModel.class));
            // A downloaded subtitle replaces the embedded subtitle view, the reverse of
            // applyTrackSelection.
            playerView.getSubtitleView().setVisibility(View.GONE);
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setPlayer(player);
            subtitleView.setSubSource(subtitleLinkModel.getLink());
        } else {
            app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            showExitDialog();
        } else if (id == R.id.btn_rewind) {
            // A seek press restarts the ten-second countdown so the controls stay up.
            handler.removeCallbacks(countdownRunnable);
            scheduleControlsHide();
            rewind(10);
        } else if (id == R.id.btn_forward) {
            handler.removeCallbacks(countdownRunnable);
            scheduleControlsHide();
            fastForward(10);
        } else if (id == R.id.btn_play) {
            togglePlayPause();
        } else if (id == R.id.btn_down) {
            if (episodeList.getVisibility() == View.VISIBLE) {
                hideEpisodeList();
            } else {
                showEpisodeList();
            }
        } else if (id == R.id.btn_opensub) {
            // The search needs the TMDB id and the episode's season and episode numbers.
            if (tmdbId == null || tmdbId.isEmpty()) {
                app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
            } else {
                // The subtitle search is for the playing episode.
                EpisodeModel episode = (EpisodeModel) episodes.get(episodePosition);
                JsonRequest request = new JsonRequest(2);
                request.listener = this;
                request.request(Constants.OPEN_SUBTITLE_SERIES_APIE + tmdbId + "&season_number=" + episode.getSeason() + "&episode_number=" + episode.getEpisode_num(), Constants.OPEN_SUBTITLE_SERIES_APIP);
            }
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Moving between the controls keeps them up.
        if (hasFocus) {
            // The old runnable is removed before scheduleControlsHide replaces it.
            handler.removeCallbacks(countdownRunnable);
            scheduleControlsHide();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down is handled here; key-up and other actions go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Back closes the innermost layer: the episode strip, the controls, then asks to stop.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (episodeList.getVisibility() == View.VISIBLE) {
                    hideEpisodeList();
                } else if (controlsLayout.getVisibility() == View.VISIBLE) {
                    hideControls();
                } else {
                    showExitDialog();
                }
                // Back is always consumed here and never reaches the default handling.
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                togglePlayPause();
                return true;
            }
            // Seeking with hidden controls leaves them hidden.
            if (controlsLayout.getVisibility() != View.VISIBLE) {
                // With the controls hidden, left and right seek and the other keys bring them up.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND) {
                    rewind(10);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    fastForward(10);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Consumed, so the press that shows the controls does not also act on a
                    // focused view.
                    showControls();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && episodeList.getVisibility() != View.VISIBLE
                    && ((View) playButton.getParent()).hasFocus()) {
                // Down from the button row opens the episode strip.
                showEpisodeList();
                // Consumed, so focus does not also move down.
                return true;
            }
        }
        // Everything else, such as D-pad moves between the controls, goes to normal focus
        // handling.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Coming back after onStop released the player: play on from the kept position.
        if (player == null && streamUrl != null && !streamUrl.isEmpty()) {
            // onStop sets player to null, so a null player here means playback was stopped; it
            // restarts at resumePosition.
            startPlayback(resumePosition, streamUrl);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (playerView != null) {
            // The view is paused before the player behind it is released.
            playerView.onPause();
        }
        // The player is released whenever the activity stops being visible, and its position is
        // saved first.
        releasePlayer();
    }
}
