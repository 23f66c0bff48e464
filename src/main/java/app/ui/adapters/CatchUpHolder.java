package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import shadeed.xplayer.R;

/**
 * One programme row of item_epg: its start time and its title.
 */
public final class CatchUpHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView timeView;
    public final TextView titleView;

    /**
     * itemView must be an item_epg row, with txt_time holding the start time and txt_name the
     * title.
     */
    public CatchUpHolder(View itemView) {
        super(itemView);
        this.timeView = (TextView) itemView.findViewById(R.id.txt_time);
        this.titleView = (TextView) itemView.findViewById(R.id.txt_name);
    }
}
