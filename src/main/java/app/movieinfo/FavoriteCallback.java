/*
 * Runs once a change to the stored movie lists has finished, and brings the player activity's
 * helper up to date from the store. The kind fixed at construction picks the work. Kinds 0 and 1
 * copy the favourite movies into the helper and toast the "removed" or "added" message from the
 * activity's word models. Kind 2 and every other kind copy the recent movies through
 * saveResumeMovies and show no toast.
 */
package app.movieinfo;

import android.widget.Toast;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.ResultConsumer;
import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;

public final class FavoriteCallback implements ResultConsumer {

    public final int kind;

    public final MovieMobilePlayerActivity activity;

    public FavoriteCallback(MovieMobilePlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        switch (this.kind) {
            case 0:
                MovieMobilePlayerActivity act = this.activity;
                // The helper's copy is replaced with a fresh read from AppUtils rather than edited
                // in place, so it matches whatever the store now holds.
                act.helper.setFavoriteMovies(AppUtils.getInstance(act).getFavoriteMovies());
                Toast.makeText(act, act.models.getMovie_is_removed_from_fav(), Toast.LENGTH_SHORT).show();
                return;
            case 1:
                MovieMobilePlayerActivity act2 = this.activity;
                act2.helper.setFavoriteMovies(AppUtils.getInstance(act2).getFavoriteMovies());
                Toast.makeText(act2, act2.models.getMovie_is_added_to_fav(), Toast.LENGTH_SHORT).show();
                return;
            case 2:
                MovieMobilePlayerActivity act3 = this.activity;
                act3.helper.saveResumeMovies(AppUtils.getInstance(act3).getRecentMovies());
                return;
            default:
                MovieMobilePlayerActivity act4 = this.activity;
                act4.helper.saveResumeMovies(AppUtils.getInstance(act4).getRecentMovies());
                return;
        }
    }
}
