package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import z3.BaseViewHolder;

/**
 * Holder whose views are assigned by the code that creates it.
 */
public final class TitleLogoHolder extends BaseViewHolder {
    public TextView titleView;
    public ImageView logoView;

    public TitleLogoHolder(View view) {
        super(view);
    }
}
