/*
 * Focus listener for one credit row of a ContentAdapter. When the row gains focus, it enlarges and
 * highlights the logo, marks the title selected, and asks the MovieCreditActivity held by the
 * adapter's MovieDetailsHost to show this credit. When the row loses focus, it restores the
 * resting look.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

import shadeed.xplayer.R;

import rendaNor.app4k.models.MovieCreditModel;
import rendaNor.app4k.pages.movie.MovieCreditActivity;

import app.movieinfo.MovieDetailsHost;

public final class CreditFocusListener implements View.OnFocusChangeListener {
    public final MovieHolder holder;
    public final ContentAdapter host;
    public final MovieCreditModel model;

    public CreditFocusListener(final ContentAdapter host, final MovieHolder holder, final MovieCreditModel model, int position) {
        this.host = host;
        this.holder = holder;
        this.model = model;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        MovieHolder holder = this.holder;
        TextView title = holder.titleView;
        View logoView = holder.logoView;
        if (isFocused) {
            logoView.setScaleX(1.0F);
            logoView.setScaleY(1.0F);
            title.setSelected(true);
            logoView.setBackgroundResource(R.drawable.video_selected_bg);
            // The adapter's listener must be a MovieDetailsHost, or this cast throws
            // ClassCastException; the credit is shown again on every focus gain.
            MovieCreditActivity activity = ((MovieDetailsHost)this.host.listener).activity;
            activity.showCredit(this.model);
        } else {
            // A scale of 0.95 at rest against 1.0 when focused gives the focused logo a slight
            // zoom.
            logoView.setScaleX(0.95F);
            logoView.setScaleY(0.95F);
            title.setSelected(false);
            logoView.setBackgroundResource(R.drawable.video_bg);
        }
    }
}
