/*
 * Poster cell holder that looks up the image, favourite mark and progress bar once in its
 * constructor, so VodGridAdapter binds rows without further lookups.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import shadeed.xplayer.R;

import androidx.recyclerview.widget.RecyclerView;

public final class VodViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final ImageView favorite;
    public final ProgressBar progress;

    public VodViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image_vod);
        favorite = itemView.findViewById(R.id.image_fav);
        progress = itemView.findViewById(R.id.seekBar);
    }
}
