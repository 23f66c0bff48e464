package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import rendaNor.app4k.base.view.CustomSpinner;
import rendaNor.app4k.base.view.LiveVerticalGridView;

/**
 * Holds the views of the movie list layout as final fields; each field is set once in the
 * constructor and never reassigned.
 */
public abstract class MovieListBinding extends ViewDataBinding {

    /**
     * Assigned in the static block rather than inline; no member shown here reads it.
     */
    public static final int NONE;

    public final TextView actor;

    public final TextView description;

    public final TextView director;

    public final TextView genre;

    public final ImageView imBackground;

    public final ImageView imCertificate;

    public final ImageView imClock;

    public final ImageView imgFav;

    public final LinearLayout layGenre;

    public final LiveVerticalGridView recyclerCategory;

    public final LiveVerticalGridView recyclerMovie;

    public final CustomSpinner sortSpinner;

    public final TextView title;

    public final TextView tvAge;

    public final TextView tvCodec;

    public final TextView tvDurationCountSeason;

    public final TextView tvRate;

    public final TextView tvRelease;

    public final TextView tvTitle;

    static {
        NONE = 0;
    }

    /**
     * The parameter order must match the order of the cast arguments in the Impl constructors,
     * since both lists hold the same kinds of views and a swap would still compile.
     */
    public MovieListBinding(View view, TextView actor, TextView description, TextView director, TextView genre, ImageView imBackground, ImageView imCertificate, ImageView imClock, ImageView imgFav, LinearLayout layGenre, LiveVerticalGridView recyclerCategory, LiveVerticalGridView recyclerMovie, CustomSpinner sortSpinner, TextView title, TextView tvAge, TextView tvCodec, TextView tvDurationCountSeason, TextView tvRate, TextView tvRelease, TextView tvTitle) {
        // A null binding component and 0 observable variables, as this binding holds only views.
        super(null, view, 0);
        this.actor = actor;
        this.description = description;
        this.director = director;
        this.genre = genre;
        this.imBackground = imBackground;
        this.imCertificate = imCertificate;
        this.imClock = imClock;
        this.imgFav = imgFav;
        this.layGenre = layGenre;
        this.recyclerCategory = recyclerCategory;
        this.recyclerMovie = recyclerMovie;
        this.sortSpinner = sortSpinner;
        this.title = title;
        this.tvAge = tvAge;
        this.tvCodec = tvCodec;
        this.tvDurationCountSeason = tvDurationCountSeason;
        this.tvRate = tvRate;
        this.tvRelease = tvRelease;
        this.tvTitle = tvTitle;
    }
}
