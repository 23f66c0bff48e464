/*
 * Serves two option callbacks of the TV movie player. As an IndexCallback it applies the chosen
 * aspect-ratio entry to the player view. As a ResultConsumer it saves the recent or favourite
 * movie list from AppUtils into appSettings, with the action value choosing the list and the
 * toast.
 */
package app.movieinfo;

import android.widget.Toast;

import actions.IndexCallback;


import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.ResultConsumer;
import rendaNor.app4k.pages.movie.MoviePlayerActivity;

public final class MoviePlayerOptionsListener implements ResultConsumer, IndexCallback {
    public final int action;
    public final MoviePlayerActivity activity;
    public MoviePlayerOptionsListener(MoviePlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        MoviePlayerActivity activity = this.activity;
        // The index is stored before the switch, so the activity keeps the selection even for
        // entries that fall to the default layout.
        activity.aspectRatioIndex = index;
        String label = (String) app.util.AppUtils.getAspectRatios(activity.words.getFill(), activity.words.getStringDefaultAlt()).get(index);
        int resizeMode;
        float aspectRatio;
        // Indexes 2 to 5 set a fixed width-to-height ratio with resize mode 2. Index 0 clears the
        // ratio with mode 3, and index 1 or any other value clears it with mode 0. For example,
        // index 3 sets 1.6 with mode 2.
        switch (index) {
            case 0:
                aspectRatio = 0.0f;
                resizeMode = 3;
                break;
            case 2:
                aspectRatio = 1.7777778f;
                resizeMode = 2;
                break;
            case 3:
                aspectRatio = 1.6f;
                resizeMode = 2;
                break;
            case 4:
                aspectRatio = 1.3333334f;
                resizeMode = 2;
                break;
            case 5:
                aspectRatio = 1.5f;
                resizeMode = 2;
                break;
            default:
                aspectRatio = 0.0f;
                resizeMode = 0;
                break;
        }
        activity.aspectRatioLayout.setAspectRatio(aspectRatio);
        activity.playerView.setResizeMode(resizeMode);
    }

    @Override
    public void onDone() {
        switch (this.action) {
            // Actions 0 and 1 both store the recent list as the resume list and show no toast.
            case 0:
                this.activity.appSettings.saveResumeMovies(AppUtils.getInstance(this.activity).getRecentMovies());
                return;
            case 1:
                this.activity.appSettings.saveResumeMovies(AppUtils.getInstance(this.activity).getRecentMovies());
                return;
            case 2:
                this.activity.appSettings.setFavoriteMovies(AppUtils.getInstance(this.activity).getFavoriteMovies());
                Toast.makeText(this.activity, this.activity.words.getMovie_is_removed_from_fav(), Toast.LENGTH_SHORT).show();
                return;
            // Action 2 reports a removal and any other action reports an addition. Both first
            // store the current favourite list.
            default:
                this.activity.appSettings.setFavoriteMovies(AppUtils.getInstance(this.activity).getFavoriteMovies());
                Toast.makeText(this.activity, this.activity.words.getMovie_is_added_to_fav(), Toast.LENGTH_SHORT).show();
        }
    }

}
