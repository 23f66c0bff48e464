package app.adapters;

import android.view.View;
import android.widget.ImageView;

import z3.v0_2;

/**
 * Holds one poster tile. `image` is filled in by MediaAdapter after the view is inflated.
 */
public final class PosterViewHolder extends v0_2 {
    public ImageView image;

    public PosterViewHolder(View view) {
        super(view);
    }
}
