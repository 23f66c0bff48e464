/*
 * RecyclerView adapter with two layouts, chosen once by kind: kind 0 shows connection entries, and
 * any other kind shows catch-up programme rows. The two untyped fields change meaning with kind.
 * For kind 0, the context field holds an ArrayList of LabeledIndex and items holds the
 * ActionHandler that RowClickListener calls on click. For other kinds, items holds the CatchUpEpg
 * list and context holds an Android Context. Both fields must be set before layout, since count
 * and bind read them directly.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import shadeed.xplayer.R;

import rendaNor.app4k.base.LabeledIndex;
import rendaNor.app4k.models.CatchUpEpg;

import app.util.AppUtils;
import androidx.recyclerview.widget.RecyclerView;

public final class ListAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction. onCreateViewHolder, onBindViewHolder and getItemCount all switch on
     * it, so the holder types always match the binding code.
     */
    public final int kind;

    public Object items;
    public Object context;

    public ListAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // In this branch context holds the entry list and must be non-null.
                return ((ArrayList)context).size();
            default:
                List<CatchUpEpg> list = (List) this.items;
                // A null programme list shows as empty instead of failing.
                if (list == null) {
                    return 0;
                }
                return list.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                ConnectViewHolder connectViewHolder = (ConnectViewHolder) holder;
                // Each bind attaches a new RowClickListener carrying this row's position,
                // replacing the listener from the holder's previous use.
                connectViewHolder.nameView.setText(((LabeledIndex)((ArrayList)context).get(position)).label);
                connectViewHolder.itemView.setOnClickListener(new RowClickListener(this, position, 0));
                return;
            default:
                EpgItemViewHolder epgItemViewHolder = (EpgItemViewHolder) holder;
                Context context = (Context) this.context;
                CatchUpEpg epgModel = ((List<CatchUpEpg>) this.items).get(position);
                TextView titleTextView = epgItemViewHolder.titleView;
                TextView timeTextView = epgItemViewHolder.timeView;
                titleTextView.setText(AppUtils.decodeBase64(epgModel.getTitle()));
                try {
                    // The L suffix makes each product a long, so a start value such as
                    // 2,000,000,000 times 1000 does not overflow int. If formatting throws, the
                    // time text keeps whatever it held before.
                    timeTextView.setText(AppUtils.formatTimestamp(epgModel.getStart_timestamp() * 1000L, context) + " ~ " + AppUtils.formatTimestamp(epgModel.getStop_timestamp() * 1000L, context));
                } catch (Exception e) {
                }
                // The first row is painted yellow and given focus. Every other row is painted
                // white explicitly, so a recycled first-row holder does not stay yellow.
                if (position == 0) {
                    titleTextView.setTextColor(context.getResources().getColor(R.color.yellow));
                    timeTextView.setTextColor(context.getResources().getColor(R.color.yellow));
                    epgItemViewHolder.itemView.requestFocus();
                    return;
                }
                titleTextView.setTextColor(context.getResources().getColor(R.color.white));
                timeTextView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.kind) {
            case 0:
                // Holder fields are filled here because these holder constructors do not look up
                // their views.
                View connectView = app.util.ViewHelpers.inflate(parent, R.layout.item_connect, parent, false);
                ConnectViewHolder connectViewHolder = new ConnectViewHolder(connectView);
                connectViewHolder.nameView = (TextView) connectView.findViewById(R.id.txt_name);
                return connectViewHolder;
            default:
                View epgView = app.util.ViewHelpers.inflate(parent, R.layout.item_epg, parent, false);
                EpgItemViewHolder epgViewHolder = new EpgItemViewHolder(epgView);
                epgViewHolder.timeView = (TextView) epgView.findViewById(R.id.txt_time);
                epgViewHolder.titleView = (TextView) epgView.findViewById(R.id.txt_name);
                return epgViewHolder;
        }
    }
}
