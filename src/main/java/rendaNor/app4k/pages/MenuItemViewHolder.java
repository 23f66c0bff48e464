/*
 * Holder for a text menu row; the adapter fills icon and title by view id right after
 * construction.
 */
package rendaNor.app4k.pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;

    public MenuItemViewHolder(View view) {
        super(view);
    }
}
