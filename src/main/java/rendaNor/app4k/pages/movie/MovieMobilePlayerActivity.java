package rendaNor.app4k.pages.movie;

import static androidx.media3.common.C.TRACK_TYPE_AUDIO;
import static androidx.media3.common.C.TRACK_TYPE_TEXT;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.CaptionStyleCompat;

import java.util.ArrayList;

import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

import actions.ExitDialogFragment2;
import actions.MovieInfoDialog;
import actions.SubtitleSettingsDialog;
import actions.SubtitleTrackFragment;

import app.dispatch.DispatchRunnable;
import app.dispatch2.ActionRunnable;
import app.movieinfo.FavoriteCallback;
import app.movieinfo.MobilePlayerAnalyticsListener;
import app.movieinfo.MobilePlayerCallbacks;
import app.movieinfo.MobilePlayerListener;
import app.movieinfo.PlayerClickListener;

import callbacks.PinListener;

import http.JsonRequest;

import app.util.FragmentHelpers;

import listeners.SubtitleFetchListener;
import listeners.SubtitleLinkListener;

import androidx.media3.common.util.Util;

import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;

import shadeed.xplayer.R;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.PlayerActivity;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SubtitleLinkModel;
import rendaNor.app4k.models.SubtitleModel;
import rendaNor.app4k.models.TrackInfoObj;
import rendaNor.app4k.models.WordModels;

import app.util.AppUtils;
import util.PlayerFactory;

/**
 * The movie player for phones and tablets, as MoviePlayerActivity is for TV: it finds the movie,
 * builds its address, offers to resume from the saved position and plays it with touch controls,
 * track and subtitle choices and the favourite switch. Leaving keeps the position (see
 * savePositionAndStop).
 */
public class MovieMobilePlayerActivity extends PlayerActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, SubtitleFetchListener, SubtitleLinkListener {
    public static final int INITIAL_ZERO = 0;

    public final Handler uiHandler = new Handler();
    /** The countdown that hides the controls (DispatchRunnable 11 counts hideCountdown down). */
    public DispatchRunnable hideControlsTask;
    public int hideCountdown;
    /** Moves the seek bar and the times once a second (ActionRunnable 13). */
    public final ActionRunnable progressRunnable = new ActionRunnable(13, this);

    public MovieModel movie;
    public ConstraintLayout controlLayout;
    public View focusView;
    public TextView nameText, positionText, durationText;
    public SeekBar progressBar;
    public ImageButton playButton, favButton;
    public ExitDialogFragment2 exitDialog, resumeDialog;
    public MovieInfoDialog infoDialog;

    public rendaNor.app4k.base.helper.AppUtils appSettings, helper;
    public WordModels words = new WordModels(), models = words;
    public String streamUrl = "", movieName = "", description = "", streamId = "", categoryName, tmdbId = "";
    public long savedPosition = INITIAL_ZERO;
    public int retryCount = INITIAL_ZERO;
    public int subtitleTrackIndex = INITIAL_ZERO, audioTrackIndex = INITIAL_ZERO;
    public boolean isFavorite = false;
    /** Filled by MobilePlayerAnalyticsListener for the info dialog. */
    public String resolutionInfo = "1920x1080", decoderInfo = "", drmInfo = "", bitrateInfo = "";

    /** Starts a new 10 s countdown; callers remove the old hideControlsTask first. */
    public final void startHideTimer() {
        hideCountdown = 10;
        // Each call makes a new runnable. Handler.removeCallbacks matches by reference, so the old
        // task must be removed before this field is overwritten, or it keeps running.
        hideControlsTask = new DispatchRunnable(11, this);
        hideControlsTask.run();
    }

    public final void showControls() {
        uiHandler.removeCallbacks(hideControlsTask);
        controlLayout.setVisibility(View.VISIBLE);
        focusView.requestFocus();
        startHideTimer();
    }

    /** Releases any player and plays streamUrl, from savedPosition when it is above 0. */
    public final void playMedia(long savedPosition, String streamUrl) {
        // playMedia can run again on the same screen. Releasing first keeps only one player
        // holding the decoder and the surface.
        if (player != null) {
            player.release();
        }
        // The content type is inferred from the URL. For example, ".m3u8" gives the HLS MIME type,
        // while ".mkv" gives null, so the media source detects the format from the stream.
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(streamUrl)));
        MediaItem mediaItem = new MediaItem.Builder().setUri(Uri.parse(streamUrl))
                .setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build()).setMimeType(mimeType).build();

        TrackSelectionParameters.Builder parameters = new TrackSelectionParameters.Builder(this);
        // Text tracks are enabled only when subtitles are on in settings, preferring the saved
        // language.
        if (appSettings.isSubtitleEnabled()) {
            parameters.setTrackTypeDisabled(TRACK_TYPE_TEXT, false).setPreferredTextLanguage(appSettings.getSubtitleLanguage());
        } else {
            parameters.setTrackTypeDisabled(TRACK_TYPE_TEXT, true);
        }

        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        // DRM licence requests use the same user agent as media requests.
        drmProvider.setDrmHttpDataSourceFactory(PlayerFactory.createHttpFactory(this, appSettings.getUserAgent()));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(this);
        mediaSourceFactory.setDataSourceFactory(PlayerFactory.createDataSourceFactory(this, appSettings.getUserAgent()));
        mediaSourceFactory.setDrmSessionManagerProvider(drmProvider);
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(mediaSourceFactory).setRenderersFactory(PlayerFactory.createRenderersFactory(this, true)).build();

        // These parameters are set before setMediaItem and prepare, so the first track selection
        // already follows them.
        player.setTrackSelectionParameters(parameters.build());
        player.addListener(new MobilePlayerListener(this));
        player.addAnalyticsListener(new MobilePlayerAnalyticsListener(this));
        // Passing true lets the player handle audio focus, so it pauses when another app takes
        // focus.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();
        // The seek comes after prepare. A position of 0 or less starts from the beginning.
        if (savedPosition > 0L) {
            player.seekTo(savedPosition);
        }
        // Removing before posting keeps a single progress loop; the first tick comes after 100 ms.
        uiHandler.removeCallbacks(progressRunnable);
        uiHandler.postDelayed(progressRunnable, 100L);
    }

    /**
     * Keeps the position only between 2 minutes in and 1 minute before the end (elsewhere the
     * saved position is cleared), then releases the player; a second call does nothing.
     */
    public final void savePositionAndStop() {
        // The player is set to null at the end, so a repeated onStop does nothing.
        if (player == null) return;
        long currentPos = player.getCurrentPosition();
        long duration = player.getDuration();
        rendaNor.app4k.base.helper.AppUtils database = rendaNor.app4k.base.helper.AppUtils.getInstance(this);
        // An unknown duration (C.TIME_UNSET) fails this test, so the position is cleared. Example
        // with 5,400,000 ms: 3,000,000 is kept, but 60,000 (under 2 min) and 5,350,000 (5,410,000
        // is not below the end) are both cleared.
        if (currentPos > 120_000L && (currentPos + 60_000L) < duration) {
            // Multiplying before dividing keeps the percentage exact: 3,000,000 × 100 / 5,400,000
            // = 55. Dividing first would give 0.
            database.updateMovieResume(movie.getStream_id(), tmdbId, true, currentPos, (int) (currentPos * 100L / duration), new FavoriteCallback(this, 2));
        } else {
            database.updateMovieResume(movie.getStream_id(), tmdbId, false, INITIAL_ZERO, INITIAL_ZERO, new FavoriteCallback(this, 3));
        }
        // The progress ticks stop before the player is released.
        uiHandler.removeCallbacks(progressRunnable);
        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    /** Seeks by the given seconds, forward or (negative) back, within the movie. */
    public final void seekBy(int seconds) {
        if (player == null) return;
        // The 1000L literal makes the multiplication long.
        long target = player.getCurrentPosition() + seconds * 1000L;
        long duration = player.getDuration();
        // A known duration caps the target at 10 ms before the end, and the floor is 1 ms. With
        // TIME_UNSET only the floor applies. Example: at 5,000 ms, seekBy(-10) gives -5,000, which
        // becomes 1.
        player.seekTo(Math.max(1L, duration == androidx.media3.common.C.TIME_UNSET ? target : Math.min(target, duration - 10L)));
        uiHandler.removeCallbacks(progressRunnable);
        uiHandler.postDelayed(progressRunnable, 100L);
    }

    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_exit");
        // A second press closes the open dialog instead of stacking another. The track and
        // subtitle-settings dialogs follow the same rule.
        if (existingDialog != null) {
            FragmentHelpers.remove(transaction, existingDialog, null, false);
        } else {
            exitDialog = ExitDialogFragment2.newInstance(words.getStop_playback(), words.getPlayback_description(), words.getStr_yes(), words.getNo());
            exitDialog.callback = new MobilePlayerCallbacks(this, INITIAL_ZERO);
            exitDialog.show(fragmentManager, "fragment_exit");
        }
    }

    /** The online subtitles found; row 0 is "Default", row i+1 is subtitleData[i]. */
    public final void showSubtitleDialog(ArrayList<SubtitleModel.DataModel> subtitleData) {
        ArrayList<String> labels = new ArrayList<>();
        labels.add("Default");
        for (SubtitleModel.DataModel dataModel : subtitleData) {
            labels.add(AppUtils.getLanguageName(dataModel.getAttributesModel().getLanguage(), true));
        }
        // The same subtitleTrackIndex marks the selected row here and in the embedded subtitle
        // list.
        showTrackFragment(labels, subtitleTrackIndex, true, new androidx.media3.exoplayer.source.BundledCallbacks(this, 4, subtitleData));
    }

    /** The embedded audio or subtitle tracks; row 0 is "Default", which clears the choice. */
    public final void showTrackDialog(ArrayList<TrackInfoObj> trackObjects, boolean isSubtitle) {
        int type = isSubtitle ? TRACK_TYPE_TEXT : TRACK_TYPE_AUDIO;
        showTrackFragment(AppUtils.getTrackLanguages(trackObjects), isSubtitle ? subtitleTrackIndex : audioTrackIndex, isSubtitle, index -> {
            if (isSubtitle) {
                subtitleTrackIndex = index;
            } else {
                audioTrackIndex = index;
            }
            // The dialog row is used directly as a trackObjects index. Row 0 is the Default
            // placeholder, so it passes null.
            applyTrackSelection(index == 0 ? null : trackObjects.get(index), type);
        });
    }

    private void showTrackFragment(ArrayList labels, int selected, boolean isSubtitle, actions.TrackSelectListener listener) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_subtitle");
        if (existingDialog != null) {
            FragmentHelpers.remove(fragmentManager.beginTransaction(), existingDialog, null, false);
        } else {
            SubtitleTrackFragment.newInstance(this, labels, selected, isSubtitle, listener).show(fragmentManager, "fragment_subtitle");
        }
    }

    /** A null track means Default: text is switched off, other types go back to automatic. */
    public final void applyTrackSelection(TrackInfoObj trackInfo, int trackType) {
        if (player == null) return;
        // buildUpon keeps every other setting, such as the preferred text language, and changes
        // only this track type.
        TrackSelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        if (trackInfo == null) {
            if (trackType == TRACK_TYPE_TEXT) {
                // Default turns subtitles off entirely, while for audio it clears the override and
                // lets the selector choose again.
                builder.setTrackTypeDisabled(trackType, true);
            } else {
                builder.clearOverridesOfType(trackType);
            }
        } else {
            if (trackType == TRACK_TYPE_TEXT) {
                // An embedded subtitle replaces a downloaded one.
                builder.setTrackTypeDisabled(TRACK_TYPE_TEXT, false);
                // The downloaded-subtitle view is hidden and the player's own view shown;
                // onSubtitleLinkFetched swaps them back.
                subtitleView.setVisibility(View.GONE);
                playerView.getSubtitleView().setVisibility(View.VISIBLE);
            }
            // getTrackIndex is the group's position in getCurrentTracks, as recorded by
            // buildTrackList.
            Tracks.Group group = player.getCurrentTracks().getGroups().get(trackInfo.getTrackIndex());
            // The override applies only when the group has the requested type; otherwise only the
            // enable flag changes.
            if (group.getType() == trackType) {
                // setOverrideForType replaces any earlier override of this type, so one track per
                // type is forced at a time.
                builder.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), trackInfo.getFormatIndex()));
            }
        }
        player.setTrackSelectionParameters(builder.build());
    }

    /** Entry 0 is the Default placeholder, then one entry per format of the given type. */
    public final ArrayList<TrackInfoObj> buildTrackList(int trackType) {
        ArrayList<TrackInfoObj> trackList = new ArrayList<>();
        // The -1 indexes are never used, because row 0 reaches applyTrackSelection as null.
        trackList.add(new TrackInfoObj("default", trackType == TRACK_TYPE_AUDIO ? words.getStringDefaultAlt() : words.getStringDefault(), "Default", -1, -1));
        Tracks currentTracks = player.getCurrentTracks();
        for (int groupIndex = 0; groupIndex < currentTracks.getGroups().size(); ++groupIndex) {
            Tracks.Group group = currentTracks.getGroups().get(groupIndex);
            if (group.getType() != trackType) continue;
            // Every format of the group is listed, whether or not the device supports it.
            for (int formatIndex = 0; formatIndex < group.length; ++formatIndex) {
                Format format = group.getTrackFormat(formatIndex);
                trackList.add(new TrackInfoObj(format.language, AppUtils.getLanguageName(format.language, trackType == TRACK_TYPE_TEXT), format.label, groupIndex, formatIndex));
            }
        }
        return trackList;
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (playerView != null) {
            playerView.onPause();
        }
        // The position is saved and playback stopped only when the screen is no longer visible. A
        // paused but visible activity keeps playing.
        savePositionAndStop();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Back never finishes the activity directly: it closes the info dialog or asks through the
        // exit dialog. Only the key-down event is consumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (infoDialog != null && infoDialog.isAdded()) {
                infoDialog.dismiss();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by the once-a-second tick has fromUser false, so it must not seek.
        if (player == null || !fromUser) return;
        // The bar's max is 100, so progress is a percentage. For example, 5,400,000 × 25 / 100 =
        // 1,350,000 ms.
        long newPos = player.getDuration() * progress / 100L;
        player.seekTo(newPos);
        positionText.setText(AppUtils.formatDuration(newPos, false, false));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The controls stay open while the bar is dragged.
        uiHandler.removeCallbacks(hideControlsTask);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Letting go of the bar starts a full countdown again.
        startHideTimer();
    }

    @Override
    public final void onSubtitlesFetched(JSONObject response) {
        try {
            SubtitleModel subtitleModel = new com.google.gson.Gson().fromJson(response.toString(), TypeToken.get(SubtitleModel.class));
            if (!subtitleModel.getDataModels().isEmpty()) {
                showSubtitleDialog(AppHelper.prepareSubtitles(subtitleModel.getDataModels()));
            } else {
                Toast.makeText(getApplicationContext(), words.getNo_subtitle(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // also a null response: the search failed
            app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
        }
    }

    @Override
    public final void onSubtitleLinkFetched(JSONObject linkResponse) {
        if (linkResponse == null) {
            app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
            return;
        }
        // The link is applied only when a media item is loaded; otherwise it is dropped without a
        // message.
        SubtitleLinkModel link = new com.google.gson.Gson().fromJson(linkResponse.toString(), TypeToken.get(SubtitleLinkModel.class));
        if (player != null && player.getMediaItemCount() > 0) {
            // The downloaded file replaces embedded subtitles, the reverse of applyTrackSelection.
            playerView.getSubtitleView().setVisibility(View.GONE);
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setPlayer(player);
            subtitleView.setSubSource(link.getLink());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any button counts as activity and restarts the hide countdown.
        uiHandler.removeCallbacks(hideControlsTask);
        startHideTimer();
        if (id == R.id.btn_back) {
            showExitDialog();
        } else if (id == R.id.btn_play) {
            if (player != null) {
                // This toggles playWhenReady, and the icon shows the new state.
                player.setPlayWhenReady(!player.getPlayWhenReady());
                playButton.setImageResource(player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
            }
        } else if (id == R.id.btn_rewind) {
            seekBy(-10);
        } else if (id == R.id.btn_forward) {
            seekBy(10);
        } else if (id == R.id.btn_fav) {
            // Favourites are keyed by the movie's name; restricted categories cannot be added.
            if (AppUtils.isAdultContent(categoryName)) {
                Toast.makeText(this, words.getCant_add_this_movie(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The button colour changes at once, and the new flag is written to the database by
            // name.
            isFavorite = !isFavorite;
            favButton.setColorFilter(getResources().getColor(isFavorite ? R.color.yellow : R.color.gray));
            rendaNor.app4k.base.helper.AppUtils.getInstance(this).setMovieFavorite(movie.getName(), isFavorite, new FavoriteCallback(this, isFavorite ? 1 : 0));
        } else if (id == R.id.btn_audio || id == R.id.btn_sub) {
            if (player == null) return;
            boolean isSubtitle = id == R.id.btn_sub;
            ArrayList<TrackInfoObj> tracks = buildTrackList(isSubtitle ? TRACK_TYPE_TEXT : TRACK_TYPE_AUDIO);
            // A list of size 1 holds only the Default placeholder, meaning the stream has no track
            // of this type.
            if (tracks.size() > 1) {
                showTrackDialog(tracks, isSubtitle);
            } else if (isSubtitle) {
                app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
            } else {
                Toast.makeText(getApplicationContext(), words.getNo_audio(), Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.btn_opensub) {
            // The online search needs the TMDB id; its address is hidden, so it fails without it.
            if (tmdbId != null && !tmdbId.isEmpty()) {
                JsonRequest subtitleFetcher = new JsonRequest(2);
                subtitleFetcher.listener = this;
                subtitleFetcher.request(NativeBridge2.subtitleSearchUrl + tmdbId, NativeBridge2.secretP);
            } else {
                app.util.ViewHelpers.showNoSubtitleToast(words, getApplicationContext(), 1);
            }
        } else if (id == R.id.btn_sub_setting) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_subtitle_setting");
            if (existingDialog != null) {
                FragmentHelpers.remove(fragmentManager.beginTransaction(), existingDialog, null, false);
            } else {
                SubtitleSettingsDialog settingsDialog = new SubtitleSettingsDialog();
                settingsDialog.context = this;
                settingsDialog.listener = new callbacks.CompletionAction(12, this);
                settingsDialog.show(fragmentManager, "fragment_subtitle_setting");
            }
        } else if (id == R.id.btn_info) {
            if (infoDialog != null && infoDialog.isAdded()) {
                infoDialog.dismiss();
            } else if (getSupportFragmentManager().findFragmentByTag("fragment_info") == null) {
                infoDialog = MovieInfoDialog.newInstance(movieName, description, movie.getStreamIcon(), resolutionInfo, bitrateInfo, decoderInfo, drmInfo);
                infoDialog.show(getSupportFragmentManager(), "fragment_info");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_mobile_player);
        AppUtils.setupFullscreenWindow(this);
        // appSettings and helper are one instance.
        appSettings = helper = new rendaNor.app4k.base.helper.AppUtils(this, 0);
        words = models = AppHelper.getWords(this);

        aspectRatioLayout = findViewById(R.id.video_surface_frame);
        playerView = findViewById(R.id.player_view);
        // Embedded styles are ignored so the user's colours and size override those in the
        // subtitle file.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        subtitleView = findViewById(R.id.subtitle_view);
        subtitleView.setVisibility(View.GONE);
        // Both settings must hold strings that Color.parseColor accepts, such as "#FFFFFF", or
        // onCreate throws.
        int textColor = Color.parseColor(appSettings.getSubtitleTextColor());
        int backgroundColor = Color.parseColor(appSettings.getSubtitleBackgroundColor());
        // The arguments are foreground, background, a transparent window, edge type 0 (none), edge
        // colour, and the default typeface.
        playerView.getSubtitleView().setStyle(new CaptionStyleCompat(textColor, backgroundColor, 0, 0, 0, null));
        // Both subtitle views use the same point size so switching between them does not change
        // the text size.
        playerView.getSubtitleView().setFixedTextSize(TypedValue.COMPLEX_UNIT_PT, appSettings.getSubtitleSize());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PT, appSettings.getSubtitleSize());
        subtitleView.setBackgroundColor(backgroundColor);
        subtitleView.setTextColor(textColor);

        // The base class's controlsLayout and this field refer to the same view.
        controlsLayout = controlLayout = findViewById(R.id.ly_control);
        nameText = findViewById(R.id.txt_name);
        positionText = findViewById(R.id.txt_start_time);
        durationText = findViewById(R.id.txt_end_time);
        progressBar = findViewById(R.id.seekBar);
        // A max of 100 makes the bar a percentage, which onProgressChanged relies on.
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        playButton = findViewById(R.id.btn_play);
        favButton = findViewById(R.id.btn_fav);
        // The play button gets focus each time the controls appear.
        focusView = playButton;
        int[] buttons = {R.id.btn_back, R.id.btn_rewind, R.id.btn_play, R.id.btn_forward, R.id.btn_info, R.id.btn_sub,
                R.id.btn_opensub, R.id.btn_sub_setting, R.id.btn_audio, R.id.btn_fav};
        for (int button : buttons) {
            findViewById(button).setOnClickListener(this);
        }
        findViewById(R.id.btn_pip).setOnClickListener(new PlayerClickListener(this, 0));
        findViewById(R.id.view_click).setOnClickListener(new PlayerClickListener(this, 1));

        description = getIntent().getStringExtra("description");
        movieName = getIntent().getStringExtra("name");
        tmdbId = getIntent().getStringExtra("tmdb_id");
        streamId = getIntent().getStringExtra("stream_id");
        categoryName = getIntent().getStringExtra("category_name");

        // In playlist mode, or without a stream id, the movie is looked up by name.
        rendaNor.app4k.base.helper.AppUtils database = rendaNor.app4k.base.helper.AppUtils.getInstance(this);
        if (appSettings.isM3uPlaylist() || streamId == null || streamId.isEmpty()) {
            movie = database.getMovieByName(movieName);
        } else {
            movie = database.getMovieById(streamId);
        }
        isFavorite = movie.isIs_favorite();
        favButton.setColorFilter(getResources().getColor(isFavorite ? R.color.yellow : R.color.gray));
        // The intent's tmdb_id takes precedence; the stored one is used only when that extra is
        // absent or empty.
        if (tmdbId == null || tmdbId.isEmpty()) {
            tmdbId = movie.getTmdb_id();
        }
        nameText.setText(movieName);

        // Playlist entries carry their own URL; otherwise the URL is built from the server
        // credentials.
        if (appSettings.isM3uPlaylist()) {
            streamUrl = movie.getUrl();
        } else {
            streamUrl = AppHelper.buildMovieUrl(appSettings.getServerUrl(), appSettings.getUsername(), appSettings.getPassword(),
                    movie.getStream_id(), movie.getExtension());
        }

        // This is the position written by savePositionAndStop, which is 0 once cleared.
        savedPosition = movie.getTime();
        // A saved position waits for the resume dialog's answer.
        if (savedPosition != 0L) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The dialog is not shown again when one already exists, such as after the activity is
            // recreated.
            if (fragmentManager.findFragmentByTag("fragment_resume") == null) {
                resumeDialog = ExitDialogFragment2.newInstance(words.getResume(), words.getResume_plyaback_from_ast_position(), words.getStr_yes(), words.getNo());
                resumeDialog.callback = new PinListener(this, streamUrl, 3, false);
                resumeDialog.show(fragmentManager, "fragment_resume");
            }
        } else {
            // The controls appear before playback, so the hide countdown starts with the movie.
            showControls();
            playMedia(0L, streamUrl);
        }
    }
}
