/*
 * Tells the host it may return to the menu when the back button (mode 0) or the search field (any
 * other mode) gains focus; both modes do the same. Losing focus changes nothing, and a null host
 * is skipped.
 */
package app.search;

import android.view.View;

import rendaNor.app4k.base.Marker;
import rendaNor.app4k.pages.MainActivity;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    /**
     * 0 for the back button, 1 for the search field, as wired in onCreateView.
     */
    public final int mode;
    public final GlobalSearchFragment fragment;

    public SearchFocusListener(GlobalSearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                {
                    GlobalSearchFragment fragment = this.fragment;
                    if (hasFocus) {
                        Marker activity = fragment.activity;
                        if (activity != null) {
                            ((MainActivity) activity).canReturnToMenu = true;
                        }
                    }
                    return;
                }
            default:
                {
                    GlobalSearchFragment fragment = this.fragment;
                    if (hasFocus) {
                        Marker activity = fragment.activity;
                        if (activity != null) {
                            ((MainActivity) activity).canReturnToMenu = true;
                        }
                    }
                    return;
                }
        }
    }
}
