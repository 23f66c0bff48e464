package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the playlist screen's "add playlist" card; frameView is the card that scales and lights up with focus.
 */
public final class PortalCardViewHolder extends RecyclerView.ViewHolder {
    public final View frameView;
    public final TextView nameView;

    public PortalCardViewHolder(View itemView) {
        super(itemView);
        // frameView is itemView itself, not a child, so scaling it also scales nameView.
        frameView = itemView;
        nameView = (TextView) itemView.findViewById(shadeed.xplayer.R.id.txt_name);
    }
}
