/*
 * Callback run with a loaded detail result that fills a detail screen according to kind. Kinds 0
 * and 1 write straight into DetailFragment's binding for a series or a movie, choosing backdrops
 * by fallback order and formatting the release year, season count or duration. Kind 3 hands the
 * unwrapped info to MoviesFragment, any kind not 0 to 3 hands it to SeriesFragment, and kind 2
 * only removes a pending callback from a handler. Only kind 2 returns Unit.INSTANCE; the others
 * return null.
 */
package app.adapters;

import android.view.View;

import app.movieinfo.MoviesFragment;
import app.util.AppUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rendaNor.app4k.models.InfoSerie;
import rendaNor.app4k.models.MovieInfo;
import rendaNor.app4k.models.MovieInfoResponse;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.series.SeriesFragment;

import x7.x_2;

/**
 * Function1 whose case is chosen by kind; owner and data are cast per case, and result is what was
 * loaded.
 */
public final class DetailBinder implements Function1 {
    /**
     * 0 is a series on DetailFragment, 1 a movie on DetailFragment, 2 a handler removal, 3 a movie
     * on MoviesFragment, and anything else a series on SeriesFragment.
     */
    public final int kind;
    public final Object owner;
    /**
     * The model being shown, or for kind 2 the callback to remove; result carries the loaded info
     * for the other kinds.
     */
    public final Object data;

    public DetailBinder(Object owner, int kind, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final Object invoke(Object result) {
        String seasonsText;
        switch (kind) {
            case 0: {
                // Bind series details: backdrops and metadata.
                DetailFragment fragment = (DetailFragment) owner;
                SeriesModel series = (SeriesModel) data;
                InfoSerie infoSerie = (InfoSerie) result;
                // Backdrops fall back in order: the info's backdrop paths, then the series image,
                // then its stream icon. Example: no info and an empty image but a set stream icon
                // give a one-item list holding that icon; if all are missing, the list stays empty
                // and is still passed on.
                ArrayList<String> backdrops = new ArrayList<>();
                if (series != null) {
                    if (infoSerie != null) {
                        backdrops.addAll(infoSerie.getInfo().getBackdrop_path());
                    }
                    if (backdrops.isEmpty()) {
                        if (series.getImage() != null && !series.getImage().isEmpty()) {
                            backdrops.add(series.getImage());
                        } else if (series.getStream_icon() != null && !series.getStream_icon().isEmpty()) {
                            backdrops.add(series.getStream_icon());
                        }
                    }
                }
                fragment.setBackdropImages(backdrops);
                if (series.isIs_favorite()) {
                    fragment.binding.favoriteIcon.setVisibility(View.VISIBLE);
                } else {
                    fragment.binding.favoriteIcon.setVisibility(View.GONE);
                }
                // The placeholder is hidden for a series, while the movie case shows it.
                fragment.binding.placeholder.setVisibility(View.GONE);
                fragment.binding.titleView.setText(series.getName());
                fragment.binding.plotView.setText(series.getPlot());
                // An empty genre hides the whole genre container instead of showing a blank label.
                if (series.getGenre().isEmpty()) {
                    fragment.binding.genreContainer.setVisibility(View.GONE);
                } else {
                    fragment.binding.genreContainer.setVisibility(View.VISIBLE);
                    fragment.binding.genreView.setText(series.getGenre());
                }
                // Only the year before the first dash is shown, followed by a bullet: a release
                // date of 2019-05-01 gives "2019 •", and a null date or one starting with a dash
                // gives empty text.
                fragment.binding.releaseView.setText((series.getReleaseDate() == null || series.getReleaseDate().split("-")[0].isEmpty()) ? "" : series.getReleaseDate().split("-")[0] + " •");
                // With seasons known, their count goes to AppUtils.formatPluralLabel together with
                // the singular and plural season labels from fragment.models, each prefixed with a
                // space. Otherwise the text is "1 " plus the singular label, so a series without
                // season data is shown as having one season.
                if (infoSerie != null && infoSerie.getSeasons() != null && !infoSerie.getSeasons().isEmpty()) {
                    fragment.binding.seasonsView.setVisibility(View.VISIBLE);
                    int size = infoSerie.getSeasons().size();
                    StringBuilder sb = new StringBuilder(" ");
                    sb.append(fragment.models.getSeason());
                    StringBuilder sb2 = new StringBuilder(" ");
                    sb2.append(fragment.models.getSeasons());
                    seasonsText = AppUtils.formatPluralLabel(sb.toString(), size, sb2.toString());
                } else {
                    fragment.binding.seasonsView.setVisibility(View.VISIBLE);
                    StringBuilder sb3 = new StringBuilder("1 ");
                    sb3.append(fragment.models.getSeason());
                    seasonsText = sb3.toString();
                }
                fragment.binding.seasonsView.setText(seasonsText);
                // The HD badge text is fixed and set on every bind.
                fragment.binding.hdBadge.setText("HD");
                AppUtils.setTextOrHide(fragment.binding.ageView, series.getAge());
                // The rating is turned into text with String.valueOf before it goes through
                // setTextOrHide like the other fields.
                AppUtils.setTextOrHide(fragment.binding.ratingView, String.valueOf(series.getRating()));
                AppUtils.setTextOrHide(fragment.binding.castView, series.getCast());
                AppUtils.setTextOrHide(fragment.binding.directorView, series.getDirector());
                return null;
            }
            case 1: {
                // Bind movie details: resolve info, then fill the detail view.
                DetailFragment fragment = (DetailFragment) owner;
                MovieModel movie = (MovieModel) data;
                MovieInfoResponse infoResponse = (MovieInfoResponse) result;
                MovieInfo movieInfo = null;
                // Nothing is bound when the binding is null, or when the movie is null or fails
                // isValid.
                if (fragment.binding != null) {
                    if (infoResponse != null) {
                        movieInfo = infoResponse.getInfo();
                    }
                    if (movie != null && movie.isValid()) {
                        ArrayList<String> backdrops = new ArrayList<>();
                        // Movie backdrops use the first non-empty of backdrop paths, big cover and
                        // movie image. With no info at all the stream icon is used, but info with
                        // all three empty leaves the list empty.
                        if (movieInfo != null) {
                            if (movieInfo.getBackdropPath() != null && !movieInfo.getBackdropPath().isEmpty()) {
                                backdrops.addAll(movieInfo.getBackdropPath());
                            } else if (movieInfo.getCoverBig() != null && !movieInfo.getCoverBig().isEmpty()) {
                                backdrops.add(movieInfo.getCoverBig());
                            } else if (movieInfo.getMovieImage() != null && !movieInfo.getMovieImage().isEmpty()) {
                                backdrops.add(movieInfo.getMovieImage());
                            }
                        } else {
                            backdrops.add(movie.getStreamIcon());
                        }
                        fragment.setBackdropImages(backdrops);
                        if (movie.isIs_favorite()) {
                            fragment.binding.favoriteIcon.setVisibility(View.VISIBLE);
                        } else {
                            fragment.binding.favoriteIcon.setVisibility(View.GONE);
                        }
                        fragment.binding.placeholder.setVisibility(View.VISIBLE);
                        fragment.binding.titleView.setText(movie.getName());
                        // Without info, only the backdrops, favorite icon, placeholder and title
                        // change; the plot, genre, release, duration and credit views keep what
                        // they showed before.
                        if (movieInfo != null) {
                            fragment.binding.plotView.setText(movieInfo.getPlot());
                            if (movieInfo.getGenre().isEmpty()) {
                                fragment.binding.genreContainer.setVisibility(View.GONE);
                            } else {
                                fragment.binding.genreContainer.setVisibility(View.VISIBLE);
                                fragment.binding.genreView.setText(movieInfo.getGenre());
                            }
                            // Same year extraction as the series case, but without the trailing
                            // bullet.
                            fragment.binding.releaseView.setText((movieInfo.getReleasedate() == null || movieInfo.getReleasedate().split("-")[0].isEmpty()) ? "" : movieInfo.getReleasedate().split("-")[0]);
                            String[] time = new String[0];
                            if (movieInfo.getDuration() != null) {
                                time = movieInfo.getDuration().split(":");
                            }
                            // A duration with three colon-separated parts is reformatted without
                            // seconds: 01:45:30 gives "1h 45m", since parseInt drops the leading
                            // zero. Any other shape, such as 105, is passed on as it is, and the
                            // duration is shown in the seasons view.
                            if (time.length > 2) {
                                AppUtils.setTextOrHide(fragment.binding.seasonsView, Integer.parseInt(time[0]) + "h " + Integer.parseInt(time[1]) + "m");
                            } else {
                                AppUtils.setTextOrHide(fragment.binding.seasonsView, movieInfo.getDuration());
                            }
                            AppUtils.setTextOrHide(fragment.binding.ageView, movieInfo.getAge());
                            AppUtils.setTextOrHide(fragment.binding.ratingView, movieInfo.getRating());
                            AppUtils.setTextOrHide(fragment.binding.castView, movieInfo.getActors());
                            AppUtils.setTextOrHide(fragment.binding.directorView, movieInfo.getDirector());
                            // A missing MPAA rating hides the icon; otherwise the icon is set and
                            // shown.
                            if (movieInfo.getRatingMpaa() == null) {
                                fragment.binding.mpaaIcon.setVisibility(View.GONE);
                                return null;
                            }
                            // getCertificationIcon returns the drawable resource for the MPAA
                            // rating text.
                            fragment.binding.mpaaIcon.setImageResource(AppUtils.getCertificationIcon(movieInfo.getRatingMpaa()));
                            fragment.binding.mpaaIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return null;
            }
            // The handler drops every pending post of the data callback, and Unit.INSTANCE
            // satisfies the Kotlin function type.
            case 2: {
                // Remove the pending callback from the handler.
                ((database.HandlerDispatcher) owner).handler.removeCallbacks((x_2) data);
                return Unit.INSTANCE;
            }
            case 3: {
                // Bind movie details.
                MoviesFragment fragment = (MoviesFragment) owner;
                MovieModel movie = (MovieModel) data;
                MovieInfoResponse infoResponse = (MovieInfoResponse) result;
                MovieInfo movieInfo = null;
                // A null response gives null info, which bindMovieDetails receives along with the
                // movie.
                if (infoResponse != null) {
                    movieInfo = infoResponse.getInfo();
                }
                fragment.bindMovieDetails(movieInfo, movie);
                return null;
            }
            default: {
                // Bind series details.
                SeriesFragment fragment = (SeriesFragment) owner;
                // Reached by any kind other than 0 to 3; the info and the series are passed
                // straight to bindSeriesDetails.
                SeriesModel series = (SeriesModel) data;
                InfoSerie infoSerie = (InfoSerie) result;
                fragment.bindSeriesDetails(infoSerie, series);
                return null;
            }
        }
    }
}
