/*
 * Field holder for a programme row. The constructor assigns nothing, and ListAdapter fills only
 * timeView and titleView, leaving the image fields null.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class EpgItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView timeView;
    public TextView titleView;
    public ImageView posterView, iconView, logoView, thumbView, badgeView;
    public EpgItemViewHolder(View itemView) {
        super(itemView);
    }
}
