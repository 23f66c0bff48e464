package app.ui.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ExternalPlayerAdapter assigns the label from txt_name after construction.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder
{
    public CheckedTextView label;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }
}
