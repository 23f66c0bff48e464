package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for PlayerEpisodeAdapter mode 0. Its fields are assigned after construction.
 */
public final class ChannelHolder extends RecyclerView.ViewHolder
{
    public TextView title;
    public ImageView image;
    public ImageView playIcon;

    public ChannelHolder(View itemView) {
        super(itemView);
    }
}
