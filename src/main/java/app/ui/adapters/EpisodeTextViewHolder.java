package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * PlayerEpisodeAdapter assigns the title and image after construction. This holder has no play icon.
 */
public final class EpisodeTextViewHolder extends RecyclerView.ViewHolder
{
    public TextView title;
    public ImageView image;

    public EpisodeTextViewHolder(View itemView) {
        super(itemView);
    }
}
