package uc;

import android.content.Context;
import android.widget.ImageView;

/**
 * The poster loader as the credit list and the episode strip call it; the work is done by
 * images.ImageLoader.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadRounded(Context context, ImageView view, String url, int placeholder, int error, int width, int height, int radius) {
        images.ImageLoader.load(context, view, url, placeholder, error, width, height, radius);
    }

    public static void load(Context context, ImageView view, String url, int placeholder, int error, int width, int height) {
        images.ImageLoader.load(context, view, url, placeholder, error, width, height, 0);
    }
}
