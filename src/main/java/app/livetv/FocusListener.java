package app.livetv;

import android.view.View;

import rendaNor.app4k.pages.MainActivity;

/**
 * Focus on the live screen's EPG and favourite buttons (kind 0), the channel search field (kind 1)
 * or the category search field (kind 2): only the category column, at the left edge, lets a LEFT
 * key go back to the menu.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final BaseLiveFragment fragment;
    public final int kind;

    public FocusListener(BaseLiveFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus changes the flag, so it keeps the value set by the last focused view.
        // Nothing happens while the fragment has no activity.
        if (hasFocus && fragment.activity != null) {
            ((MainActivity) fragment.activity).canReturnToMenu = kind == 2;
        }
    }
}
