package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import z3.BaseViewHolder;

/**
 * Card holder whose views are public and are assigned by the adapter after construction.
 */
public final class CardViewHolder extends BaseViewHolder {
    public TextView titleView;
    public ImageView imageView;

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
