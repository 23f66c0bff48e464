/*
 * Handles remote-control input and overlay buttons for a live TV screen with a category grid, a
 * channel grid with side buttons, and a fullscreen player overlay. handleKeyEvent first hands keys
 * to a child fragment in childFrameLayout when that child reports isHandlingKeys. Otherwise it
 * dispatches by key code using shared base-class state: fullscreen, focusState, overlayView
 * visibility, and the savedPositions, lastPositions and selectedPositions arrays, where index 0 is
 * the category and index 1 the channel. bindViews must run before any key or click, because it
 * fills the view fields that every other method reads and registers this fragment for focus and
 * clicks on the overlay buttons. Overlay clicks go to onClick, focus changes restart the auto-hide
 * timer, and setOverlayVisible swaps the overlay's button row and action row.
 */
package app.livetv;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.databinding.FragmentLiveBinding;
import enums.EnumOrdinals;
import shadeed.xplayer.R;
import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.PlayerActivity;
import rendaNor.app4k.models.EPGChannel;

/**
 * Live TV fragment bound to FragmentLiveBinding; it implements OnFocusChangeListener so all
 * overlay buttons share one focus callback, which keeps the overlay from hiding while the user
 * moves between them.
 */
public class LiveFragment extends BaseLiveFragment<FragmentLiveBinding> implements View.OnFocusChangeListener {

    /**
     * Labels in the overlay's button row, given localized strings from models in bindViews; they
     * are null until bindViews runs.
     */
    public TextView leftText,rightText,audioText,epgText,vodText,searchLabelText,seriesText,favText,subtitleText,lockText;
    /**
     * Overlay buttons looked up in bindViews; overlayEpgButton gets focus whenever
     * setOverlayVisible(true) shows the button row.
     */
    public ImageButton overlayEpgButton,vodButton,seriesButton,searchButton,subtitleButton,audioButton;
    /**
     * The two overlay rows that setOverlayVisible shows one at a time.
     */
    public ConstraintLayout buttonsLayout,actionsLayout;

    /**
     * Returns true when the key is consumed and false to let the caller process it. Only
     * ACTION_DOWN is handled, so each press acts once and the matching ACTION_UP returns false.
     */
    @Override
    public final boolean handleKeyEvent(KeyEvent event) {

        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

        // When the child fragment in childFrameLayout says it is handling keys, it receives every
        // key except BACK, which pops the child back stack instead of being forwarded.
        if (getChildFragmentManager().findFragmentById(R.id.childFrameLayout) != null && ((BaseFragment) getChildFragmentManager().findFragmentById(R.id.childFrameLayout)).isHandlingKeys()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                getChildFragmentManager().popBackStack();
                return true;
            }
            return ((BaseFragment) getChildFragmentManager().findFragmentById(R.id.childFrameLayout)).handleKeyEvent(event);
        }

        switch (event.getKeyCode()) {

            case KeyEvent.KEYCODE_BACK:
                // BACK unwinds one layer per press: first the fullscreen overlay, then fullscreen
                // itself, then the browse selection; it returns false only when none of these
                // applies.
                if (overlayView.getVisibility() == View.VISIBLE) {
                    overlayView.setVisibility(View.GONE);
                    setOverlayVisible(false);
                    // Resetting focusState to 2 means the next fullscreen DPAD press starts in the
                    // state where LEFT and RIGHT zap channels.
                    focusState = 2;
                    return true;
                }
                if (fullscreen) {
                    setFullscreen(false);
                    return true;
                }
                // restore the category and channel that were selected before browsing
                if (savedPositions[1] != lastPositions[1] && savedPositions[0] == lastPositions[0]) {
                    channelGrid.setSelectedPosition(lastPositions[1]);
                    return true;
                }
                // When the category itself changed, the old category is restored in the grid, in
                // savedPositions[0] and in the adapter highlight before the channel is reselected.
                // For example, with lastPositions {3, 7} and savedPositions {5, 2}, BACK selects
                // category 3, calls onCategorySelected(3), then selects channel 7.
                if (savedPositions[0] != lastPositions[0]) {
                    categoryGrid.setSelectedPosition(lastPositions[0]);
                    savedPositions[0] = lastPositions[0];
                    // The old highlighted index is kept so that notifyItemChanged rebinds the row
                    // that lost the highlight as well as the one that gained it.
                    int previousSelection = categoryAdapter.selectedPosition;
                    categoryAdapter.selectedPosition = lastPositions[0];
                    categoryAdapter.notifyItemChanged(previousSelection);
                    categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
                    // onCategorySelected runs before the channel selection, so the channel
                    // position is applied after the category change and not before it.
                    onCategorySelected(lastPositions[0]);
                    channelGrid.setSelectedPosition(lastPositions[1]);
                    return true;
                }
                return false;

            case KeyEvent.KEYCODE_DPAD_UP:
                if (fullscreen) {
                    // In fullscreen, UP depends on the case returned by
                    // EnumOrdinals.ordinal(focusState): the first two cases hide the whole
                    // overlay, the third hides the button row and shows the action row, and any
                    // other value leaves the key unconsumed.
                    switch (EnumOrdinals.ordinal(focusState)) {
                        case 0:
                        case 1:
                            overlayView.setVisibility(View.GONE);
                            return true;

                        case 2:
                            focusState = 2;
                            setOverlayVisible(false);
                            return true;

                        default:
                            return false;
                    }
                }
                // The side buttons next to the channel grid swallow UP and DOWN, so focus can
                // leave them only sideways through DPAD_LEFT.
                if (epgButton.hasFocus() || favoriteButton.hasFocus()) {
                    return true;
                }
                // UP on the first item of a grid goes to that grid's search field. configureFocus
                // runs first because requestFocus returns false on a view that is not focusable,
                // and that result is returned as the consumed flag.
                if (categoryGrid.hasFocus() && savedPositions[0] == 0) {
                    configureFocus();
                    return categorySearch.requestFocus();
                }
                if (channelGrid.hasFocus() && savedPositions[1] == 0) {
                    configureFocus();
                    return channelSearch.requestFocus();
                }
                // UP from a search field wraps to the last item of its grid, so repeated UP
                // presses cycle from the top item to the search field to the bottom item.
                if (categorySearch.hasFocus()) {
                    categoryGrid.requestFocus();
                    categoryGrid.setSelectedPosition(categories.size() - 1);
                    return true;
                }
                if (channelSearch.hasFocus()) {
                    channelGrid.requestFocus();
                    channelGrid.setSelectedPosition(channels.size() - 1);
                    return true;
                }
                return false;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (fullscreen) {
                    // In fullscreen the first DOWN only reveals a hidden overlay and restarts its
                    // hide timer; removing the pending hideRunnable first stops an earlier posted
                    // one from firing before the new delay ends.
                    if (overlayView.getVisibility() == View.GONE) {
                        overlayView.setVisibility(View.VISIBLE);
                        handler.removeCallbacks(hideRunnable);
                        scheduleHideOverlay();
                        return true;
                    }
                    // With the overlay already shown, the first case moves focusState to 2 and the
                    // third just consumes the key.
                    switch (EnumOrdinals.ordinal(focusState)) {
                        case 0:
                            focusState = 2;
                            return true;

                        // State 1 moves to state 3 and shows the button row, which also moves
                        // focus onto overlayEpgButton.
                        case 1:
                            focusState = 3;
                            setOverlayVisible(true);
                            return true;

                        case 2:
                            return true;

                        default:
                            return false;
                    }
                }
                if (epgButton.hasFocus() || favoriteButton.hasFocus()) {
                    return true;
                }
                // DOWN from a search field returns to its grid at the remembered index in
                // savedPositions, not at the top.
                if (categorySearch.hasFocus()) {
                    categoryGrid.requestFocus();
                    categoryGrid.setSelectedPosition(savedPositions[0]);
                    return true;
                }
                if (channelSearch.hasFocus()) {
                    channelGrid.requestFocus();
                    channelGrid.setSelectedPosition(savedPositions[1]);
                    return true;
                }
                // DOWN on the last item wraps to the first and resets savedPositions too; with 20
                // channels, DOWN at index 19 selects index 0.
                if (categoryGrid.hasFocus() && savedPositions[0] == categories.size() - 1) {
                    savedPositions[0] = 0;
                    categoryGrid.setSelectedPosition(0);
                    return true;
                }
                if (channelGrid.hasFocus() && savedPositions[1] == channels.size() - 1) {
                    savedPositions[1] = 0;
                    channelGrid.setSelectedPosition(0);
                    return true;
                }
                return false;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Outside fullscreen, LEFT and RIGHT walk the columns in the order category grid,
                // channel grid, side buttons. The side buttons become focusable only on the way in
                // from the channel grid and unfocusable on the way out, so focus search does not
                // land on them from anywhere else.
                if (!fullscreen) {
                    if (channelGrid.hasFocus()) {
                        categoryGrid.requestFocus();
                        return true;
                    }
                    if (epgButton.hasFocus()) {
                        epgButton.setFocusable(false);
                        favoriteButton.setFocusable(false);
                        return channelGrid.requestFocus();
                    }
                    return false;
                }
                // In fullscreen state 2, LEFT and RIGHT zap channels. Other states keep focus at
                // the ends of the button row, overlayEpgButton on the left and audioButton on the right.
                if (focusState == 2) {
                    previousChannel();
                    return true;
                }
                if (overlayEpgButton.hasFocus()) {
                    return true;
                }
                return false;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!fullscreen) {
                    if (categoryGrid.hasFocus()) {
                        channelGrid.requestFocus();
                        return true;
                    }
                    if (channelGrid.hasFocus()) {
                        // Focusability is set in the same step because requestFocus on epgButton
                        // succeeds only once it is focusable; that result becomes the return
                        // value.
                        epgButton.setFocusable(true);
                        favoriteButton.setFocusable(true);
                        return epgButton.requestFocus();
                    }
                    return false;
                }
                if (focusState == 2) {
                    nextChannel();
                    return true;
                }
                if (audioButton.hasFocus()) {
                    return true;
                }
                return false;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                // CENTER exits fullscreen only while the overlay is hidden; with the overlay shown
                // it returns false and leaves the press to the caller.
                if (fullscreen && overlayView.getVisibility() == View.GONE) {
                    setFullscreen(false);
                    return true;
                }
                return false;

            case KeyEvent.KEYCODE_MEDIA_REWIND:
                // Outside fullscreen, REWIND and FAST_FORWARD page the focused grid by 10. They
                // are consumed there even when the jump would leave the list and nothing moves.
                if (fullscreen) {
                    return false;
                }
                if (categoryGrid.hasFocus()) {
                    // The jump needs more than 10 items above, so index 10 stays put instead of
                    // going to 0; 25 becomes 15, and 15 becomes 5.
                    if (savedPositions[0] > 10) {
                        savedPositions[0] -= 10;
                        categoryGrid.setSelectedPosition(savedPositions[0]);
                    }
                } else if (channelGrid.hasFocus()) {
                    if (savedPositions[1] > 10) {
                        savedPositions[1] -= 10;
                        channelGrid.setSelectedPosition(savedPositions[1]);
                    }
                }
                return true;

            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                if (fullscreen) {
                    return false;
                }
                if (categoryGrid.hasFocus()) {
                    // The jump needs the index below size minus 11, so the furthest it reaches is
                    // size minus 2; with 50 channels, 38 becomes 48 while 39 stays.
                    if (savedPositions[0] < categories.size() - 11) {
                        savedPositions[0] += 10;
                        categoryGrid.setSelectedPosition(savedPositions[0]);
                    }
                } else if (channelGrid.hasFocus()) {
                    if (savedPositions[1] < channels.size() - 11) {
                        savedPositions[1] += 10;
                        channelGrid.setSelectedPosition(savedPositions[1]);
                    }
                }
                return true;

            // F6 and the blue key open search in any mode, fullscreen included.
            case KeyEvent.KEYCODE_F6:
            case KeyEvent.KEYCODE_PROG_BLUE:
                showSearchDialog();
                return true;

            // digits typed on the remote build a channel number
            case KeyEvent.KEYCODE_0:
                // Each digit shows EPG_TitleText, appends to typedNumber and stores the parsed
                // value in epgOffset before updateNumberEntry runs; pressing 1, 0, 5 gives "1",
                // "10", "105" and epgOffset 105.
                if (EPG_TitleText.getVisibility() == View.GONE){

                    EPG_TitleText.setVisibility(View.VISIBLE);

                }
                // Zero is appended only after another digit, so a leading 0 is dropped: pressing 0
                // first shows EPG_TitleText but leaves typedNumber and epgOffset unchanged and
                // skips updateNumberEntry.
                if (!typedNumber.isEmpty()){
                    typedNumber += "0";
                    epgOffset = Integer.parseInt(typedNumber);
                    updateNumberEntry();

                }
                return true;

            case KeyEvent.KEYCODE_1:
                if (EPG_TitleText.getVisibility() == View.GONE){

                    EPG_TitleText.setVisibility(View.VISIBLE);

                }
                // Digits 1 to 9 always append, unlike 0.
                typedNumber += "1";
                epgOffset = Integer.parseInt(typedNumber);
                updateNumberEntry();
                return true;

            case KeyEvent.KEYCODE_2:
                if (EPG_TitleText.getVisibility() == View.GONE){

                    EPG_TitleText.setVisibility(View.VISIBLE);

                }
                typedNumber += "2";
                epgOffset = Integer.parseInt(typedNumber);
                updateNumberEntry();
                return true;

            case KeyEvent.KEYCODE_3:
                if (EPG_TitleText.getVisibility() == View.GONE){

                    EPG_TitleText.setVisibility(View.VISIBLE);

                }
                typedNumber += "3";
                epgOffset = Integer.parseInt(typedNumber);
                updateNumberEntry();
                return true;

            case KeyEvent.KEYCODE_4:
                if (EPG_TitleText.getVisibility() == View.GONE){

                    EPG_TitleText.setVisibility(View.VISIBLE);

                }
                typedNumber += "4";
                epgOffset = Integer.parseInt(typedNumber);
                updateNumberEntry();
                return true;

            case KeyEvent.KEYCODE_5:
                if (EPG_TitleText.getVisibility() == View.GONE){

                    EPG_TitleText.setVisibility(View.VISIBLE);

                }
                typedNumber += "5";
                epgOffset = Integer.parseInt(typedNumber);
                updateNumberEntry();
                return true;

            case KeyEvent.KEYCODE_6:
                if (EPG_TitleText.getVisibility() == View.GONE){

                    EPG_TitleText.setVisibility(View.VISIBLE);

                }
                typedNumber += "6";
                epgOffset = Integer.parseInt(typedNumber);
                updateNumberEntry();
                return true;

            case KeyEvent.KEYCODE_7:
                if (EPG_TitleText.getVisibility() == View.GONE){

                    EPG_TitleText.setVisibility(View.VISIBLE);

                }
                typedNumber += "7";
                epgOffset = Integer.parseInt(typedNumber);
                updateNumberEntry();
                return true;

            case KeyEvent.KEYCODE_8:
                if (EPG_TitleText.getVisibility() == View.GONE){

                    EPG_TitleText.setVisibility(View.VISIBLE);

                }
                typedNumber += "8";
                epgOffset = Integer.parseInt(typedNumber);
                updateNumberEntry();
                return true;

            case KeyEvent.KEYCODE_9:
                if (EPG_TitleText.getVisibility() == View.GONE){

                    EPG_TitleText.setVisibility(View.VISIBLE);

                }
                typedNumber += "9";
                epgOffset = Integer.parseInt(typedNumber);
                updateNumberEntry();
                return true;

            case KeyEvent.KEYCODE_CHANNEL_UP:
                // Channel up and down zap only in fullscreen; while browsing they return false.
                if (fullscreen) {
                    nextChannel();
                    return true;
                }
                return false;

            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                if (fullscreen) {
                    previousChannel();
                    return true;
                }
                return false;

            case KeyEvent.KEYCODE_PROG_RED:
                // The red and green keys open films and series in any mode.
                openFilms();
                return true;

            case KeyEvent.KEYCODE_PROG_GREEN:
                openSeries();
                return true;

            case KeyEvent.KEYCODE_F5:
            case KeyEvent.KEYCODE_PROG_YELLOW: {
                // The favorite key acts on the playing channel in fullscreen and on the browsed
                // channel otherwise, and toggleFavorite receives the matching index,
                // selectedPositions[1] or savedPositions[1].
                EPGChannel channel = null;
                if (fullscreen) {
                    channel = currentChannel;
                } else if (savedPositions[1] < channels.size()) {
                    channel = (EPGChannel) channels.get(savedPositions[1]);
                }
                if (channel != null) {
                    toggleFavorite(channel, fullscreen ? selectedPositions[1] : savedPositions[1]);
                    // updateFavoriteState and the toast choice both read is_favorite() after
                    // toggleFavorite has returned.
                    updateFavoriteState(!channel.is_favorite());

                    if (channel.is_favorite()) {
                        Toast.makeText(getContext(), models.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), models.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }

            default:
                return false;
        }
    }

    /**
     * handleKeyEvent calls this right before requestFocus on a search field. A view that is not
     * focusable rejects that request, so both fields are made focusable, also in touch mode, and
     * clickable.
     */
    public final void configureFocus() {
        categorySearch.setFocusable(true);
        categorySearch.setFocusableInTouchMode(true);
        categorySearch.setClickable(true);

        channelSearch.setFocusable(true);
        channelSearch.setFocusableInTouchMode(true);
        channelSearch.setClickable(true);
    }

    @Override
    public final FragmentLiveBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching to container, leaving attachment of the fragment's view to
        // the fragment manager.
        return FragmentLiveBinding.inflate(inflater, container, false);
    }

    /**
     * Copies views from the binding into fields used by the base class and handleKeyEvent, looks
     * up the overlay's children by id inside overlayView, and sets their labels. It then registers
     * this fragment for focus and click events on the eight overlay buttons. Every view field read
     * elsewhere is null until this runs.
     */
    @Override
    public final void bindViews() {

        PlayerActivity.finishFromPip();
        PlayerActivity.finishFromPip();

        categoryGrid = binding.categoryGrid;
        channelGrid = binding.channelGrid;
        epgList = binding.epgList;
        epgButton = binding.epgButton;
        favoriteButton = binding.favoriteButton;
        playerView = binding.playerView;
        categorySearch = binding.categorySearch;
        channelSearch = binding.channelSearch;
        channelNameText = binding.channelNameText;
        overlayView = binding.overlayView;
        coverImage = binding.coverImage;
        contentLayout = binding.contentLayout;
        EPG_TitleText = binding.epgTitleText;
        favoriteIcon = binding.favoriteIcon;
        mainLayout = binding.mainLayout;
        liveLabel = binding.liveLabel;

        leftText = overlayView.findViewById(R.id.txt_left);
        rightText = binding.overlayView.findViewById(R.id.txt_right);
        audioText = binding.overlayView.findViewById(R.id.txt_audio);
        epgText = binding.overlayView.findViewById(R.id.txt_epg);
        vodText = binding.overlayView.findViewById(R.id.txt_vod);
        searchLabelText= binding.overlayView.findViewById(R.id.txt_search);
        seriesText = binding.overlayView.findViewById(R.id.txt_bottom_series);
        favText = binding.overlayView.findViewById(R.id.txt_fav);
        subtitleText = binding.overlayView.findViewById(R.id.txt_subtitle);
        lockText = binding.overlayView.findViewById(R.id.txt_lock);

        buttonsLayout = binding.overlayView.findViewById(R.id.ly_buttons);
        actionsLayout = binding.overlayView.findViewById(R.id.ly_actions);
        LinearLayout epgLayout = binding.overlayView.findViewById(R.id.ly_epg);
        LinearLayout lockLayout = binding.overlayView.findViewById(R.id.ly_lock);
        LinearLayout vodLayout = binding.overlayView.findViewById(R.id.ly_vod);
        LinearLayout seriesLayout = binding.overlayView.findViewById(R.id.ly_series);
        LinearLayout favLayout = binding.overlayView.findViewById(R.id.ly_fav);
        LinearLayout searchLayout = binding.overlayView.findViewById(R.id.ly_search);
        LinearLayout subtitleLayout = binding.overlayView.findViewById(R.id.ly_subtitle);
        LinearLayout audioLayout = binding.overlayView.findViewById(R.id.ly_audio);

        overlayEpgButton = binding.overlayView.findViewById(R.id.image_epg);
        lockButton = binding.overlayView.findViewById(R.id.image_lock);
        vodButton = binding.overlayView.findViewById(R.id.image_vod);
        seriesButton = binding.overlayView.findViewById(R.id.image_series);
        subtitleButton = binding.overlayView.findViewById(R.id.image_subtitle);
        audioButton = binding.overlayView.findViewById(R.id.image_audio);
        favoriteIconButton = binding.overlayView.findViewById(R.id.image_fav);
        searchButton = binding.overlayView.findViewById(R.id.image_search);
        progressBar = binding.overlayView.findViewById(R.id.seekBar);
        currentTimeText = binding.overlayView.findViewById(R.id.txt_current_time);
        currentTitleText = binding.overlayView.findViewById(R.id.txt_current_program);
        nextTimeText = binding.overlayView.findViewById(R.id.txt_next_time);
        nextTitleText = binding.overlayView.findViewById(R.id.txt_next_program);
        categoryInfoText = binding.overlayView.findViewById(R.id.txt_group);
        channelInfoText = binding.overlayView.findViewById(R.id.txt_channel_name);

        bitrateText = binding.overlayView.findViewById(R.id.txt_bitrate);
        drmText = binding.overlayView.findViewById(R.id.txt_drm);
        decoderText = binding.overlayView.findViewById(R.id.txt_decoder);
        resolutionText = binding.overlayView.findViewById(R.id.txt_resolution);

        channelLogo = binding.overlayView.findViewById(R.id.channel_image);

        // Labels come from the models strings at runtime, not from layout text.
        leftText.setText(models.getPrevious_channel());
        rightText.setText(models.getNext_channel());
        audioText.setText(models.getAudio_track());
        epgText.setText(models.getEpg());
        vodText.setText(models.getMovies());
        searchLabelText.setText(models.getSearch());
        seriesText.setText(models.getSeries());
        favText.setText(models.getFavorite());
        subtitleText.setText(models.getSubtitle());
        lockText.setText(models.getLock_channel());


        // One listener serves all eight buttons, so moving focus along the row keeps restarting
        // the hide timer in onFocusChange.
        overlayEpgButton.setOnFocusChangeListener(this);
        vodButton.setOnFocusChangeListener(this);
        seriesButton.setOnFocusChangeListener(this);
        favoriteIconButton.setOnFocusChangeListener(this);
        searchButton.setOnFocusChangeListener(this);
        subtitleButton.setOnFocusChangeListener(this);
        audioButton.setOnFocusChangeListener(this);
        lockButton.setOnFocusChangeListener(this);

        // Clicks on these buttons all reach onClick, which dispatches on the view id.
        overlayEpgButton.setOnClickListener(this);
        vodButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);
        favoriteIconButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        subtitleButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);

    }

    @Override
    public final void onClick(View v) {
        // Dispatches overlay and side-button clicks by view id; an id that matches no branch does
        // nothing.
        if (v.getId()==R.id.btn_catch_up || v.getId()==R.id.image_epg){
            openEpgFragment();
        }else if (v.getId()==R.id.image_vod){
            openFilms();
        }else if (v.getId()==R.id.image_series){
            openSeries();
        }else if (v.getId()==R.id.image_search){
            // Search first closes the overlay in the same state BACK leaves it in: overlay gone,
            // button row hidden and focusState 2.
            overlayView.setVisibility(View.GONE);focusState = 2;setOverlayVisible(false);
            showSearchDialog();
        }else if (v.getId()==R.id.btn_fav){
            // btn_fav acts on the browse-grid channel at savedPositions[1] and is guarded against
            // an empty list or an index past the end. image_fav below acts on currentChannel with
            // selectedPositions[1] instead.
            if (!channels.isEmpty() && savedPositions[1]<channels.size()) {
                EPGChannel epgChannel = (EPGChannel) channels.get(savedPositions[1]);
                if (epgChannel != null) {
                    toggleFavorite(epgChannel, savedPositions[1]);
                    updateFavoriteState(!epgChannel.is_favorite());
                    if (epgChannel.is_favorite()) {
                        Toast.makeText(getContext(), models.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), models.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }else if (v.getId()==R.id.image_fav) {
            if (currentChannel != null) {
                toggleFavorite(currentChannel, selectedPositions[1]);
                updateFavoriteState(!currentChannel.is_favorite());
                if (currentChannel.is_favorite()) {
                    Toast.makeText(getContext(), models.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), models.getChannel_added_to_fav(), Toast.LENGTH_SHORT).show();
                }
            }

        }else if (v.getId()==R.id.image_subtitle){
            showSubtitleTracks();
        } else if (v.getId()==R.id.image_audio){
            showAudioTrackDialog();
        }else if (v.getId()==R.id.image_lock){

            // A toast refuses the change when NativeBridge2.isCategoryLocked reports the channel's
            // category as locked. Otherwise a locked channel goes through showChannelLockDialog
            // with the argument 4, and an unlocked one is toggled at once, with the icon and toast
            // following is_locked() read after the toggle.
            if (currentChannel!= null) {
                if (NativeBridge2.isCategoryLocked(helper, currentChannel.getCategory_id(), currentChannel.getCategory_name())) {
                    Toast.makeText(getContext(), models.getChannel_locked_default(), Toast.LENGTH_SHORT).show();
                } else {
                    if (currentChannel.is_locked()) {
                        showChannelLockDialog(currentChannel, selectedPositions[1], 4);
                    } else {
                        toggleChannelLock(currentChannel, selectedPositions[1]);
                        updateLockIcon(!currentChannel.is_locked());
                        if (currentChannel.is_locked()) {
                            Toast.makeText(getContext(), models.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), models.getChannel_locked(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

        }
    }
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        if(hasFocus){

            handler.removeCallbacks(hideRunnable);
            scheduleHideOverlay();
        }
    }

    @Override
    public final void setOverlayVisible(boolean imagesVisible) {

        if (imagesVisible){
            buttonsLayout.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.GONE);
            overlayEpgButton.requestFocus();

        }else {
            buttonsLayout.setVisibility(View.GONE);
            actionsLayout.setVisibility(View.VISIBLE);
        }

    }
}
