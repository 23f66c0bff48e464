package actions;

import android.os.Handler;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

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
    
    public final Object target;
    
    public ViewClickDispatcher(int id, Object obj) {
        this.action = id;
        this.target = obj;
    }
    
    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0 -> ((AppInfoFragment)this.target).confirmListener.onConfirm();
            case 1 -> ((ConnectDialog)this.target).dismiss();
            case 2 -> ((SearchFragment)this.target).dismiss();
            case 3 -> {
                LockPasscodeFragment lock = (LockPasscodeFragment)this.target;
                if (lock.passcodeField.getText().toString().isEmpty()) {
                    lock.callback.onPrimaryAction();
                } else {
                    if (lock.passcode.equalsIgnoreCase(lock.passcodeField.getText().toString())) {
                        lock.dismiss();
                        lock.callback.onDismiss();
                    } else {
                        lock.callback.onSecondaryAction();
                        lock.passcodeField.setText("");
                    }
                }
            }
            case 4 -> ((MovieInfoFragment)this.target).dismiss();
            case 5 -> {
                NoConnectionFragment dlg = (NoConnectionFragment)this.target;
                dlg.dismiss();
                FragmentCallback callback = dlg.callback;
                int cbType = callback.kind;
                Object owner = callback.target;
                if (6 == cbType) {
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
                BaseLiveFragment lp = (LivePlayerFragment)this.target;
                if (lp.fullscreen) {
                    if (lp.overlayView.getVisibility() == View.GONE) {
                        lp.overlayView.setVisibility(View.VISIBLE);
                        Handler handler = lp.handler;
                        Runnable show = lp.hideRunnable;
                        handler.removeCallbacks(show);
                        lp.scheduleHideOverlay();
                    }
                    return;
                }
                lp.setFullscreen(true);
            }
            case 8 -> ((EpgFragment)this.target).getParentFragmentManager().popBackStack();
            case 9 -> ((GlobalSearchFragment)this.target).requireActivity().getSupportFragmentManager().popBackStack();
            case 10 -> {
                CatchUpPlayerActivity act = (CatchUpPlayerActivity)this.target;
                if (act.overlayView.getVisibility() == View.GONE) {
                    act.overlayView.setVisibility(View.VISIBLE);
                    act.handler.removeCallbacks(act.countdownRunnable);
                    act.scheduleHideOverlay();
                } else {
                    act.overlayView.setVisibility(View.GONE);
                }
            }
            case 11 -> {
                SearchField field = (SearchField)this.target;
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
                PasswordField pField = (PasswordField)this.target;
                if (pField.editText != null) {
                    int selection = pField.editText.getSelectionEnd();
                    TextView target = pField.editText;
                    if (target != null && target.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        pField.editText.setTransformationMethod(null);
                    } else {
                        pField.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selection >= 0) {
                        pField.editText.setSelection(selection);
                    }
                    pField.onVisibilityToggled();
                }
            }
            case 14 -> {
                PlayerControlView view2 = (PlayerControlView)this.target;
                view2.setFullScreenMode(!view2.fullScreenMode);
            }
            case 15 -> {
                PlayerControlView pv = ((AudioTrackSelectionAdapter)this.target).playerView;
                if (pv.player != null && pv.player.isCommandAvailable(29)) {
                    TrackSelectionParameters params = pv.player.getTrackSelectionParameters();
                    int trackType = 1;
                    TrackSelectionParameters newParams = params.buildUpon()
                                             .clearOverridesOfType(trackType)
                                             .setTrackTypeDisabled(trackType, false)
                                             .build();
                    pv.player.setTrackSelectionParameters(newParams);
                    String autoLabel = pv.getResources().getString(R.string.exo_track_selection_auto);
                    ((String[])pv.settingsAdapter.subtitles)[1] = autoLabel;
                    pv.settingsWindow.dismiss();
                }
            }
            case 16 -> {
                OptionListHolder temp = (OptionListHolder)this.target;
                PlayerControlView pv = temp.playerView;
                int adapterPosition = temp.getBindingAdapterPosition();
                View e = pv.settingsButton;
                if (adapterPosition == 0) {
                    pv.showSettingsWindow(pv.optionsAdapter, e);
                } else if (adapterPosition == 1) {
                    pv.showSettingsWindow(pv.audioAdapter, e);
                } else {
                    pv.settingsWindow.dismiss();
                }
            }
            case 17 -> {
                PlayerControlView pv = ((TextTrackSelectionAdapter)this.target).playerView;
                if (pv.player != null && pv.player.isCommandAvailable(29)) {
                    TrackSelectionParameters params = pv.player.getTrackSelectionParameters();
                    TrackSelectionParameters newParams = params.buildUpon()
                                             .clearOverridesOfType(3)
                                             .setIgnoredTextSelectionFlags(-3)
                                             .setPreferredTextLanguage(null)
                                             .setPreferredTextRoleFlags(0)
                                             .build();
                    pv.player.setTrackSelectionParameters(newParams);
                    pv.settingsWindow.dismiss();
                }
            }
            default -> {
                OverflowController ct = (OverflowController)this.target;
                ct.resetHideCallbacks();
                if (v.getId() == R.id.exo_overflow_show) {
                    ct.showAnimator.start();
                } else if (v.getId() == R.id.exo_overflow_hide) {
                    ct.hideAnimator.start();
                }
            }
        }
    }
    
} /* OnClickListener */
