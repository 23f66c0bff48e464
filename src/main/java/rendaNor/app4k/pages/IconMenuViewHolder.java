/*
 * Holder for an icon-only menu row; the adapter assigns icon right after construction, since the
 * constructor leaves it null.
 */
package rendaNor.app4k.pages;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class IconMenuViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;

    public IconMenuViewHolder(View view) {
        super(view);
    }
}
