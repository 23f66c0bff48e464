package rendaNor.app4k.pages;

import android.view.View;
import android.widget.ImageView;

import recycler.BaseViewHolder;

/**
 * Holder for an icon-only menu row.
 */
public final class IconMenuViewHolder extends BaseViewHolder {
    public ImageView icon;

    public IconMenuViewHolder(View view) {
        super(view);
    }
}
