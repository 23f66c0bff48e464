/*
 * Hosts the live TV player screen: it inflates the live TV layout, copies its views into fields
 * used by the base live fragment, and routes every overlay button through one click handler that
 * calls base class actions for channels, tracks, favourites, locks and playback. bindViews first
 * looks up the overlay children inside lineView, then sets up the volume and brightness seek bars,
 * which need those views, and only then attaches the listeners. Seek bar drags change the music
 * stream volume and the system and window brightness directly, and a missing write-settings
 * permission sends the user to the system screen once.
 */
package app.livetv;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;

import viewbinding.BindingBase;
import actions.ViewClickDispatcher;
import app.databinding.LiveTvBinding;
import shadeed.xplayer.R;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.PlayerActivity;

public class LivePlayerFragment extends   BaseLiveFragment<LiveTvBinding> implements SeekBar.OnSeekBarChangeListener {

    public LivePlayerFragment() {
    }
    /**
     * Needs volumeSeekBar and brightnessSeekBar already found, so it is called from bindViews
     * after they are looked up. The volume bar is shown in percent: with a stream volume of 7 of
     * 15, 7 / 15 * 100 = 46.67, cast down to 46. The brightness bar uses 0 to 255 and starts at
     * the stored system brightness, or 0 when none is stored.
     */
    private void initVolumeAndBrightnessControls() {
        volumeSeekBar.setOnSeekBarChangeListener(this);
        // Get AudioManager
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        // Set initial volume progress
        volumeSeekBar.setMax(100);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumePercentage = (int) ((savedVolume / (float) maxVolume) * 100);
        // These setProgress calls reach onProgressChanged with fromUser false, so nothing is
        // written back while the bars are set up.
        volumeSeekBar.setProgress(volumePercentage);
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        // Set initial brightness progress
        brightnessSeekBar.setMax(255);
        int currentBrightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        brightnessSeekBar.setProgress(currentBrightness);
    }

    /**
     * Makes sure the write-settings screen is opened at most once per fragment instance; later
     * brightness drags without permission are just ignored.
     */
    public boolean writeSettingsRequested = false;
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user act, so programmatic progress changes never touch volume or
        // settings.
        if (fromUser) {
            if (seekBar.getId() == R.id.volume_seekbar) {
                // Set volume based on progress
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Turns percent back into device steps with integer division: progress 50 on a
                // 15-step stream gives 750 / 100 = 7.
                int volume = (progress * maxVolume) / 100;
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            } else if (seekBar.getId() == R.id.bright_seekbar) {

                // Writing system settings needs the special write-settings grant, so without it
                // the change is dropped.
                if (!Settings.System.canWrite(getContext())) {
                    if (!writeSettingsRequested) {
                        writeSettingsRequested = true;
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                        startActivity(intent);
                    }
                    // The progress from this drag is lost; once permission is granted the user has
                    // to drag again.
                    return; // Stop here and wait for permission result
                }

                // Change screen brightness mode to manual
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

                // Set screen brightness level
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);

                // Apply brightness immediately to the current window
                Window window = getActivity().getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The window wants 0 to 1, so progress 128 becomes 128 / 255 ≈ 0.50.
                layoutParams.screenBrightness = progress / 255f; // Normalize brightness to 0-1 range
                window.setAttributes(layoutParams);
            }
        }
    }
    /**
     * Nothing is done here when the base class asks to show or hide the overlay.
     */
    @Override
    public void setOverlayVisible(boolean visible) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        // Returning false leaves every key event unconsumed by this fragment.
        return false;
    }



    public static final int DEFAULT_STATE = 0;

    /**
     * Holds the raw stream volume in device steps read at setup, not a percentage.
     */
    public int savedVolume;

    @Override
    public BindingBase inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false so the fragment machinery adds the view to the container itself.
        return LiveTvBinding.inflate(inflater,container,false);
    }

    @Override
    public void bindViews() {
        PlayerActivity.finishFromPip();

        PlayerActivity.finishFromPip();

        // Copies binding views into the fields the base live fragment works with.
        categoryGrid=binding.recyclerCategory;
         channelGrid = binding.recyclerChannel;
         epgList = binding.recyclerEpg;
        epgButton = binding.btnCatchUp;

         favoriteButton = binding.btnFav;
         playerView=binding.playerView;
         categorySearch=binding.etSearchCategory;
         channelSearch=binding.etSearchChannel;
         channelNameText=binding.txtNum;


         overlayView=binding.lineView;
         coverImage = binding.layMenuview;
         contentLayout = binding.layOut;
         EPG_TitleText = binding.txtTitle;
         favoriteIcon = binding.layMenuview2;
         mainLayout = binding.layCategory;
         liveLabel = binding.tvTitle;

         // The overlay's children are found by id inside lineView because they are not direct
         // binding fields.
         progressBar = overlayView.findViewById(R.id.seekBar);
         currentTimeText =binding.lineView.findViewById(R.id.txt_current_time);
         currentTitleText =binding.lineView.findViewById(R.id.txt_current_program);
         nextTimeText =binding.lineView.findViewById(R.id.txt_next_time);
         nextTitleText =binding.lineView.findViewById(R.id.txt_next_program);
         categoryInfoText =binding.lineView.findViewById(R.id.txt_group);
         channelInfoText =binding.lineView.findViewById(R.id.txt_channel_name);
         resolutionText =binding.lineView.findViewById(R.id.txt_resolution);
         bitrateText =binding.lineView.findViewById(R.id.txt_bitrate);
         drmText =binding.lineView.findViewById(R.id.txt_drm);
         decoderText =binding.lineView.findViewById(R.id.txt_decoder);
         channelLogo =binding.lineView.findViewById(R.id.channel_image);
         lockButton =binding.lineView.findViewById(R.id.btn_lock);
         progressBar = binding.lineView.findViewById(R.id.seekBar);
        // A range of 0 to 100 lets the progress be set as a percentage.
        progressBar.setMax(100);
         fullCatchButton =binding.lineView.findViewById(R.id.btn_full_catch);
         subtitleButton =binding.lineView.findViewById(R.id.image_subtitle);
         audioButton =binding.lineView.findViewById(R.id.image_audio);
        backButton =binding.lineView.findViewById(R.id.btn_back);
         favoriteIconButton =binding.lineView.findViewById(R.id.btn_full_fav);
         fullSearchButton =binding.lineView.findViewById(R.id.btn_full_search);
         resolutionButton =binding.lineView.findViewById(R.id.btn_resolution);
        ConstraintLayout resolutionLayout=binding.lineView.findViewById(R.id.ly_resolution);
        clickOverlay=binding.lineView.findViewById(R.id.view_click);
        nextButton =binding.lineView.findViewById(R.id.btn_next);
        playButton =binding.lineView.findViewById(R.id.btn_play);
        previousButton =binding.lineView.findViewById(R.id.btn_previous);
        volumeSeekBar =binding.lineView.findViewById(R.id.volume_seekbar);
        brightnessSeekBar =binding.lineView.findViewById(R.id.bright_seekbar);
        // Must run after the two seek bars above are found, as it sets listeners and ranges on
        // them.
        initVolumeAndBrightnessControls();

        // All overlay buttons share this fragment's onClick, which dispatches by view id.
        lockButton.setOnClickListener(this);
        fullCatchButton.setOnClickListener(this);
        fullSearchButton.setOnClickListener(this);
        favoriteIconButton.setOnClickListener(this);
        resolutionButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        clickOverlay.setOnClickListener(this);
        // Taps on the video surface go through a ViewClickDispatcher built with this fragment
        // instead of coming straight to onClick.
        playerView.getVideoSurfaceView().setOnClickListener(new ViewClickDispatcher(7, this));
    }
    public AudioManager audioManager;
    public SeekBar volumeSeekBar,brightnessSeekBar;
    public ImageButton backButton,resolutionButton,fullSearchButton,fullCatchButton,subtitleButton,audioButton;
    public ImageButton playButton,nextButton,previousButton;
    public View clickOverlay;
    /**
     * Compares the clicked view's id against each control in turn, and the first match wins; ids
     * not listed, or a tap on view_click while the overlay is hidden, do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            setFullscreen(false);
        } else if (v.getId() == R.id.btn_catch_up || v.getId() == R.id.btn_full_catch) {
            openEpgFragment();
        } else if (v.getId() == R.id.image_subtitle) {
            showSubtitleTracks();
        } else if (v.getId() == R.id.image_audio) {
            showAudioTrackDialog();
        } else if (v.getId() == R.id.btn_fav || v.getId() == R.id.btn_full_fav) {
            // Favourite and lock actions need a current channel and pass the second entry of
            // selectedPositions along with it.
            if (currentChannel != null) {
                toggleFavorite(currentChannel,selectedPositions[1]);
                updateFavoriteState(!currentChannel.is_favorite());
                if (currentChannel.is_favorite()){
                    Toast.makeText(getContext(), models.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), models.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();

                }

            }
        } else if (v.getId() == R.id.btn_resolution) {
                // Scaling only changes while playback is set to run; taps while paused are
                // ignored. FILL switches to FIT, and any other mode switches to FILL.
                if (player != null && player.getPlayWhenReady()) {
                        // Toggle video scaling mode
                        if (playerView.getResizeMode()== AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                        } else {
                            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                        }
                    }
        } else if (v.getId() == R.id.btn_full_search) {
            // The overlay is hidden first so the search dialog is not shown over it.
            overlayView.setVisibility(View.GONE);
            showSearchDialog();
        } else if (v.getId() == R.id.btn_lock) {
            if (currentChannel != null) {
                // A locked category wins over the channel's own lock state: the user only gets a
                // message and the channel lock is left alone.
                if (NativeBridge2.isCategoryLocked(helper, currentChannel.getCategory_id(),currentChannel.getCategory_name())) {
                    Toast.makeText(getContext(), models.getChannel_locked_default(), Toast.LENGTH_SHORT).show();
                } else if (currentChannel.is_locked()) {
                    // A channel that is already locked goes through the lock dialog instead of
                    // being toggled directly.
                    showChannelLockDialog(currentChannel,selectedPositions[1], 4);
                } else {

                    toggleChannelLock(currentChannel,selectedPositions[1]);
                    updateLockIcon(!currentChannel.is_locked());
                    if (currentChannel.is_locked()){
                        Toast.makeText(getContext(), models.getChannel_unlocked(), Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(getContext(), models.getChannel_locked(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (v.getId() == R.id.btn_next) {
            nextChannel();
        } else if (v.getId() == R.id.btn_previous) {
            previousChannel();
        } else if (v.getId() == R.id.btn_play) {
            if (player != null) {
                // Toggles playWhenReady and sets the button icon to match: paused shows the play
                // icon and playing shows the pause icon.
                if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    playButton.setImageResource(R.drawable.ic_play);
                } else {
                    player.setPlayWhenReady(true);
                    playButton.setImageResource(R.drawable.ic_pause);
                }

            }
        } else if (v.getId() == R.id.view_click&&overlayView.getVisibility() == View.VISIBLE) {

                // Cancels the pending auto-hide so it does not run later, after the overlay has
                // already been hidden here.
                handler.removeCallbacks(hideRunnable);
                overlayView.setVisibility(View.GONE);

        }
    }

}
