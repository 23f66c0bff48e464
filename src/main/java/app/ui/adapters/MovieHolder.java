/*
 * Keeps a movie-credit row's title text and logo image, looked up from the inflated view once when
 * the holder is built.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import shadeed.xplayer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class MovieHolder extends RecyclerView.ViewHolder {
    public final ImageView logoView;
    public final TextView titleView;

    public MovieHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.txt_name);
        this.logoView = (ImageView) view.findViewById(R.id.image_logo);
    }
}
