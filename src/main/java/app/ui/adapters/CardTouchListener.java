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

/**
 * Touch feedback for search result cards; mode selects the owner, holder and item types, and these
 * must agree.
 */
public final class CardTouchListener implements View.OnTouchListener {
    public final io.realm.RealmObject item;

    public final RecyclerView.ViewHolder holder;
    public final int position;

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
                CastAdapter catchupReloadTask = (CastAdapter) this.owner;
                CardViewHolder cardViewHolder = (CardViewHolder) this.holder;
                TextView textView = cardViewHolder.titleView;
                View view = cardViewHolder.itemView;
                EPGChannel channel = (EPGChannel) this.item;
                // CANCEL shrinks the card to 95% and clears its selection; it does not return, but
                // the later checks fall through to return false.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.setScaleX(0.95f);
                    view.setScaleY(0.95f);
                    textView.setSelected(false);
                    view.setBackgroundResource(R.drawable.video_selector_colored);
                }
                // Returning true on DOWN is needed to receive the UP that follows.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view.setScaleX(1.0f);
                    view.setScaleY(1.0f);
                    textView.setSelected(true);
                    view.setBackgroundResource(R.drawable.video_colored_selected_bg);
                    return true;
                }
                // MOVE and other actions are ignored and left unconsumed.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                textView.setSelected(true);
                view.setBackgroundResource(R.drawable.video_colored_selected_bg);
                ((ResultSelectListener)catchupReloadTask.listener).invoke(channel, this.position, true);
                return false;
            case 1:
                // Same as mode 0, but the logo view is scaled and it uses the plain video
                // backgrounds.
                CastAdapter catchupReloadTask1 = (CastAdapter) this.owner;
                TitleLogoHolder titleLogoHolder = (TitleLogoHolder) this.holder;
                TextView textView1 = titleLogoHolder.titleView;
                View view1 = titleLogoHolder.logoView;
                SeriesModel seriesModel = (SeriesModel) this.item;
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view1.setScaleX(0.95f);
                    view1.setScaleY(0.95f);
                    textView1.setSelected(false);
                    view1.setBackgroundResource(R.drawable.video_bg);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view1.setScaleX(1.0f);
                    view1.setScaleY(1.0f);
                    textView1.setSelected(true);
                    view1.setBackgroundResource(R.drawable.video_selected_bg);
                    return true;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                view1.setScaleX(1.0f);
                view1.setScaleY(1.0f);
                textView1.setSelected(true);
                view1.setBackgroundResource(R.drawable.video_selected_bg);
                ((ResultSelectListener)catchupReloadTask1.listener).invoke(seriesModel, this.position, true);
                return false;
            default:
                // Every mode other than 0 and 1 is treated as a movie card.
                CastAdapter catchupReloadTask2 = (CastAdapter) this.owner;
                MovieHolder movieHolder = (MovieHolder) this.holder;
                TextView textView2 = movieHolder.titleView;
                View view2 = movieHolder.logoView;
                MovieModel movieModel = (MovieModel) this.item;
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    view2.setScaleX(0.95f);
                    view2.setScaleY(0.95f);
                    textView2.setSelected(false);
                    view2.setBackgroundResource(R.drawable.video_bg);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    view2.setScaleX(1.0f);
                    view2.setScaleY(1.0f);
                    textView2.setSelected(true);
                    view2.setBackgroundResource(R.drawable.video_selected_bg);
                    return true;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                view2.setScaleX(1.0f);
                view2.setScaleY(1.0f);
                textView2.setSelected(true);
                view2.setBackgroundResource(R.drawable.video_selected_bg);
                ((ResultSelectListener)catchupReloadTask2.listener).invoke(movieModel, this.position, true);
                return false;
        }
    }
}
