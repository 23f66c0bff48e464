package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import rendaNor.app4k.base.view.CustomSpinner;
import rendaNor.app4k.base.view.LiveVerticalGridView;

/**
 * Holds the views of the series list layout as final fields, under the names the series screen
 * reads; each field is set once in the constructor.
 */
public abstract class SeriesListBinding extends ViewDataBinding {

    public final TextView castText;

    public final TextView plotText;

    public final TextView directorText;

    public final TextView genreText;

    public final ImageView backdropImage;

    public final ImageView imCertificate;

    /**
     * By the constructor order this receives im_clock.
     */
    public final ImageView loadingView;

    public final ImageView favoriteIcon;

    public final LinearLayout genreContainer;

    public final LiveVerticalGridView categoryRecycler;

    public final LiveVerticalGridView seriesRecycler;

    public final CustomSpinner orderSpinner;

    /**
     * By the constructor order this is the layout's title view, while seriesTitle below receives
     * tv_title; the two names are easy to mix up.
     */
    public final TextView nameText;

    public final TextView ageText;

    public final TextView qualityText;

    /**
     * By the constructor order this receives tv_duration_count_season.
     */
    public final TextView seasonsText;

    public final TextView ratingText;

    public final TextView releaseDateText;

    public final TextView seriesTitle;

    /**
     * The parameter order follows the casts in SeriesListBindingImpl (actor, description,
     * director, genre, im_background, im_certificate, im_clock, img_fav, lay_genre,
     * recycler_category, recycler_series, sort_spinner, title, tv_age, tv_codec,
     * tv_duration_count_season, tv_rate, tv_release, tv_title).
     */
    public SeriesListBinding(View view, TextView castText, TextView plotText, TextView directorText, TextView genreText, ImageView backdropImage, ImageView imCertificate, ImageView loadingView, ImageView favoriteIcon, LinearLayout genreContainer, LiveVerticalGridView categoryRecycler, LiveVerticalGridView seriesRecycler, CustomSpinner orderSpinner, TextView nameText, TextView ageText, TextView qualityText, TextView seasonsText, TextView ratingText, TextView releaseDateText, TextView seriesTitle) {
        // A null binding component and 0 observable variables, as this binding holds only views.
        super(null, view, 0);
        // Assignments follow the parameters one to one; four TextViews open the list and seven
        // follow from nameText on, so swapping two of them still compiles and binds the wrong
        // view.
        this.castText = castText;
        this.plotText = plotText;
        this.directorText = directorText;
        this.genreText = genreText;
        this.backdropImage = backdropImage;
        this.imCertificate = imCertificate;
        this.loadingView = loadingView;
        this.favoriteIcon = favoriteIcon;
        this.genreContainer = genreContainer;
        this.categoryRecycler = categoryRecycler;
        this.seriesRecycler = seriesRecycler;
        this.orderSpinner = orderSpinner;
        this.nameText = nameText;
        this.ageText = ageText;
        this.qualityText = qualityText;
        this.seasonsText = seasonsText;
        this.ratingText = ratingText;
        this.releaseDateText = releaseDateText;
        this.seriesTitle = seriesTitle;
    }
}
