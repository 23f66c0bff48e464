/*
 * Holds one poster row. MediaAdapter sets image after construction, so it stays null until then.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;

    public PosterViewHolder(View view) {
        super(view);
    }
}
