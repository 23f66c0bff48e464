/*
 * Holder for two text views; both fields start null and are assigned after construction.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextPairHolder extends RecyclerView.ViewHolder {
    public TextView primaryText, secondaryText;
    public TextPairHolder(View view) {
        super(view);
    }
}
