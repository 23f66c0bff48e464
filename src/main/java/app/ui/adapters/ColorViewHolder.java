package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * LanguageColorAdapter assigns the swatch and check mark after construction.
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder
{
    public ImageView color;
    public ImageView check;

    public ColorViewHolder(View itemView) {
        super(itemView);
    }
}
