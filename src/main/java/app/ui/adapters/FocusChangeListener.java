package app.ui.adapters;

import adapters.PlaylistAdapter;

import android.view.View;

import shadeed.xplayer.R;

import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MultiPurposeHandler;
import rendaNor.app4k.pages.series.SeriesFragment;
import app.movieinfo.MoviesFragment;
import callbacks.CallbackAction;
import wrappers.TaggedWrapper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Focus handler for several adapters; mode determines the casts, so it must match the owner and
 * holder types.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final int mode;
    public final androidx.recyclerview.widget.RecyclerView.Adapter owner;

    /**
     * This constructor takes position before holder; the two overloads differ only in argument
     * order.
     */
    public FocusChangeListener(PlaylistAdapter owner, int position, RecyclerView.ViewHolder holder, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    public FocusChangeListener(RecyclerView.Adapter owner, RecyclerView.ViewHolder holder, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                ContentAdapter contentAdapter8 = (ContentAdapter) this.owner;
                DateHeaderViewHolder dateHeaderViewHolder = (DateHeaderViewHolder) this.holder;
                contentAdapter8.updateItemView(dateHeaderViewHolder, this.position, hasFocus);
                return;
            case 1:
                ExternalPlayerAdapter externalPlayerAdapter = (ExternalPlayerAdapter) this.owner;
                CategoryViewHolder externalPlayerViewHolder = (CategoryViewHolder) this.holder;
                externalPlayerAdapter.updateBackground(externalPlayerViewHolder.itemView, this.position);
                return;
            case 2:
                PlaylistAdapter portalAdapter2 = (PlaylistAdapter) this.owner;
                View view2 = ((PortalViewHolder)this.holder).frameView;
                if (hasFocus) {
                    // The listener is given a null item, so only the position is reported on
                    // focus.
                    portalAdapter2.listener.invoke(null, this.position, false);
                    view2.setScaleY(1.0f);
                    view2.setScaleX(1.0f);
                    view2.setBackgroundResource(R.drawable.portal_bg_up);
                    return;
                } else {
                    // An unfocused portal tile is shown at 90%, smaller than the 95% used for
                    // posters.
                    view2.setScaleY(0.9f);
                    view2.setScaleX(0.9f);
                    view2.setBackgroundResource(R.drawable.portal_bg);
                    return;
                }
            case 3:
                PlaylistAdapter portalAdapter3 = (PlaylistAdapter) this.owner;
                View view3 = ((PortalCardViewHolder)this.holder).frameView;
                if (hasFocus) {
                    portalAdapter3.listener.invoke(null, this.position, false);
                    view3.setScaleY(1.0f);
                    view3.setScaleX(1.0f);
                    view3.setBackgroundResource(R.drawable.portal_bg_up);
                    return;
                } else {
                    view3.setScaleY(0.9f);
                    view3.setScaleX(0.9f);
                    view3.setBackgroundResource(R.drawable.portal_bg);
                    return;
                }
            case 4:
                ListAdapterState listAdapterState4 = (ListAdapterState) this.owner;
                View view4 = ((VodViewHolder)this.holder).itemView;
                if (hasFocus) {
                    view4.setScaleX(1.0f);
                    view4.setScaleY(1.0f);
                    // The target fragment's position fields are updated before the delayed task is
                    // posted, so the task sees the new focus.
                    SeriesFragment seriesHelpFragmentPlay = (SeriesFragment) ((MultiPurposeHandler)listAdapterState4.callback).target;
                    seriesHelpFragmentPlay.seriesPosition = this.position;
                    seriesHelpFragmentPlay.selectedPositions[1] = this.position;
                    // Records that the focus is in column 1, not the menu.
                    seriesHelpFragmentPlay.focusedColumn = 1;
                    seriesHelpFragmentPlay.mainActivity.menuFocused = false;
                    SeriesModel seriesModel = (SeriesModel) seriesHelpFragmentPlay.seriesResults.get(this.position);
                    androidx.media3.common.FocusFollowUp pendingTask = seriesHelpFragmentPlay.player;
                    // Cancels the previous pending task, so quick focus moves trigger only the
                    // last one.
                    if (pendingTask != null) {
                        seriesHelpFragmentPlay.handler.removeCallbacks(pendingTask);
                    }
                    // Debounce: the selected series is handled 250 ms after focus settles
                    seriesHelpFragmentPlay.player = new androidx.media3.common.FocusFollowUp(seriesHelpFragmentPlay, 26, seriesModel);
                    seriesHelpFragmentPlay.handler.postDelayed(seriesHelpFragmentPlay.player, 250L);
                    return;
                }
                view4.setScaleX(0.95f);
                view4.setScaleY(0.95f);
                return;
            case 5:
                CategoryAdapter3 categoryAdapter3 = (CategoryAdapter3) this.owner;
                RecyclerView.ViewHolder categoryViewHolder = (CheckableViewHolder) this.holder;
                // Runs on both gaining and losing focus; updateBackground receives no hasFocus value.
                categoryAdapter3.updateBackground(categoryViewHolder.itemView, this.position);
                categoryAdapter3.listener.invoke(this.position);
                return;
            case 6:
                ChannelAdapter channelAdapter6 = (ChannelAdapter) this.owner;
                View view6 = ((ColorViewHolder)this.holder).itemView;
                if (hasFocus) {
                    view6.setBackgroundResource(R.drawable.round_yellow_border);
                    ((CallbackAction)channelAdapter6.listener).onPositionSelected(this.position, false);
                    return;
                } else {
                    view6.setBackgroundResource(R.color.trans_parent);
                    return;
                }
            // Any mode above 6 is treated as a movie poster.
            default:
                ListAdapterState listAdapterState7 = (ListAdapterState) this.owner;
                View view7 = ((VodViewHolder)this.holder).itemView;
                if (hasFocus) {
                    view7.setScaleX(1.0f);
                    view7.setScaleY(1.0f);
                    MoviesFragment moviesHelpFragmentPlay = (MoviesFragment) ((TaggedWrapper)listAdapterState7.callback).target;
                    moviesHelpFragmentPlay.moviePosition = this.position;
                    moviesHelpFragmentPlay.savedPositions[1] = this.position;
                    moviesHelpFragmentPlay.focusedList = 1;
                    moviesHelpFragmentPlay.activity.menuFocused = false;
                    // The position must be within the movie list, or get throws.
                    MovieModel movieModel = (MovieModel) moviesHelpFragmentPlay.movies.get(this.position);
                    androidx.media3.common.FocusFollowUp pendingTask = moviesHelpFragmentPlay.player;
                    if (pendingTask != null) {
                        moviesHelpFragmentPlay.handler.removeCallbacks(pendingTask);
                    }
                    // Debounce: the selected movie is handled 250 ms after focus settles
                    moviesHelpFragmentPlay.player = new androidx.media3.common.FocusFollowUp(moviesHelpFragmentPlay, 12, movieModel);
                    moviesHelpFragmentPlay.handler.postDelayed(moviesHelpFragmentPlay.player, 250L);
                    return;
                }
                view7.setScaleX(0.95f);
                view7.setScaleY(0.95f);
        }
    }
}
