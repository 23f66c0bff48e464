package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * EpisodeHolderHost assigns the title and image after construction. This holder has no play icon.
 */
public final class EpisodeTextViewHolder extends BaseViewHolder
{
    public TextView title;
    public ImageView image;

    public EpisodeTextViewHolder(View itemView) {
        super(itemView);
    }
}
