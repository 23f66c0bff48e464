package app.ui.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import recycler.BaseViewHolder;

/**
 * ExternalPlayerAdapter assigns the label from txt_name after construction.
 */
public final class CategoryViewHolder extends BaseViewHolder
{
    public CheckedTextView label;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
