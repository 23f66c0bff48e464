package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for PlayerEpisodeAdapter mode 0. Its fields are assigned after construction.
 */
public final class EpisodePlayHolder extends RecyclerView.ViewHolder
{
    /**
     * These stay null until PlayerEpisodeAdapter.onCreateViewHolder assigns them from the inflated
     * view.
     */
    public TextView title;
    public ImageView image;
    public ImageView playIcon;

    public EpisodePlayHolder(View itemView) {
        super(itemView);
    }
}
