/*
 * Holds the views of one episode grid row; the fields start null and are filled by the adapter's
 * view lookups right after construction.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EpisodeHolder extends RecyclerView.ViewHolder {
    public ImageView episodeImage;
    public TextView durationView, labelView, titleView;
    public ProgressBar progressBar;
    public ImageView playIcon;

    public EpisodeHolder(View view) {
        super(view);
    }
}
