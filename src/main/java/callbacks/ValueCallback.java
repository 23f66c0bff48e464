package callbacks;

import actions.CustomSortCategoriesFragment;
import actions.CustomSortFragment;

import app.adapters.DetailFragment;
import app.movieinfo.MovieInfoFragment;
import app.movieinfo.MoviesFragment;

import kotlin.jvm.functions.Function1;

import rendaNor.app4k.models.InfoSerie;
import rendaNor.app4k.models.MovieInfoResponse;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.pages.series.SeasonEpisodesFragment;

/**
 * One-argument callbacks told apart by kind, each for its target. Kinds 2 and 3: the custom sort
 * dialogs (categories, channels) keep the position of the focused row. Kind 5: a movie page gets
 * the portal's movie info. Kind 6: the movie grid shows the info of its first movie. Kind 10: a
 * series page gets the parsed series info. Kind 11: the home screen learns whether a row's first
 * poster has focus. A null argument means the request failed.
 */
public final class ValueCallback implements Function1 {
    /**
     * Picks the branch in invoke(). A kind with no case does nothing.
     */
    public final int kind;
    public final Object target;

    public ValueCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always returns null, so callers get no value back.
     */
    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 2:
                ((CustomSortCategoriesFragment) target).selectedPosition = (Integer) value;
                return null;
            case 3:
                ((CustomSortFragment) target).selectedPosition = (Integer) value;
                return null;
            case 5:
                ((MovieInfoFragment) target).showMovieInfo((MovieInfoResponse) value);
                return null;
            case 6: {
                MoviesFragment fragment = (MoviesFragment) target;
                // The grid may have been emptied or left while the request was out.
                if (fragment.binding == null || fragment.movies == null || fragment.movies.isEmpty()) return null;
                MovieInfoResponse response = (MovieInfoResponse) value;
                // A failed request still binds the first movie, with null info, so the grid clears
                // the old details.
                fragment.bindMovieDetails(response == null ? null : response.getInfo(), (MovieModel) fragment.movies.get(0));
                return null;
            }
            case 10:
                ((SeasonEpisodesFragment) target).showSeriesInfo((InfoSerie) value);
                return null;
            case 11: {
                // Kind 11: on the home screen, left goes back to the menu only from a row's first
                // poster.
                DetailFragment fragment = (DetailFragment) target;
                // Unboxed as well: kind 11 must be given a Boolean, not null.
                fragment.activity.canReturnToMenu = (Boolean) value;
                return null;
            }
            default:
                return null;
        }
    }
}
