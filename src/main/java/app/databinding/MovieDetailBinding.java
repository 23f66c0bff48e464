package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import rendaNor.app4k.base.view.LiveHorizontalGridView;

/**
 * Holds the views of the movie detail layout as final fields, under the names the movie info
 * screen reads; each field is set once in the constructor.
 */
public abstract class MovieDetailBinding extends ViewDataBinding {

    public final TextView txtCast;

    public final ImageButton btnBack;

    public final AppCompatButton btnFav;

    public final AppCompatButton btnPlay;

    public final AppCompatButton btnTrailer;

    public final TextView castLabel;

    public final TextView txtDescription;

    public final TextView txtDirector;

    public final TextView txtGenre;

    public final ImageView imageBackdrop;

    /**
     * Takes im_certificate, the eleventh view in the constructor order.
     */
    public final ImageView infoBadge;

    /**
     * Takes im_clock.
     */
    public final ImageView imdbView;

    public final ImageView imageLogo;

    public final ImageView favIcon;

    public final LinearLayout layGenre;

    public final LiveHorizontalGridView rvCast;

    public final ScrollView scrollView;

    public final TextView txtName;

    public final TextView txtAge;

    /**
     * Takes tv_codec.
     */
    public final TextView txtCountry;

    /**
     * Takes tv_duration_count_season.
     */
    public final TextView txtDuration;

    public final TextView ratingView;

    public final TextView txtReleaseDate;

    /**
     * Takes tv_title, the last parameter.
     */
    public final TextView movieLabel;

    /**
     * The parameter order follows the casts in MovieDetailBindingImpl (actor, btn_back, btn_fav,
     * btn_play, btn_trailer, cast_title, description, director, genre, im_background,
     * im_certificate, im_clock, image_logo, img_fav, lay_genre, recyclerview_cast,
     * scrollview_description, title, tv_age, tv_codec, tv_duration_count_season, tv_rate,
     * tv_release, tv_title).
     */
    public MovieDetailBinding(View view, TextView txtCast, ImageButton btnBack, AppCompatButton btnFav, AppCompatButton btnPlay, AppCompatButton btnTrailer, TextView castLabel, TextView txtDescription, TextView txtDirector, TextView txtGenre, ImageView imageBackdrop, ImageView infoBadge, ImageView imdbView, ImageView imageLogo, ImageView favIcon, LinearLayout layGenre, LiveHorizontalGridView rvCast, ScrollView scrollView, TextView txtName, TextView txtAge, TextView txtCountry, TextView txtDuration, TextView ratingView, TextView txtReleaseDate, TextView movieLabel) {
        // A null binding component and 0 observable variables, as this binding holds only views.
        super(null, view, 0);
        this.txtCast = txtCast;
        this.btnBack = btnBack;
        this.btnFav = btnFav;
        this.btnPlay = btnPlay;
        this.btnTrailer = btnTrailer;
        this.castLabel = castLabel;
        this.txtDescription = txtDescription;
        this.txtDirector = txtDirector;
        this.txtGenre = txtGenre;
        this.imageBackdrop = imageBackdrop;
        this.infoBadge = infoBadge;
        this.imdbView = imdbView;
        this.imageLogo = imageLogo;
        this.favIcon = favIcon;
        this.layGenre = layGenre;
        this.rvCast = rvCast;
        this.scrollView = scrollView;
        this.txtName = txtName;
        this.txtAge = txtAge;
        this.txtCountry = txtCountry;
        this.txtDuration = txtDuration;
        this.ratingView = ratingView;
        this.txtReleaseDate = txtReleaseDate;
        this.movieLabel = movieLabel;
    }
}
