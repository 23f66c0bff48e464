/*
 * Records on the host activity whether a left key press may go back to the menu, updating the flag
 * as each info-page button gains focus. Kind 1 and kind 2 set canReturnToMenu to false; kind 0 and
 * every other kind set it to true. MovieInfoFragment.handleKeyEvent reads the flag for DPAD_LEFT.
 * Losing focus changes nothing, so the flag keeps the value set by the button that gained focus
 * last.
 */
package app.movieinfo;

import rendaNor.app4k.base.Marker;
import rendaNor.app4k.pages.MainActivity;

public final class InfoButtonFocusListener implements android.view.View.OnFocusChangeListener {

    public final int kind;

    public final MovieInfoFragment owner;

    public InfoButtonFocusListener(MovieInfoFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(android.view.View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                MovieInfoFragment owner = this.owner;
                if (hasFocus) {
                    Marker marker = owner.host;
                    // A null host leaves the flag alone. A non-null host is cast to MainActivity,
                    // so the host must be one.
                    if (marker != null) {
                        ((MainActivity) marker).canReturnToMenu = true;
                    }
                }
                return;
            }
            case 1: {
                MovieInfoFragment owner = this.owner;
                if (hasFocus) {
                    Marker marker = owner.host;
                    if (marker != null) {
                        ((MainActivity) marker).canReturnToMenu = false;
                    }
                }
                return;
            }
            case 2: {
                MovieInfoFragment owner = this.owner;
                if (hasFocus) {
                    Marker marker = owner.host;
                    if (marker != null) {
                        ((MainActivity) marker).canReturnToMenu = false;
                    }
                }
                return;
            }
            default: {
                MovieInfoFragment owner = this.owner;
                if (hasFocus) {
                    Marker marker = owner.host;
                    if (marker != null) {
                        ((MainActivity) marker).canReturnToMenu = true;
                    }
                }
                return;
            }
        }
    }
}
