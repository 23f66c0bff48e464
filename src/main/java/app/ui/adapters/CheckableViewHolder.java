/*
 * Row holder for MultiSelectAdapter that looks up its CheckedTextView under txt_name once, in the
 * constructor, so binding needs no further lookup.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import shadeed.xplayer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CheckableViewHolder extends RecyclerView.ViewHolder
{
    public final CheckedTextView label;
    public CheckableViewHolder(View itemView) {
        super(itemView);
        label = (CheckedTextView) itemView.findViewById(R.id.txt_name);
    }
}
