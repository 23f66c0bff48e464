/*
 * Exposes the views of the movie list screen as typed fields, which a subclass fills once through
 * the constructor. The base gets no binding component and no observed fields, so the class carries
 * views only and no bound data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import rendaNor.app4k.base.view.CustomSpinner;
import rendaNor.app4k.base.view.LiveVerticalGridView;

public abstract class MovieListBinding extends ViewDataBinding {

    public static final int NONE;

    public final TextView actorText;

    public final TextView descriptionText;

    public final TextView directorText;

    public final TextView genre;

    public final ImageView backgroundImage;

    public final ImageView certificateImage;

    public final ImageView clockImage;

    public final ImageView favImage;

    public final LinearLayout genreLayout;

    public final LiveVerticalGridView categoryRecycler;

    public final LiveVerticalGridView movieRecycler;

    public final CustomSpinner sortSpinner;

    public final TextView titleText;

    public final TextView ageText;

    public final TextView tvCodec;

    public final TextView durationText;

    public final TextView rateText;

    public final TextView releaseText;

    public final TextView headerTitleText;

    static {
        // NONE is set in a static block, so it is not a compile-time constant and is read at run
        // time rather than inlined as 0.
        NONE = 0;
    }

    /**
     * Several fields differ from their parameter names, so argument order decides where each view
     * goes: title fills titleText, tvTitle fills headerTitleText, and tvDurationCountSeason fills
     * durationText. Swapping two TextView arguments of the same type still compiles but wires the
     * wrong view.
     */
    public MovieListBinding(View view, TextView actor, TextView description, TextView director, TextView genre, ImageView imBackground, ImageView imCertificate, ImageView imClock, ImageView imgFav, LinearLayout layGenre, LiveVerticalGridView recyclerCategory, LiveVerticalGridView recyclerMovie, CustomSpinner sortSpinner, TextView title, TextView tvAge, TextView tvCodec, TextView tvDurationCountSeason, TextView tvRate, TextView tvRelease, TextView tvTitle) {
        super(null, view, 0);
        this.actorText = actor;
        this.descriptionText = description;
        this.directorText = director;
        this.genre = genre;
        this.backgroundImage = imBackground;
        this.certificateImage = imCertificate;
        this.clockImage = imClock;
        this.favImage = imgFav;
        this.genreLayout = layGenre;
        this.categoryRecycler = recyclerCategory;
        this.movieRecycler = recyclerMovie;
        this.sortSpinner = sortSpinner;
        this.titleText = title;
        this.ageText = tvAge;
        this.tvCodec = tvCodec;
        this.durationText = tvDurationCountSeason;
        this.rateText = tvRate;
        this.releaseText = tvRelease;
        this.headerTitleText = tvTitle;
    }
}
