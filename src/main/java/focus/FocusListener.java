package focus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import shadeed.xplayer.R;

/**
 * Focus of a row in the dialogs' lists (kind 3: the language list): the focused row is
 * highlighted.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public FocusListener(int kind, RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Both focus states set the background, so a recycled holder keeps no other row's
        // highlight. kind is not read.
        holder.itemView.setBackgroundResource(hasFocus ? R.drawable.live_item_focus_bg : R.color.trans_parent);
    }
}
