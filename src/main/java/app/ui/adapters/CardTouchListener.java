/*
 * Turns touch events on a search result card into press visuals and a selection callback. When the
 * finger lifts, the owning CastAdapter's listener is cast to ResultSelectListener and called with
 * the bound item, its adapter position and true. The mode picks the holder type, the view that is
 * scaled and the pair of drawables used. Mode 0 is for channel cards in a CardViewHolder, mode 1
 * for series in a TitleLogoHolder, and any other value for movies in a MovieHolder. The owner,
 * holder, item and mode passed in must match, because each branch casts them without checking.
 */
package app.ui.adapters;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import shadeed.xplayer.R;

import app.search.ResultSelectListener;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import androidx.recyclerview.widget.RecyclerView;

public final class CardTouchListener implements View.OnTouchListener {
    /**
     * Realm object bound to the row. It is cast to EPGChannel, SeriesModel or MovieModel according
     * to mode.
     */
    public final io.realm.RealmObject item;

    public final RecyclerView.ViewHolder holder;
    /**
     * Adapter position captured at bind time and passed unchanged to the listener on selection.
     */
    public final int position;

    /**
     * There is no range check here, so any value other than 0 or 1 is handled as a movie card.
     */
    public final int mode;
    public final androidx.recyclerview.widget.RecyclerView.Adapter owner;

    public CardTouchListener(androidx.recyclerview.widget.RecyclerView.Adapter owner, RecyclerView.ViewHolder holder, io.realm.RealmObject item, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0:
                CastAdapter channelResults = (CastAdapter) this.owner;
                CardViewHolder cardViewHolder = (CardViewHolder) this.holder;
                TextView channelTitle = cardViewHolder.titleView;
                View channelCard = cardViewHolder.itemView;
                EPGChannel channel = (EPGChannel) this.item;
                // A cancelled gesture shrinks the card to 95% and clears the title's selected
                // state. It then reaches the ACTION_UP test below and returns false.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    channelCard.setScaleX(0.95f);
                    channelCard.setScaleY(0.95f);
                    channelTitle.setSelected(false);
                    channelCard.setBackgroundResource(R.drawable.video_selector_colored);
                }
                // Returning true on ACTION_DOWN lets this listener receive the later MOVE, UP or
                // CANCEL events of the same gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    channelCard.setScaleX(1.0f);
                    channelCard.setScaleY(1.0f);
                    channelTitle.setSelected(true);
                    channelCard.setBackgroundResource(R.drawable.video_colored_selected_bg);
                    return true;
                }
                // Any other action, such as ACTION_MOVE, changes nothing and is left unconsumed.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // The pressed look is applied again on lift, so the card stays highlighted after
                // selection in the same state as on ACTION_DOWN.
                channelCard.setScaleX(1.0f);
                channelCard.setScaleY(1.0f);
                channelTitle.setSelected(true);
                channelCard.setBackgroundResource(R.drawable.video_colored_selected_bg);
                ((ResultSelectListener)channelResults.listener).invoke(channel, this.position, true);
                // Returning false leaves the UP event unconsumed, so the view's own onTouchEvent
                // still receives it.
                return false;
            case 1:
                CastAdapter seriesResults = (CastAdapter) this.owner;
                TitleLogoHolder titleLogoHolder = (TitleLogoHolder) this.holder;
                TextView seriesTitle = titleLogoHolder.titleView;
                View seriesLogo = titleLogoHolder.logoView;
                SeriesModel seriesModel = (SeriesModel) this.item;
                // On cancel, the series and movie branches reset to video_bg rather than the
                // colored drawable used for channels.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    seriesLogo.setScaleX(0.95f);
                    seriesLogo.setScaleY(0.95f);
                    seriesTitle.setSelected(false);
                    seriesLogo.setBackgroundResource(R.drawable.video_bg);
                }
                // Same press handling as the channel branch, but the logo view is scaled instead
                // of the whole card.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    seriesLogo.setScaleX(1.0f);
                    seriesLogo.setScaleY(1.0f);
                    seriesTitle.setSelected(true);
                    seriesLogo.setBackgroundResource(R.drawable.video_selected_bg);
                    return true;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                seriesLogo.setScaleX(1.0f);
                seriesLogo.setScaleY(1.0f);
                seriesTitle.setSelected(true);
                seriesLogo.setBackgroundResource(R.drawable.video_selected_bg);
                ((ResultSelectListener)seriesResults.listener).invoke(seriesModel, this.position, true);
                return false;
            default:
                // Default branch for movies: same flow as the series branch, with the views taken
                // from a MovieHolder.
                CastAdapter movieResults = (CastAdapter) this.owner;
                MovieHolder movieHolder = (MovieHolder) this.holder;
                TextView movieTitle = movieHolder.titleView;
                View movieLogo = movieHolder.logoView;
                MovieModel movieModel = (MovieModel) this.item;
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    movieLogo.setScaleX(0.95f);
                    movieLogo.setScaleY(0.95f);
                    movieTitle.setSelected(false);
                    movieLogo.setBackgroundResource(R.drawable.video_bg);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    movieLogo.setScaleX(1.0f);
                    movieLogo.setScaleY(1.0f);
                    movieTitle.setSelected(true);
                    movieLogo.setBackgroundResource(R.drawable.video_selected_bg);
                    return true;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                movieLogo.setScaleX(1.0f);
                movieLogo.setScaleY(1.0f);
                movieTitle.setSelected(true);
                movieLogo.setBackgroundResource(R.drawable.video_selected_bg);
                ((ResultSelectListener)movieResults.listener).invoke(movieModel, this.position, true);
                return false;
        }
    }
}
