package images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads an image address into a view with Glide, showing the placeholder while it loads and the
 * error drawable when the address is empty or fails; the image is fitted to the given size and,
 * where a radius is given, its corners are rounded.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, ImageView view, String url, int placeholder, int error, int width, int height, int radius) {
        // Nothing is loaded without a context or a view, and the view is left as it was.
        if (context == null || view == null) return;
        // An empty address shows the error drawable at once, with no request.
        if (url == null || url.isEmpty()) {
            view.setImageResource(error);
            return;
        }
        // override decodes at width x height pixels.
        RequestBuilder<Drawable> request = Glide.with(context).load(url).placeholder(placeholder).error(error).override(width, height);
        if (radius > 0) {
            // Crop first and round second, so the corners are rounded on the fitted image.
            request = request.transform(new CenterCrop(), new RoundedCorners(radius));
        } else {
            request = request.centerCrop();
        }
        request.into(view);
    }

    /** The same with square corners. */
    public static void load(Context context, ImageView view, String url, int placeholder, int error, int width, int height) {
        // A radius of 0 takes the plain center crop.
        load(context, view, url, placeholder, error, width, height, 0);
    }
}
