/*
 * Holds a category row's name text, item-count text and selection marker, looked up once from the
 * inflated view so binding code can reuse them without searching again.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import shadeed.xplayer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryHolder extends RecyclerView.ViewHolder {

    public final TextView countView;
    public final TextView nameView;
    public final View selectedView;

    public CategoryHolder(View view) {
        super(view);

        this.nameView = (TextView) view.findViewById(R.id.txt_name);
        this.countView = (TextView) view.findViewById(R.id.txt_count);
        this.selectedView = view.findViewById(R.id.view_selected);
    }
}
