package app.movieinfo;

import rendaNor.app4k.pages.movie.MovieCreditActivity;

/**
 * The listener of the credit list (ContentAdapter kind 1): it holds the credit screen, which the
 * list's click, focus and touch listeners tell which film is chosen.
 */
public final class MovieDetailsHost {
    /**
     * The only state. The credit list's listeners reach the credit screen through this field.
     */
    public final MovieCreditActivity activity;

    public MovieDetailsHost(MovieCreditActivity activity) {
        this.activity = activity;
    }
}
