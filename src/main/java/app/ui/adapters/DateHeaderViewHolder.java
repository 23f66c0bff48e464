/*
 * Holds a date label and a bottom bar. Both are looked up by id in the constructor, so they are
 * ready as soon as the holder exists.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import shadeed.xplayer.R;

public final class DateHeaderViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView dateView;
    public final View bottomBar;

    public DateHeaderViewHolder(View itemView) {
        super(itemView);
        this.dateView = (TextView) itemView.findViewById(R.id.txt_date);
        this.bottomBar = itemView.findViewById(R.id.bottom_bar);
    }
}
