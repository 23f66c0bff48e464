/*
 * Receives TMDB answers for the info page. Kind 0 handles the movie's video list requested by the
 * trailer button, and every other kind handles the credits requested by showMovieInfo. On failure,
 * kind 0 shows "No Trailer" and the other kinds hide the cast row. onClick also calls onFailure
 * directly, with a null call, when the trailer request can't be built.
 */
package app.movieinfo;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.ArrayList;

import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.CastResponse;
import rendaNor.app4k.models.TMDBVideoModel;
import rendaNor.app4k.models.TMDBVideoResponse;
import app.util.AppUtils;

public final class TmdbCallback implements retrofit2.Callback {

    public final int kind;

    public final MovieInfoFragment owner;

    public TmdbCallback(MovieInfoFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable error) {
        switch (this.kind) {
            case 0:
                Toast.makeText(owner.getContext(), "No Trailer", Toast.LENGTH_SHORT).show();
                return;
            default:
                MovieInfoFragment.setCastList(owner, new ArrayList<>());
                return;
        }
    }

    @Override
    public final void onResponse(retrofit2.Call call, retrofit2.Response response) {
        switch (this.kind) {
            case 0:
                // Only the first video in the results is used. A failed, bodiless or empty answer
                // gets the same toast as a network failure.
                if (response.isSuccessful() && response.body() != null && !((TMDBVideoResponse) response.body()).getResults().isEmpty()) {
                    String key = ((TMDBVideoModel) ((TMDBVideoResponse) response.body()).getResults().get(0)).getKey();
                    // On TV the watch-page URL is sent to the app that findYoutubeApp returns.
                    // When it returns null, the user is asked to install YouTube.
                    if (AppHelper.isTv(owner.getContext())) {
                        androidx.emoji2.text.q_2 pkg = AppUtils.findYoutubeApp(owner.getContext());
                        if (pkg != null) {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + key));
                            viewIntent.setPackage(pkg.o);
                            owner.startActivity(viewIntent);
                        } else {
                            Toast.makeText(owner.getContext(), "Please install youtube App.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            // On phones the vnd.youtube: scheme hands the key to whatever app
                            // handles it, in a new cleared task kept out of recents. A failure to
                            // start is ignored.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + key));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            owner.startActivity(intent);
                        } catch (Exception e) {
                            // ignore
                        }
                    }
                } else {
                    Toast.makeText(owner.getContext(), "No Trailer", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                // The cast list from a successful answer is shown as it is. A failed or bodiless
                // answer hides the row, as a network failure does.
                if (response.body() != null && response.isSuccessful()) {
                    MovieInfoFragment.setCastList(owner, ((CastResponse) response.body()).getCast());
                } else {
                    MovieInfoFragment.setCastList(owner, new ArrayList<>());
                }
                return;
        }
    }
}
