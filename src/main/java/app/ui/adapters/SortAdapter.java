/*
 * ListView adapter for sort options: each entry of items must be a CharSequence and is shown as
 * the txt_name text of an item_sort row, with row ids equal to positions.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import shadeed.xplayer.R;

public final class SortAdapter extends BaseAdapter
{
  public final List items;
  public final Context context;

    public SortAdapter(Context context,ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
   public int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; a new row is inflated on every call, taking layout params
        // from parent without being attached to it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);

            ((TextView) view.findViewById(R.id.txt_name)).setText((CharSequence) items.get(position));
        return view;
    }
}
