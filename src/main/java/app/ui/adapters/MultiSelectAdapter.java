/*
 * Checkable list of strings in which several rows can be chosen at once. Binding sets each label's
 * check from selectedPositions and colours the row through updateBackground. RowClickListener and
 * FocusChangeListener objects, built per row with this adapter and the position, handle clicks and
 * focus. useFocusBorder comes from AppHelper.isTv, and listener holds the Function1 passed in.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import shadeed.xplayer.R;

import rendaNor.app4k.base.helper.AppHelper;

import kotlin.jvm.functions.Function1;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Multi-select list of strings. selectedPositions is checked by position, not by value, so any
 * selection stays on its position when items change.
 */
public final class MultiSelectAdapter extends RecyclerView.Adapter
{
    public ArrayList items;
    public final Function1 listener;
    public final boolean useFocusBorder;
    /**
     * Holds boxed Integer positions; contains(position) autoboxes the int and matches by value, so
     * duplicates make no difference to the check.
     */
    public final ArrayList selectedPositions = new ArrayList();

    public MultiSelectAdapter(Context context, ArrayList initialItems, Function1 selectionListener) {
        this.useFocusBorder = AppHelper.isTv(context);
        items = initialItems;
        listener = selectionListener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null here, as this count has no null guard.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckableViewHolder viewHolder = (CheckableViewHolder) holder;
            CheckedTextView label = viewHolder.label;
        label.setText((CharSequence) items.get(position));
        label.setChecked(selectedPositions.contains(position));
        View row = viewHolder.itemView;
        updateBackground(row, position);
        row.setOnClickListener(new RowClickListener(this, position, 5));
        row.setOnFocusChangeListener(new FocusChangeListener(this, viewHolder, position, 5));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = app.util.ViewHelpers.inflate(parent, R.layout.item_hide_category, parent, false);
        // CheckableViewHolder finds its own label, so nothing more needs wiring here.
        return new CheckableViewHolder(view);
    }

    /**
     * Empties the selection and rebinds every row, so checks and backgrounds clear together.
     */
    public final void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Off TV, selected rows get the no-border highlight and all others are transparent. On TV, a
     * row gets live_item_focus_bg when selected and focused, the no-border variant when only
     * selected, the border variant when only focused, and transparent otherwise. For example, on a
     * TV with positions 1 and 3 selected and row 3 focused, row 3 gets live_item_focus_bg and row
     * 1 the no-border variant.
     */
    public final void updateBackground(View itemView, int position) {

        if(!this.useFocusBorder)
        {
            if(this.selectedPositions.contains(position))
            {
                itemView.setBackgroundResource(R.drawable.live_item_focus_bg_no_border);
            }
            else
            {
                itemView.setBackgroundResource(R.color.trans_parent);
            }

        }
        else if(this.selectedPositions.contains(position))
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


    /**
     * Replaces the items without clearing selectedPositions.
     */
    public final void setItems(ArrayList newItems) {
        // For example, a selection of {0} still checks row 0 of the new list after replacement.
        this.items = newItems;
        notifyDataSetChanged();
    }
}
