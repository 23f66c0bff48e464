package app.ui.adapters;

import android.view.View;

import java.util.List;

import actions.ActionHandler;
import rendaNor.app4k.base.LabeledIndex;
import shadeed.xplayer.R;

/**
 * Focus of a settings row: the row is highlighted, and the settings screen is told which row has
 * the focus (ActionHandler kind 6, not clicked).
 */
public final class SettingFocusListener implements View.OnFocusChangeListener {
    public final ContentAdapter adapter;
    public final int position;

    public SettingFocusListener(ContentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The background is set on every focus change, so losing focus puts the row back to
        // transparent.
        view.setBackgroundResource(hasFocus ? R.drawable.live_item_focus_bg : R.color.trans_parent);
        // Only gaining focus reports the row. adapter.data must be an ActionHandler and
        // adapter.items a List of LabeledIndex.
        if (hasFocus) {
            ((ActionHandler) adapter.data).invoke((LabeledIndex) ((List) adapter.items).get(position), position, false);
        }
    }
}
