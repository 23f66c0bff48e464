/*
 * Holds a card's title and image views. The constructor leaves both fields null, so whoever
 * creates the holder must assign them.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView imageView;

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
