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
 * Holds the views of the series detail layout as final fields, under the names the season screen
 * reads where it reads them; each field is set once in the constructor.
 */
public abstract class SeriesDetailBinding extends ViewDataBinding {

    /**
     * The fields are public and final, so callers read the views straight off the binding and none
     * can be replaced after construction.
     */
    public final TextView actor;

    public final ImageButton btnBack;

    public final AppCompatButton btnFav;

    public final AppCompatButton btnPlay;

    public final AppCompatButton btnTrailer;

    public final TextView description;

    public final TextView director;

    public final TextView genre;

    public final ImageView imBackground;

    public final ImageView imCertificate;

    public final ImageView imClock;

    public final ImageView imageLogo;

    public final ImageView favIcon;

    public final LinearLayout layGenre;

    public final LiveHorizontalGridView episodesList;

    public final LiveHorizontalGridView seasonsList;

    public final ScrollView scrollviewDescription;

    public final TextView title;

    public final TextView tvAge;

    public final TextView tvCodec;

    public final TextView tvDurationCountSeason;

    public final TextView tvRate;

    public final TextView tvRelease;

    public final TextView seriesHeader;

    /**
     * The parameter order follows SeriesDetailBindingImpl's; episodesList is recycler_episodes and
     * seasonsList recycler_seasons.
     */
    public SeriesDetailBinding(View view, TextView actor, ImageButton btnBack, AppCompatButton btnFav, AppCompatButton btnPlay, AppCompatButton btnTrailer, TextView description, TextView director, TextView genre, ImageView imBackground, ImageView imCertificate, ImageView imClock, ImageView imageLogo, ImageView favIcon, LinearLayout layGenre, LiveHorizontalGridView episodesList, LiveHorizontalGridView seasonsList, ScrollView scrollviewDescription, TextView title, TextView tvAge, TextView tvCodec, TextView tvDurationCountSeason, TextView tvRate, TextView tvRelease, TextView seriesHeader) {
        // A null binding component and 0 observable variables, as this binding holds only views.
        super(null, view, 0);
        // Each field takes the parameter in the same position, and neighbours often share a type
        // (three AppCompatButtons, then three TextViews, five ImageViews and seven TextViews from
        // title on), so a call with two of them swapped still compiles and binds the wrong view to
        // that name.
        this.actor = actor;
        this.btnBack = btnBack;
        this.btnFav = btnFav;
        this.btnPlay = btnPlay;
        this.btnTrailer = btnTrailer;
        this.description = description;
        this.director = director;
        this.genre = genre;
        this.imBackground = imBackground;
        this.imCertificate = imCertificate;
        this.imClock = imClock;
        this.imageLogo = imageLogo;
        this.favIcon = favIcon;
        this.layGenre = layGenre;
        // The two grids have the same type and sit side by side in the call, so only their order
        // keeps the episode list and the season list apart.
        this.episodesList = episodesList;
        this.seasonsList = seasonsList;
        this.scrollviewDescription = scrollviewDescription;
        this.title = title;
        this.tvAge = tvAge;
        this.tvCodec = tvCodec;
        this.tvDurationCountSeason = tvDurationCountSeason;
        this.tvRate = tvRate;
        this.tvRelease = tvRelease;
        this.seriesHeader = seriesHeader;
    }
}
