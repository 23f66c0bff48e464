/*
 * Holder for a title text and a logo image; both fields stay null until whoever creates the holder
 * assigns them.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleLogoHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView logoView;

    public TitleLogoHolder(View view) {
        super(view);
    }
}
