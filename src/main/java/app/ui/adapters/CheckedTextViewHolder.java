package app.ui.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import recycler.BaseViewHolder;

/**
 * The label is assigned from txt_name by the adapter that creates the holder.
 */
public final class CheckedTextViewHolder extends BaseViewHolder
{
    public CheckedTextView label;

    public CheckedTextViewHolder(View itemView) {
        super(itemView);
    }
}
