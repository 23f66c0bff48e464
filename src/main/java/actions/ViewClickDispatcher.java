/*
 * One click listener class shared by many screens, from dialogs and live and catch-up players to
 * text fields and media3 player settings. The action picks the branch and the type that target is
 * cast to. Each branch touches only its own target, and the arrow-style switch means no branch
 * falls into the next. Pairing an action with a target of the wrong type throws ClassCastException
 * on the first click.
 */
package actions;

import android.os.Handler;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;

import com.google.android.material.datepicker.MaterialDatePicker;

import app.catchup.epg.EpgFragment;
import callbacks.FragmentCallback;
import app.livetv.BaseLiveFragment;
import app.livetv.LivePlayerFragment;
import playerui.OptionListHolder;
import playerui.OverflowController;
import playerui.AudioTrackSelectionAdapter;
import playerui.PlayerControlView;
import playerui.TextTrackSelectionAdapter;
import app.search.GlobalSearchFragment;
import textfield.DropdownField;
import textfield.PasswordField;
import textfield.SearchField;

import shadeed.xplayer.R;

import rendaNor.app4k.pages.catchup.CatchUpPlayerActivity;
import rendaNor.app4k.pages.playlist.PlaylistActivity;

public final class ViewClickDispatcher implements View.OnClickListener {
    
    public final int action;
    
    /**
     * Its type depends on action, as the casts in onClick show.
     */
    public final Object target;
    
    public ViewClickDispatcher(int action, Object target) {
        this.action = action;
        this.target = target;
    }
    
    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0 -> ((AppInfoFragment)this.target).confirmListener.onConfirm();
            // Actions 1, 2, 4, 8 and 9 only close their dialog or pop a back stack.
            case 1 -> ((ConnectDialog)this.target).dismiss();
            case 2 -> ((SearchFragment)this.target).dismiss();
            case 3 -> {
                // Empty input reports onPasscodeEmpty. A match ignoring case, such as ABCD for
                // abcd, dismisses before onPasscodeAccepted. A mismatch reports onPasscodeWrong
                // and clears the field for another try.
                LockPasscodeFragment dialog = (LockPasscodeFragment)this.target;
                if (dialog.passcodeField.getText().toString().isEmpty()) {
                    dialog.callback.onPasscodeEmpty();
                } else {
                    if (dialog.passcode.equalsIgnoreCase(dialog.passcodeField.getText().toString())) {
                        dialog.dismiss();
                        dialog.callback.onPasscodeAccepted();
                    } else {
                        dialog.callback.onPasscodeWrong();
                        dialog.passcodeField.setText("");
                    }
                }
            }
            case 4 -> ((MovieInfoDialog)this.target).dismiss();
            case 5 -> {
                // Dismisses first, then routes by the callback's kind: 6 calls AppInfoFragment.U
                // with its hostLabel, and any other kind casts the owner to PlaylistActivity and
                // resets currentIndex to -1.
                NoConnectionFragment dialog = (NoConnectionFragment)this.target;
                dialog.dismiss();
                FragmentCallback callback = dialog.callback;
                int kind = callback.kind;
                Object owner = callback.target;
                if (6 == kind) {
                    AppInfoFragment fragment = (AppInfoFragment) owner;
                    fragment.U(fragment.hostLabel);
                } else {
                    ((PlaylistActivity)owner).currentIndex = -1;
                }
            }
            case 6 -> {
                ((MaterialDatePicker)this.target).dismiss();
                throw null;
            }
            case 7 -> {
                // In full screen a tap only reveals a hidden overlay, removing the pending hide
                // before scheduling a new one so a single timer runs. A visible overlay is left as
                // is, and outside full screen the tap enters it.
                BaseLiveFragment fragment = (LivePlayerFragment)this.target;
                if (fragment.fullscreen) {
                    if (fragment.overlayView.getVisibility() == View.GONE) {
                        fragment.overlayView.setVisibility(View.VISIBLE);
                        Handler handler = fragment.handler;
                        Runnable hideRunnable = fragment.hideRunnable;
                        handler.removeCallbacks(hideRunnable);
                        fragment.scheduleHideOverlay();
                    }
                    return;
                }
                fragment.setFullscreen(true);
            }
            case 8 -> ((EpgFragment)this.target).getParentFragmentManager().popBackStack();
            case 9 -> ((GlobalSearchFragment)this.target).requireActivity().getSupportFragmentManager().popBackStack();
            case 10 -> {
                CatchUpPlayerActivity player = (CatchUpPlayerActivity)this.target;
                // Toggles the catch-up overlay, and showing it cancels countdownRunnable before
                // scheduling the hide again.
                if (player.overlayView.getVisibility() == View.GONE) {
                    player.overlayView.setVisibility(View.VISIBLE);
                    player.handler.removeCallbacks(player.countdownRunnable);
                    player.scheduleHideOverlay();
                } else {
                    player.overlayView.setVisibility(View.GONE);
                }
            }
            case 11 -> {
                SearchField field = (SearchField)this.target;
                // Nothing happens without an attached EditText; otherwise the text is cleared in
                // place and onTextCleared is notified.
                if (field.editText != null) {
                    Editable text = field.editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    field.onTextCleared();
                }
            }
            case 12 -> ((DropdownField)this.target).showHideDropdown();
            case 13 -> {
                PasswordField field = (PasswordField)this.target;
                if (field.editText != null) {
                    // The selection end is read before the transformation is swapped and restored
                    // after it. getSelectionEnd returns -1 with no selection, which the check
                    // below skips.
                    int selection = field.editText.getSelectionEnd();
                    TextView textView = field.editText;
                    // Shows the text when it is masked and masks it in any other case, including
                    // no transformation.
                    if (textView != null && textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        field.editText.setTransformationMethod(null);
                    } else {
                        field.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selection >= 0) {
                        field.editText.setSelection(selection);
                    }
                    field.onVisibilityToggled();
                }
            }
            case 14 -> {
                PlayerControlView playerView = (PlayerControlView)this.target;
                // Flips the mode from the view's current flag.
                playerView.setFullScreenMode(!playerView.fullScreenMode);
            }
            case 15 -> {
                PlayerControlView playerView = ((AudioTrackSelectionAdapter)this.target).playerView;
                // Acts only when a player exists and accepts track selection parameters; otherwise
                // the click leaves the window open.
                if (playerView.player != null && playerView.player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    TrackSelectionParameters params = playerView.player.getTrackSelectionParameters();
                    int trackType = C.TRACK_TYPE_AUDIO;
                    // Audio auto: audio overrides are cleared and the audio type re-enabled, then
                    // slot 1 of the settings adapter's label array shows the auto label.
                    TrackSelectionParameters newParams = params.buildUpon()
                                             .clearOverridesOfType(trackType)
                                             .setTrackTypeDisabled(trackType, false)
                                             .build();
                    playerView.player.setTrackSelectionParameters(newParams);
                    String autoLabel = playerView.getResources().getString(R.string.exo_track_selection_auto);
                    ((String[])playerView.settingsAdapter.subtitlesOrListener)[1] = autoLabel;
                    playerView.settingsWindow.dismiss();
                }
            }
            case 16 -> {
                OptionListHolder holder = (OptionListHolder)this.target;
                PlayerControlView playerView = holder.playerView;
                // Row 0 opens the options list and row 1 the audio list, both anchored at the
                // settings button. Any other row, including NO_POSITION, closes the window.
                int adapterPosition = holder.getBindingAdapterPosition();
                View anchor = playerView.settingsButton;
                if (adapterPosition == 0) {
                    playerView.showSettingsWindow(playerView.optionsAdapter, anchor);
                } else if (adapterPosition == 1) {
                    playerView.showSettingsWindow(playerView.audioAdapter, anchor);
                } else {
                    playerView.settingsWindow.dismiss();
                }
            }
            case 17 -> {
                PlayerControlView playerView = ((TextTrackSelectionAdapter)this.target).playerView;
                if (playerView.player != null && playerView.player.isCommandAvailable(Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS)) {
                    TrackSelectionParameters params = playerView.player.getTrackSelectionParameters();
                    // Text auto: text overrides, preferred language and role flags are cleared
                    // from the parameters before they are applied.
                    TrackSelectionParameters newParams = params.buildUpon()
                                             .clearOverridesOfType(C.TRACK_TYPE_TEXT)
                                             .setIgnoredTextSelectionFlags(-3)
                                             .setPreferredTextLanguage(null)
                                             .setPreferredTextRoleFlags(0)
                                             .build();
                    playerView.player.setTrackSelectionParameters(newParams);
                    playerView.settingsWindow.dismiss();
                }
            }
            default -> {
                OverflowController controller = (OverflowController)this.target;
                // Hide callbacks are reset on every click, and only the overflow show and hide
                // buttons start an animation.
                controller.resetHideCallbacks();
                if (v.getId() == R.id.exo_overflow_show) {
                    controller.showAnimator.start();
                } else if (v.getId() == R.id.exo_overflow_hide) {
                    controller.hideAnimator.start();
                }
            }
        }
    }
    
} /* OnClickListener */
