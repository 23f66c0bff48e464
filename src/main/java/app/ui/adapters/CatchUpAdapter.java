package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.adapters.ItemClickListener;
import app.adapters.ItemFocusListener;
import app.util.AppUtils;

import shadeed.xplayer.R;

import rendaNor.app4k.models.CatchUpEpg;

/**
 * Programme grid of the catch-up and EPG screens: start time and title of each programme, the one
 * on now (nowPlayingPosition, -1 for none) in yellow. Focus and clicks go to the listener.
 */
public final class CatchUpAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final SimpleDateFormat timeFormat;
    public List items;
    public final kotlin.jvm.functions.Function3 listener;
    /**
     * -1 matches no row, so with the default no programme is shown in yellow.
     */
    public int nowPlayingPosition = -1;

    /** twelveHour picks "hh:mm a" over "HH:mm" for the start times. */
    public CatchUpAdapter(Context context, boolean twelveHour, List items, kotlin.jvm.functions.Function3 listener) {
        this.context = context;
        // Uses the device's default locale and time zone. A 21:30 start shows as "09:30 PM" or as
        // "21:30".
        this.timeFormat = new SimpleDateFormat(twelveHour ? "hh:mm a" : "HH:mm");
        this.items = items;
        this.listener = listener;
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /** Redraws one row; a position outside the list (-1 when nothing is on now) is ignored. */
    public final void refreshItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any items arrive.
        return items == null ? 0 : items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CatchUpHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_epg, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CatchUpHolder holder = (CatchUpHolder) viewHolder;
        CatchUpEpg epg = (CatchUpEpg) items.get(position);
        // Start timestamps are in seconds and Date takes milliseconds, so 1,800 becomes 1,800,000.
        holder.timeView.setText(timeFormat.format(new Date(epg.getStart_timestamp() * 1000L)));
        holder.titleView.setText(AppUtils.decodeBase64(epg.getTitle()));
        // The color is set on every bind, whichever way it goes, because rows are recycled.
        int color = context.getResources().getColor(position == nowPlayingPosition ? R.color.yellow : R.color.white);
        holder.timeView.setTextColor(color);
        holder.titleView.setTextColor(color);
        // Both listeners capture position and epg at bind time. They go stale if items change
        // without a rebind.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, epg, 9));
        holder.itemView.setOnFocusChangeListener(new ItemFocusListener(this, epg, position, holder, 5));
    }
}
