/*
 * Defers an episode image load until the image view is about to draw, then sizes the request to
 * its measured width and height.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import shadeed.xplayer.R;

public final class ImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final EpisodeAdapter adapter;
    public final EpisodeHolder holder;
    public final String imageUrl;

    public ImagePreDrawListener(EpisodeAdapter episodeAdapter, EpisodeHolder episodeHolder, String url) {
        this.adapter = episodeAdapter;
        this.holder = episodeHolder;
        this.imageUrl = url;
    }

    @Override
    public final boolean onPreDraw() {
        EpisodeHolder holder = this.holder;
        // The listener removes itself first, so it runs once per registration even when nothing is
        // loaded.
        holder.episodeImage.getViewTreeObserver().removeOnPreDrawListener(this);
        // A zero width or height skips the load and leaves the image as it is.
        if (holder.episodeImage.getWidth() > 0 && holder.episodeImage.getHeight() > 0) {
            Context context = this.adapter.context;
            ImageView imageView = holder.episodeImage;
            int width = imageView.getWidth();
            int height = holder.episodeImage.getHeight();
            images.ImageLoader.load(context, imageView, this.imageUrl, R.drawable.episode_error_bg, R.drawable.episode_error_bg, width, height, 12);
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
