/*
 * Single-choice list of external player names shown as CheckedTextView rows. selectedIndex marks
 * the chosen row: binding checks it, pulls focus to it and colours it through updateBackground.
 * RowClickListener and FocusChangeListener objects, built per row with this adapter and the
 * position, receive clicks and focus changes. useFocusBorder, fixed at construction from
 * AppHelper.isTv, picks between the focus-aware and the plain background rules.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import shadeed.xplayer.R;

import rendaNor.app4k.base.helper.AppHelper;

import callbacks.PositionListener;
import androidx.recyclerview.widget.RecyclerView;

public final class ExternalPlayerAdapter extends RecyclerView.Adapter
{
    public final List items;
    public final PositionListener listener;
    public final boolean useFocusBorder;
    /**
     * Compared only against row positions, so a value past the end marks no row.
     */
    public int selectedIndex = 0;

    public ExternalPlayerAdapter(Context context, ArrayList items, int selectedIndex, PositionListener listener) {
        boolean isTv = AppHelper.isTv(context);
        this.useFocusBorder = isTv;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckedTextViewHolder viewHolder = (CheckedTextViewHolder) holder;
      CheckedTextView label =  viewHolder.label;
        View itemView;
       itemView =  viewHolder.itemView;
       label.setText((CharSequence) items.get(position));
       label.setChecked(selectedIndex == position);
       if(selectedIndex == position)
       {
           if(!itemView.isFocused()) {
               itemView.requestFocus();
           }
       }
       updateBackground(itemView,position);
        itemView.setOnClickListener(new RowClickListener(this, position, 3));
        itemView.setOnFocusChangeListener(new FocusChangeListener(this, viewHolder, position, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = app.util.ViewHelpers.inflate(viewGroup, R.layout.item_hide_category, viewGroup, false);
        CheckedTextViewHolder viewHolder = new CheckedTextViewHolder(view);
        // The label is assigned here because CheckedTextViewHolder does not look it up itself.
        viewHolder.label = (CheckedTextView) view.findViewById(R.id.txt_name);
        return viewHolder;
    }

    /**
     * On TV, the row uses live_item_focus_bg when it is selected and focused, the no-border
     * variant when only selected, the border variant when only focused, and transparent when
     * neither. Elsewhere, focus is ignored and only the selected row gets live_item_focus_bg. For
     * example, on a TV with selectedIndex 2, a focused row 0 gets live_item_focus_bg_border.
     */
    public final void updateBackground(View itemView, int position) {

        if (this.useFocusBorder) {

            if(position == this.selectedIndex)
            {
                if(itemView.isFocused())
                {
                    itemView.setBackgroundResource(R.drawable.live_item_focus_bg);
                }
                else
                {
                    itemView.setBackgroundResource(R.drawable.live_item_focus_bg_no_border);
                }

            }
            else if(itemView.isFocused())
            {
                itemView.setBackgroundResource(R.drawable.live_item_focus_bg_border);
            }
            else
            {
                itemView.setBackgroundResource(R.color.trans_parent);
            }

        }
        else if(position == this.selectedIndex)
        {
            itemView.setBackgroundResource(R.drawable.live_item_focus_bg);
        }
        else
        {
            itemView.setBackgroundResource(R.color.trans_parent);
        }

    }
}
