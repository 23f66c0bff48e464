/*
 * Two-mode picker list. In mode 0, data is a List of LanguageModel shown as checkable name rows.
 * In any other mode, data is a String array of colour strings shown as tinted swatches with a
 * check mark. selectedIndex marks the chosen row in both modes, and clicks and focus go to per-row
 * listener objects built with this adapter and the position. data, listener and selectedIndex are
 * set by the caller after construction.
 */
package app.ui.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import java.util.List;

import shadeed.xplayer.R;

import rendaNor.app4k.models.LanguageModel;

import callbacks.PositionListener;
import focus.FocusListener;
import androidx.recyclerview.widget.RecyclerView;

public final class LanguageColorAdapter extends RecyclerView.Adapter
{
    public final int mode;
    /**
     * Its type must match mode, because getItemCount and onBindViewHolder cast it unchecked; while
     * it is null the list is empty.
     */
    public Object data;
    public PositionListener listener;
    public int selectedIndex;

    public LanguageColorAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {

        switch(mode){
            case 0:
                List list = (List) this.data;
                return list == null ? 0 : list.size();
          default:
                 // Every mode other than 0 is treated as colour mode.
                 String[] colors = (String[]) this.data;
                  return colors == null ? 0 : colors.length;
        }

    }

    @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch(mode)
        {
            case 0:
                View view = app.util.ViewHelpers.inflate(viewGroup, R.layout.item_hide_category, viewGroup, false);
                CheckedTextViewHolder labelHolder = new CheckedTextViewHolder(view);
                labelHolder.label = view.findViewById(R.id.txt_name);
                // Only mode 0 returns here; every other mode falls through to the swatch layout
                // below.
                return labelHolder;
        }
        View swatchView = app.util.ViewHelpers.inflate(viewGroup, R.layout.item_subtitle_color, viewGroup, false);
        ColorViewHolder colorHolder = new ColorViewHolder(swatchView);
        colorHolder.color = (ImageView) swatchView.findViewById(R.id.image_color);
        colorHolder.check = (ImageView) swatchView.findViewById(R.id.image_check);
        return colorHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch(mode)
        {
            case 0:
                CheckedTextViewHolder labelHolder = (CheckedTextViewHolder) holder;
                CheckedTextView label = labelHolder.label;

                View itemView = labelHolder.itemView;
                Object obj = ((List) this.data).get(position);
                label.setText(((LanguageModel) obj).getName());
                label.setChecked(selectedIndex == position);
                itemView.setOnClickListener(new RowClickListener(this, position, 2));
                itemView.setOnFocusChangeListener(new FocusListener(3, labelHolder));
                // The selected language row pulls focus each time it is bound, so rebinding it
                // moves focus back to it.
                if (selectedIndex == position)
                {
                    itemView.requestFocus();
                }
                break;
         default:
                ColorViewHolder colorHolder = (ColorViewHolder) holder;
                ImageView color = colorHolder.color;
                ImageView check = colorHolder.check;
                // Color.parseColor accepts forms such as "#RRGGBB" or names such as "red" and
                // throws IllegalArgumentException for anything else, so every entry must be a
                // valid colour string.
                color.setColorFilter(Color.parseColor(((String[])this.data)[position]));
                View swatchRow = colorHolder.itemView;
                swatchRow.setOnClickListener(new RowClickListener(this, position, 6));
                swatchRow.setOnFocusChangeListener(new FocusChangeListener(this, colorHolder, position, 6));
                // Only the selected swatch shows its check mark. The others are set to GONE
                // explicitly, since a recycled holder may still show the mark from an earlier row.
                if (selectedIndex == position)
                {
                    check.setVisibility(View.VISIBLE);
                    break;
                }
                else
                {
                    check.setVisibility(View.GONE);
                    break;
                }
        }
    }


}
