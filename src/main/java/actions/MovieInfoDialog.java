/*
 * Full-screen dialog showing a title's name, description, a one-line detail row and a poster.
 * newInstance fills plain fields, and onCreateView copies them into the inflated views and starts
 * the image load with placeholder and error drawables. A tap on the click area is handled by
 * ViewClickDispatcher in mode 4.
 */
package actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import images.ImageLoader;
import shadeed.xplayer.R;

public class MovieInfoDialog extends DialogFragment {
    public ImageView imageView;
    public TextView nameView, descriptionView, resolutionView;
    public String imageUrl;
    public String titleText;
    public String descriptionText;
    public String resolutionText;
    public String extraInfo1 = "";

    public String extraInfo2 = "";

    public String extraInfo3 = "";
    public View clickView;

    /**
     * The parameter order differs from the fields: duration goes to extraInfo1, rating to
     * extraInfo2 and genre to extraInfo3.
     */
    public static MovieInfoDialog newInstance(String title, String description, String imageUrl,
                                                String resolution, String genre, String duration, String rating) {
        MovieInfoDialog fragment = new MovieInfoDialog();
        fragment.titleText = title;
        fragment.descriptionText = description;
        fragment.imageUrl = imageUrl;
        fragment.resolutionText = resolution;
        fragment.extraInfo1 = duration;
        fragment.extraInfo2 = rating;
        fragment.extraInfo3 = genre;

        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_movie_info, container, false);

        // Get references to the views using findViewById
        nameView = view.findViewById(R.id.txt_name);
        descriptionView = view.findViewById(R.id.txt_description);
        resolutionView = view.findViewById(R.id.txt_resolution);
        imageView = view.findViewById(R.id.image_movie);

        clickView = view.findViewById(R.id.view_click);
        clickView.setOnClickListener(new ViewClickDispatcher(4, this));

        // Set the values to the views
        nameView.setText(titleText);
        descriptionView.setText(descriptionText);
        // The row reads resolution, genre, duration and rating, joined by single spaces, so an
        // empty part leaves a doubled space. Example: "4K Drama 120 min 7.5".
        resolutionView.setText(resolutionText + " " + extraInfo3 + " " + extraInfo1 + " " + extraInfo2);

        // Load image using ImageLoader
        ImageLoader.load(
                getContext(),
                imageView,
                imageUrl,
                R.drawable.media_placeholder,
                R.drawable.media_error_bg,
                670,
                1000
        );

        return view;
    }
}
