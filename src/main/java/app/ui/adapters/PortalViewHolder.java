package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a stored playlist's tile on the playlist screen; frameView is the tile that scales and lights up with focus.
 */
public final class PortalViewHolder extends RecyclerView.ViewHolder {
    public final View frameView;
    public final TextView nameView;

    public PortalViewHolder(View itemView) {
        super(itemView);
        // frameView and itemView are one view, so any effect on it also covers nameView.
        frameView = itemView;
        nameView = (TextView) itemView.findViewById(shadeed.xplayer.R.id.txt_name);
    }
}
