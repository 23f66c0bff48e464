/*
 * Reacts to focus moving onto or off list rows by restyling the row and informing its owner. Each
 * instance serves one row. The mode chosen at bind time decides which adapter and holder type the
 * stored owner and holder are cast to, so a mismatched pair fails with ClassCastException on the
 * first focus change. Some modes only delegate to an adapter method, and others scale views and
 * swap backgrounds directly. The VOD grid modes also write the focused position into the hosting
 * fragment and schedule a delayed follow-up task on that fragment's handler.
 */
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

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;
    public final int position;
    public final int mode;
    public final androidx.recyclerview.widget.RecyclerView.Adapter owner;

    /**
     * Sets the same fields as the other constructor, but takes position before holder and types
     * the owner as PlaylistAdapter.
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
        // Modes 0 to 6 are handled explicitly; every other value is treated as the movie grid.
        switch (this.mode) {
            case 0:
                ContentAdapter contentAdapter = (ContentAdapter) this.owner;
                DateHeaderViewHolder dateHeaderViewHolder = (DateHeaderViewHolder) this.holder;
                // The adapter receives hasFocus and decides the row's look itself.
                contentAdapter.updateItemView(dateHeaderViewHolder, this.position, hasFocus);
                return;
            case 1:
                ExternalPlayerAdapter externalPlayerAdapter = (ExternalPlayerAdapter) this.owner;
                CheckedTextViewHolder externalPlayerViewHolder = (CheckedTextViewHolder) this.holder;
                // No hasFocus is passed, so the adapter works out the background from the position
                // alone.
                externalPlayerAdapter.updateBackground(externalPlayerViewHolder.itemView, this.position);
                return;
            case 2:
                PlaylistAdapter tileOwner = (PlaylistAdapter) this.owner;
                View tileView = ((PortalViewHolder)this.holder).frameView;
                if (hasFocus) {
                    // On gaining focus, the owner's listener gets the position with a null item
                    // and false as its last argument; losing focus calls nothing.
                    tileOwner.listener.invoke(null, this.position, false);
                    tileView.setScaleY(1.0f);
                    tileView.setScaleX(1.0f);
                    tileView.setBackgroundResource(R.drawable.portal_bg_up);
                    return;
                } else {
                    // Unfocused tiles shrink to 90%, more than the 95% used for VOD posters.
                    tileView.setScaleY(0.9f);
                    tileView.setScaleX(0.9f);
                    tileView.setBackgroundResource(R.drawable.portal_bg);
                    return;
                }
            case 3:
                // Same behaviour as mode 2, applied to the frame of a PortalCardViewHolder.
                PlaylistAdapter cardOwner = (PlaylistAdapter) this.owner;
                View cardView = ((PortalCardViewHolder)this.holder).frameView;
                if (hasFocus) {
                    cardOwner.listener.invoke(null, this.position, false);
                    cardView.setScaleY(1.0f);
                    cardView.setScaleX(1.0f);
                    cardView.setBackgroundResource(R.drawable.portal_bg_up);
                    return;
                } else {
                    cardView.setScaleY(0.9f);
                    cardView.setScaleX(0.9f);
                    cardView.setBackgroundResource(R.drawable.portal_bg);
                    return;
                }
            case 4:
                VodGridAdapter seriesGrid = (VodGridAdapter) this.owner;
                View poster = ((VodViewHolder)this.holder).itemView;
                if (hasFocus) {
                    poster.setScaleX(1.0f);
                    poster.setScaleY(1.0f);
                    // The grid's callback wraps the fragment, and casting its target lets this row
                    // update the fragment's selection state directly.
                    SeriesFragment seriesFragment = (SeriesFragment) ((MultiPurposeHandler)seriesGrid.callback).target;
                    seriesFragment.seriesPosition = this.position;
                    // seriesPosition, slot 1 of selectedPositions and focusedColumn 1 are written
                    // together, so the fragment's records of the focused item agree.
                    seriesFragment.selectedPositions[1] = this.position;
                    seriesFragment.focusedColumn = 1;
                    seriesFragment.mainActivity.menuFocused = false;
                    // The bound position must still be a valid index in seriesResults, or get
                    // throws.
                    SeriesModel seriesModel = (SeriesModel) seriesFragment.seriesResults.get(this.position);
                    app.dispatch.FocusFollowUp pendingTask = seriesFragment.pendingDetailsTask;
                    // Removing the earlier task before posting a new one means only the last one
                    // runs. For example, if focus passes over positions 3, 4 and 5 within 250 ms,
                    // only the task for 5 runs.
                    if (pendingTask != null) {
                        seriesFragment.handler.removeCallbacks(pendingTask);
                    }
                    // Debounce: the selected series is handled 250 ms after focus settles
                    seriesFragment.pendingDetailsTask = new app.dispatch.FocusFollowUp(seriesFragment, 26, seriesModel);
                    seriesFragment.handler.postDelayed(seriesFragment.pendingDetailsTask, 250L);
                    return;
                }
                // Losing focus only shrinks the poster and leaves any pending task in place.
                poster.setScaleX(0.95f);
                poster.setScaleY(0.95f);
                return;
            case 5:
                MultiSelectAdapter multiSelectAdapter = (MultiSelectAdapter) this.owner;
                RecyclerView.ViewHolder rowHolder = (CheckableViewHolder) this.holder;
                // Runs on both gaining and losing focus; updateBackground receives no hasFocus value.
                multiSelectAdapter.updateBackground(rowHolder.itemView, this.position);
                // The listener receives only the position, so it gets the same call on focus gain
                // and on focus loss.
                multiSelectAdapter.listener.invoke(this.position);
                return;
            case 6:
                LanguageColorAdapter colorAdapter = (LanguageColorAdapter) this.owner;
                View swatch = ((ColorViewHolder)this.holder).itemView;
                if (hasFocus) {
                    // A focused swatch gets a yellow border, and the listener is told with false;
                    // a click in RowClickListener mode 6 sends true instead.
                    swatch.setBackgroundResource(R.drawable.round_yellow_border);
                    ((CallbackAction)colorAdapter.listener).onPositionSelected(this.position, false);
                    return;
                } else {
                    // Losing focus clears the border by using a transparent color resource as the
                    // background.
                    swatch.setBackgroundResource(R.color.trans_parent);
                    return;
                }
            default:
                VodGridAdapter movieGrid = (VodGridAdapter) this.owner;
                View moviePoster = ((VodViewHolder)this.holder).itemView;
                if (hasFocus) {
                    moviePoster.setScaleX(1.0f);
                    moviePoster.setScaleY(1.0f);
                    // Same flow as mode 4, but through a TaggedWrapper and MoviesFragment. Slot 1
                    // of savedPositions and focusedList 1 are set together with moviePosition.
                    MoviesFragment moviesFragment = (MoviesFragment) ((TaggedWrapper)movieGrid.callback).target;
                    moviesFragment.moviePosition = this.position;
                    moviesFragment.savedPositions[1] = this.position;
                    moviesFragment.focusedList = 1;
                    moviesFragment.activity.menuFocused = false;
                    MovieModel movieModel = (MovieModel) moviesFragment.movies.get(this.position);
                    app.dispatch.FocusFollowUp pendingTask = moviesFragment.selectTask;
                    // As in mode 4, cancelling the old selectTask keeps only the last focused
                    // movie's task alive.
                    if (pendingTask != null) {
                        moviesFragment.handler.removeCallbacks(pendingTask);
                    }
                    // Debounce: the selected movie is handled 250 ms after focus settles
                    moviesFragment.selectTask = new app.dispatch.FocusFollowUp(moviesFragment, 12, movieModel);
                    moviesFragment.handler.postDelayed(moviesFragment.selectTask, 250L);
                    return;
                }
                moviePoster.setScaleX(0.95f);
                moviePoster.setScaleY(0.95f);
        }
    }
}
