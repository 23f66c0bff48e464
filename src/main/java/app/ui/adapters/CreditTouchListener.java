/*
 * Touch counterpart of CreditFocusListener for a credit row. A press highlights the logo and
 * title, and a cancel restores the resting look. A release keeps the highlight and has the
 * MovieCreditActivity of the adapter's MovieDetailsHost show this credit.
 */
package app.ui.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import shadeed.xplayer.R;

import rendaNor.app4k.models.MovieCreditModel;
import rendaNor.app4k.pages.movie.MovieCreditActivity;

import app.movieinfo.MovieDetailsHost;

public final class CreditTouchListener implements View.OnTouchListener {
    public final MovieHolder holder;
    public final ContentAdapter host;
    public final MovieCreditModel model;
    
    public CreditTouchListener(final ContentAdapter host, final MovieHolder holder, final MovieCreditModel model, int position) {
        this.host = host;
        this.holder = holder;
        this.model = model;
    }

    @Override
   public boolean onTouch(View view, MotionEvent motionEvent) {
        MovieHolder holder = this.holder;
        TextView title = holder.titleView;
        View logoView = holder.logoView;


        // A cancelled gesture restores the 0.95 scale and plain background, then falls through to
        // return false.
        if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            logoView.setScaleX(0.95F);
            logoView.setScaleY(0.95F);
            title.setSelected(false);
            logoView.setBackgroundResource(R.drawable.video_bg);
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            logoView.setScaleX(1.0F);
            logoView.setScaleY(1.0F);
            title.setSelected(true);
            logoView.setBackgroundResource(R.drawable.video_selected_bg);

            // Consuming ACTION_DOWN keeps the rest of this gesture, including the ACTION_UP
            // handled below, coming to this view.
            return true;
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            logoView.setScaleX(1.0F);
            logoView.setScaleY(1.0F);
            title.setSelected(true);
            logoView.setBackgroundResource(R.drawable.video_selected_bg);
            // Requires the adapter's listener to be a MovieDetailsHost; the highlight stays on
            // after release.
            MovieCreditActivity activity = ((MovieDetailsHost)this.host.listener).activity;
            activity.showCredit(this.model);
        }

        // Returning false for the release and other events leaves them to the view's own touch
        // handling, such as its click listener.
        return false;
    }
}
