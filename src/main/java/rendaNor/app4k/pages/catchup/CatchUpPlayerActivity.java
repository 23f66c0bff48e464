package rendaNor.app4k.pages.catchup;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import actions.ExitDialogFragment2;
import actions.ViewClickDispatcher;

import app.dispatch.DispatchRunnable;
import app.dispatch2.ActionRunnable;
import app.movieinfo.PlayerDpadKeyListener;
import app.util.AppUtils;

import app.util.FragmentHelpers;

import shadeed.xplayer.R;

import rendaNor.app4k.base.PlayerActivity;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.CatchUpEpg;
import rendaNor.app4k.models.WordModels;

/**
 * Plays the archived programmes of one channel's day: the intent gives the day's programmes as
 * JSON (epg_model), the one to start with (position) and the channel (stream_id). Each programme
 * plays from its catch-up address, with an overlay showing its title, progress and the seek,
 * previous and next controls.
 */
public class CatchUpPlayerActivity extends PlayerActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public rendaNor.app4k.base.helper.AppUtils settings;
    public WordModels wordModels = new WordModels();
    public List<CatchUpEpg> playlist = new ArrayList<>();
    public int currentIndex;
    public String streamId = "";
    /**
     * Milliseconds saved by releasePlayer and used by every rebuild; playAt sets it to 0 for a new
     * programme.
     */
    public long playbackPosition;
    /**
     * Restarts after errors since the last READY or playAt; CatchUpPlaybackListener shows the
     * error dialog once it passes 2.
     */
    public int retryCount;
    /**
     * Seconds added by one seek call; fastForward and rewind set it back to 0 right after seeking.
     */
    public int seekAccumulator;

    public View overlayView, loadingIndicator;
    public TextView loadingText, titleText, timeText, positionText, durationText;
    public SeekBar progressBar;
    public ImageButton playButton;
    public ExitDialogFragment2 exitDialog;

    public final Handler handler = new Handler();
    public final Handler progressHandler = new Handler();
    /** Seconds left before the overlay hides; counted down by countdownRunnable. */
    public int hideCountdown;
    public final DispatchRunnable countdownRunnable = new DispatchRunnable(21, this);
    public final ActionRunnable progressRunnable = new ActionRunnable(25, this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up_player);

        settings = new rendaNor.app4k.base.helper.AppUtils(this, 0);
        wordModels = AppHelper.getWords(this);

        aspectRatioLayout = findViewById(R.id.video_surface_frame);
        playerView = findViewById(R.id.player_view);
        playerView.setUseController(false);
        playerView.getVideoSurfaceView().setOnClickListener(new ViewClickDispatcher(10, this));
        controlsLayout = findViewById(R.id.ly_control);
        // The overlay is the controls layout itself; CatchUpPlaybackListener checks its visibility
        // through controlsLayout.
        overlayView = controlsLayout;
        loadingIndicator = findViewById(R.id.progress_loading);
        loadingText = findViewById(R.id.txt_loading);
        titleText = findViewById(R.id.txt_name);
        timeText = findViewById(R.id.txt_time);
        positionText = findViewById(R.id.txt_start_time);
        durationText = findViewById(R.id.txt_end_time);
        progressBar = findViewById(R.id.seekBar);
        // The bar works in percent, 0 to 100; onStopTrackingTouch converts that back to a
        // position.
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setOnKeyListener(new PlayerDpadKeyListener(this, 1));
        playButton = findViewById(R.id.btn_play);
        int[] buttons = {R.id.btn_back, R.id.btn_previous, R.id.btn_rewind, R.id.btn_play, R.id.btn_forward, R.id.btn_next};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }

        streamId = getIntent().getStringExtra("stream_id");
        currentIndex = getIntent().getIntExtra("position", 0);
        // A missing epg_model makes Gson return null, so the empty playlist is kept.
        List<CatchUpEpg> epgs = new Gson().fromJson(getIntent().getStringExtra("epg_model"), new CatchUpEpgListToken().getType());
        if (epgs != null) {
            playlist = epgs;
        }
        // With an empty playlist or a position past its end, nothing plays.
        if (currentIndex < playlist.size()) {
            playAt(currentIndex);
        }
    }

    /** Plays the programme at index from its start. */
    public final void playAt(int index) {
        currentIndex = index;
        retryCount = 0;
        CatchUpEpg epg = playlist.get(index);
        titleText.setText(AppUtils.decodeBase64(epg.getTitle()));
        // Start and stop are in seconds; multiplying by 1000 gives milliseconds for formatting.
        timeText.setText(AppUtils.formatShortDate(epg.getStart_timestamp() * 1000L, this) + " - "
                + AppUtils.formatShortDate(epg.getStop_timestamp() * 1000L, this));
        progressBar.setProgress(0);
        // releasePlayer stores the old programme's position, so it is cleared after the release
        // and the new programme starts at 0.
        releasePlayer();
        playbackPosition = 0L;
        startPlayback(0L);
        showControls();
    }

    /** Moves to the programme at index when it exists and has an archive. */
    public final void moveTo(int index) {
        if (index < 0 || index >= playlist.size()) return;
        // Only a getHas_archive() value of exactly 1 can be played; any other value shows a toast
        // and keeps the current programme.
        if (playlist.get(index).getHas_archive() != 1) {
            Toast.makeText(this, "This program can not be play", Toast.LENGTH_SHORT).show();
            return;
        }
        playAt(index);
    }

    /** Builds a player for the current programme's catch-up address and starts it at position. */
    public final void startPlayback(long position) {
        CatchUpEpg epg = playlist.get(currentIndex);
        String url = epg.getUrl(settings.getServerUrl(), settings.getUsername(), settings.getPassword(), streamId);
        loadingIndicator.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText("Loading...");

        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        String userAgent = settings.getUserAgent();
        // A null or empty user agent leaves the data source's default in place.
        if (userAgent != null && !userAgent.isEmpty()) {
            dataSourceFactory.setUserAgent(userAgent);
        }
        player = new ExoPlayer.Builder(this).setMediaSourceFactory(new DefaultMediaSourceFactory(dataSourceFactory)).build();
        player.addListener(new CatchUpPlaybackListener(this));
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.parse(url)));
        player.prepare();
        player.setPlayWhenReady(true);
        // At 0 no seek is made, so playback starts at the stream's default position.
        if (position > 0L) {
            player.seekTo(position);
        }
        playButton.setImageResource(R.drawable.ic_pause);
        // Removing before posting leaves at most one pending progress update.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 100L);
    }

    /**
     * Keeps the position in playbackPosition and releases the player, if there is one. A programme
     * played to its end keeps 0, so that a rebuild starts it again instead of at its end.
     */
    public final void releasePlayer() {
        progressHandler.removeCallbacks(progressRunnable);
        if (player == null) return;
        playbackPosition = player.getPlaybackState() == Player.STATE_ENDED ? 0L : player.getCurrentPosition();
        player.stop();
        player.release();
        player = null;
        playerView.setPlayer(null);
    }

    public final void fastForward(int seconds) {
        if (player == null) return;
        long currentPos = player.getCurrentPosition();
        long duration = player.getDuration();
        // Example: at 50 000 ms, 10 s gives 60 000; with a 55 000 ms duration it seeks to 54 990
        // instead. An unknown duration, not above 0, skips that limit.
        long offset = (seekAccumulator += seconds) * 1000L;
        player.seekTo(duration > 0 && duration < currentPos + offset ? duration - 10L : currentPos + offset);
        seekAccumulator = 0;
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 100L);
    }

    public final void rewind(int seconds) {
        if (player == null) return;
        long currentPos = player.getCurrentPosition();
        long offset = (seekAccumulator += seconds) * 1000L;
        // Example: at 25 000 ms, 10 s back seeks to 15 000; at 4 000 ms it seeks to 1 instead of
        // going negative.
        player.seekTo(currentPos < offset ? 1L : currentPos - offset);
        seekAccumulator = 0;
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.postDelayed(progressRunnable, 100L);
    }

    /** Shows the overlay with focus on play, and restarts its hide countdown. */
    public final void showControls() {
        handler.removeCallbacks(countdownRunnable);
        overlayView.setVisibility(View.VISIBLE);
        playButton.requestFocus();
        scheduleHideOverlay();
    }

    /** Hides the overlay after ten seconds; callers remove a pending countdown first. */
    public final void scheduleHideOverlay() {
        hideCountdown = 10;
        // The first countdown step runs at once on this thread rather than being posted.
        countdownRunnable.run();
    }

    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment existingDialog = fragmentManager.findFragmentByTag("fragment_exit");
        // A dialog already under this tag is passed to FragmentHelpers.remove, and no new one is
        // shown this time.
        if (existingDialog != null) {
            FragmentHelpers.remove(transaction, existingDialog, null, false);
            return;
        }
        exitDialog = ExitDialogFragment2.newInstance(wordModels.getStop_playback(), wordModels.getPlayback_description(), wordModels.getStr_yes(), wordModels.getNo());
        exitDialog.callback = new CatchUpPlayerListener(this, 1);
        exitDialog.show(fragmentManager, "fragment_exit");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every button press restarts the full hide countdown before its action runs.
        handler.removeCallbacks(countdownRunnable);
        scheduleHideOverlay();
        if (id == R.id.btn_back) {
            showExitDialog();
        } else if (id == R.id.btn_previous) {
            moveTo(currentIndex - 1);
        } else if (id == R.id.btn_next) {
            moveTo(currentIndex + 1);
        } else if (id == R.id.btn_rewind) {
            rewind(10);
        } else if (id == R.id.btn_forward) {
            fastForward(10);
        } else if (id == R.id.btn_play && player != null) {
            player.setPlayWhenReady(!player.getPlayWhenReady());
            playButton.setImageResource(player.getPlayWhenReady() ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Progress updates stop while dragging; onStopTrackingTouch restarts them, but only when a
        // player exists.
        progressHandler.removeCallbacks(progressRunnable);
    }

    /** Seeks to the dragged percent of the programme. */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (player == null) return;
        player.seekTo(AppUtils.getPositionFromPercent(seekBar.getProgress(), player.getDuration()));
        progressHandler.postDelayed(progressRunnable, 100L);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = keyEvent.getKeyCode();
            // Left, right, center, up and down act here only while the overlay is hidden; while it
            // shows, they fall through to normal focus handling.
            boolean hidden = overlayView.getVisibility() != View.VISIBLE;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (hidden) {
                    showExitDialog();
                } else {
                    handler.removeCallbacks(countdownRunnable);
                    overlayView.setVisibility(View.GONE);
                }
                return true;
            } else if (hidden && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND)) {
                rewind(10);
                return true;
            } else if (hidden && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)) {
                fastForward(10);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) {
                moveTo(currentIndex + 1);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) {
                moveTo(currentIndex - 1);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                // Play/pause goes through onClick, so it also restarts the overlay countdown.
                onClick(playButton);
                return true;
            } else if (hidden && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                showControls();
                return true;
            }
            if (!hidden) {
                // Any other key while the overlay shows keeps it up for another full countdown.
                handler.removeCallbacks(countdownRunnable);
                scheduleHideOverlay();
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onStop released the player and kept its position, so returning resumes from there; an
        // index past the playlist's end starts nothing.
        if (player == null && currentIndex < playlist.size()) {
            startPlayback(playbackPosition);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        handler.removeCallbacks(countdownRunnable);
        releasePlayer();
    }
}
