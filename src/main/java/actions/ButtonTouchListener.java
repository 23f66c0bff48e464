package actions;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import shadeed.xplayer.R;

import rendaNor.app4k.pages.series.SeriesMobilePlayerActivity;

/**
 * Touch handling for several targets: 0 is the episode close button, 1 is "see all", any other
 * kind is a textfield.DropdownField.
 */
public final class ButtonTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ButtonTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(this.kind) {
            case 0: {
                EpisodeFragment fragment = (EpisodeFragment) this.target;
                // On ACTION_CANCEL the colour is reset, and the handler then falls through
                // with handled false.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.trans_parent));
                }

                boolean handled = true;
                // Only ACTION_DOWN is consumed, so the view keeps receiving the
                // gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.hover_color));
                } else {
                    // On ACTION_UP the colour resets and the dialog closes on release.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        fragment.closeButton.setColorFilter(fragment.getResources().getColor(R.color.trans_parent));
                        fragment.dismiss();
                    }
                    handled = false;
                }

                return handled;
            }
            case 1: {
                EpisodeFragment fragment = (EpisodeFragment) this.target;
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    fragment.seeAllLabel.setTextColor(fragment.getResources().getColor(R.color.gray));
                }

                boolean handled = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fragment.seeAllLabel.setTextColor(fragment.getResources().getColor(R.color.hover_color));
                } else {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        fragment.seeAllLabel.setTextColor(fragment.getResources().getColor(R.color.gray));
                        // Saves the playback position before finishing the player activity so it
                        // can resume later.
                        SeriesMobilePlayerActivity activity = fragment.seriesHost.activity;
                        activity.savePositionAndRelease();
                        activity.finish();
                        fragment.dismiss();
                    }
                    handled = false;
                }

                return handled;
            }
            default: {
                textfield.DropdownField delegate = (textfield.DropdownField) this.target;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Clears the flag unless the last activation was within 300 ms
                    long elapsed = SystemClock.uptimeMillis() - delegate.dropdownPopupActivatedAt;
                    // A negative elapsed time is treated like a stale one.
                    if (elapsed < 0L || elapsed > 300L) {
                        delegate.dropdownPopupDirty = false;
                    }

                    delegate.showHideDropdown();
                    // Flag and timestamp are set after showHideDropdown(), so it sees the previous state.
                    delegate.dropdownPopupDirty = true;
                    delegate.dropdownPopupActivatedAt = SystemClock.uptimeMillis();
                }

                // Never consumes the event, so normal click handling still runs.
                return false;
            }
        }
    }
}
