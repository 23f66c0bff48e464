/*
 * Refreshes a MoviesFragment held in a TaggedWrapper after a ResultConsumer job completes. It
 * reloads the categories, fetches movies with a null argument, then gives the helper the current
 * favourite movies from AppUtils. Every type value takes the same path.
 */
package app.movieinfo;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.ResultConsumer;

import wrappers.TaggedWrapper;

public final class ListRefreshCallback implements ResultConsumer {
    public final int type;
    public final TaggedWrapper holder;

    public ListRefreshCallback(TaggedWrapper holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public final void onDone() {
        MoviesFragment moviesFragment;
        switch (this.type) {
            case 0:
                moviesFragment = (MoviesFragment) this.holder.target;
                moviesFragment.loadCategories();
                moviesFragment.fetchMovies(null);
                // Favourites come from the AppUtils instance for the fragment's context and are
                // handed to the helper after the movie fetch has been started.
                moviesFragment.helper.setFavoriteMovies(AppUtils.getInstance(moviesFragment.getContext()).getFavoriteMovies());
                return;
            default:
                moviesFragment = (MoviesFragment) this.holder.target;
                moviesFragment.loadCategories();
                moviesFragment.fetchMovies(null);
                moviesFragment.helper.setFavoriteMovies(AppUtils.getInstance(moviesFragment.getContext()).getFavoriteMovies());
                return;
        }
    }
}
