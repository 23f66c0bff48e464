package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import z3.BaseViewHolder;

/**
 * Holder whose two text views are assigned by its creator.
 */
public final class TextPairHolder extends BaseViewHolder {
    public TextView primaryText, secondaryText;
    public TextPairHolder(View view) {
        super(view);
    }
}
