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
 * Multi-select list of strings. selectedItems is checked by position, not by value, so any
 * selection stays on its position when items change.
 */
public final class CategoryAdapter3 extends RecyclerView.Adapter
{
    public ArrayList items;
    public final Function1 listener;
    public final boolean useFocusBorder;
    public final ArrayList selectedItems = new ArrayList();
    /** The same list of selected positions, under the name the sort dialogs use. */
    public final ArrayList selectedPositions = selectedItems;

    /**
     * The TV check decides whether focus gets a border in updateBackground.
     */
    public CategoryAdapter3(Context context, ArrayList itemss, Function1 listenerr) {
        this.useFocusBorder = AppHelper.isTv(context);
        items = itemss;
        listener = listenerr;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckableViewHolder viewHolder = (CheckableViewHolder) holder;
            CheckedTextView label = viewHolder.label;
        label.setText((CharSequence) items.get(position));
        label.setChecked(selectedItems.contains(position));
        View v = viewHolder.itemView;
        updateBackground(v, position);
        v.setOnClickListener(new ItemClickListener(this, position, 5));
        v.setOnFocusChangeListener(new FocusChangeListener(this, viewHolder, position, 5));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.support.v4.media.session.ViewHelpers.inflate(parent, R.layout.item_hide_category, parent, false);
        return new CheckableViewHolder(view);
    }

    /**
     * Drops every selection and rebinds all rows so the checks and backgrounds reset.
     */
    public final void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Off TV, selection alone decides the background. On TV, selected and focused gets the full
     * focus background, selected alone gets no border, focused alone gets a border, and anything
     * else is transparent.
     */
    public final void updateBackground(View itemView, int position) {

        if(!this.useFocusBorder)
        {
            if(this.selectedItems.contains(position))
            {
                itemView.setBackgroundResource(R.drawable.live_item_focus_bg_no_border);
            }
            else
            {
                itemView.setBackgroundResource(R.color.trans_parent);
            }

        }
        else if(this.selectedItems.contains(position))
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
     * Replaces the items without clearing selectedItems.
     */
    public final void setItems(ArrayList itemss) {
        this.items = itemss;
        notifyDataSetChanged();
    }

    /** Shows the items in their new order; the selection stays on its positions until cleared. */
    public final void updateItems(ArrayList itemss) {
        setItems(itemss);
    }

    /** Clears the selection once the selected rows have moved. */
    public final void refreshSelection() {
        clearSelection();
    }

    /** Same as refreshSelection, as the favourites sort dialog calls it. */
    public final void k() {
        clearSelection();
    }
}
