/*
 * Runnable that performs one deferred action chosen by kind, with target and extra cast to the
 * types that case expects. Kinds 0, 1, 2 and 4 scroll a list to a position and then focus or
 * restore an item. Kind 3 delivers a media event to a listener set, kind 5 reports that a DRM
 * session was acquired, and any other kind is passed on through target. The caller must pair kind
 * with matching target and extra types, because every case casts them.
 */
package app.adapters;

import android.util.Log;

import app.dispatch.FocusFollowUp;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.recyclerview.widget.RecyclerView;

import app.movieinfo.MoviesFragment;
import app.search.GlobalSearchFragment;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.media3.common.util.ListenerSet;
import mediautil.ListenerHolder;

import rendaNor.app4k.base.view.LiveHorizontalGridView;
import rendaNor.app4k.base.view.LiveVerticalGridView;
import rendaNor.app4k.pages.series.SeriesFragment;

public final class DelayedTask implements Runnable {
    /**
     * Selects the branch of run; position serves as a row, column, flag or state value depending
     * on that branch.
     */
    public final int kind;
    public final Object target;
    public final int position;
    public final Object extra;

    public DelayedTask(Object target, int position, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Scroll to the row, then scroll its grid to the saved column.
                DetailFragment fragment = (DetailFragment) target;
                // cols[0] holds the column to restore; this array is changed in place and then
                // handed to FocusFollowUp, which therefore sees the clamped value.
                int[] cols = (int[]) extra;
                if (fragment.binding.recyclerView.getLayoutManager() != null) {
                    fragment.binding.recyclerView.getLayoutManager().scrollToPosition(position);
                }
                // The lookup can return null when the row is not laid out yet, so the column scroll is
                // skipped entirely in that case.
                RowViewHolder holder = (RowViewHolder) fragment.binding.recyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    LiveHorizontalGridView grid = holder.grid;
                    // A column past the end is reset to the first. With 5 posters and cols[0] = 7,
                    // the count 5 is not greater than 7, so column 0 is used; a grid without an
                    // adapter also falls back to 0.
                    if (grid.getAdapter() == null || grid.getAdapter().getItemCount() <= cols[0]) {
                        cols[0] = 0;
                    }
                    if (grid.getLayoutManager() != null) {
                        grid.getLayoutManager().scrollToPosition(cols[0]);
                    }
                    // Posted 100 ms after the scroll request above.
                    grid.postDelayed(new FocusFollowUp(holder, 6, cols), 100);
                }
                break;
            }
            case 1: {
                // Scroll to the position and focus its item.
                MoviesFragment fragment = (MoviesFragment) target;
                ((LiveVerticalGridView) extra).getLayoutManager().scrollToPosition(position);
                // scrollToPosition only requests a layout, so the holder is found here only if the
                // item was already attached; otherwise the miss is logged under the FocusState tag
                // together with the fragment's focused list.
                RecyclerView.ViewHolder holder = ((LiveVerticalGridView) extra).findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    break;
                } else {
                    StringBuilder sb = new StringBuilder("ViewHolder for position ");
                    sb.append(position);
                    sb.append(" not found in GridView ");
                    sb.append(fragment.focusedList);
                    Log.d("FocusState", sb.toString());
                    break;
                }
            }
            case 2: {
                // Scroll to the position and focus its item.
                GlobalSearchFragment fragment = (GlobalSearchFragment) target;
                ((LiveHorizontalGridView) extra).getLayoutManager().scrollToPosition(position);
                // Same lookup for a horizontal grid; the log names the fragment's last focused
                // row.
                RecyclerView.ViewHolder holder = ((LiveHorizontalGridView) extra).findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    break;
                } else {
                    StringBuilder sb = new StringBuilder("ViewHolder for position ");
                    sb.append(position);
                    sb.append(" not found in GridView ");
                    sb.append(fragment.lastFocusedRow);
                    Log.d("FocusState", sb.toString());
                    break;
                }
            }
            case 3: {
                // Deliver the event to every listener that is not released,
                // recording the event flag when one is given.
                CopyOnWriteArraySet set = (CopyOnWriteArraySet) target;
                ListenerSet.Event event = (ListenerSet.Event) extra;
                // The CopyOnWriteArraySet iterator walks a snapshot, so listeners added or removed
                // while an event is invoked do not change this pass.
                Iterator iterator = set.iterator();
                while (iterator.hasNext()) {
                    ListenerHolder holder = (ListenerHolder) iterator.next();
                    // Released holders are skipped; a position of -1 means no flag is recorded, but
                    // needsIterationFinishedEvent is still set before the event is invoked.
                    if (!holder.released) {
                        if (position != -1) {
                            holder.flagsBuilder.add(position);
                        }
                        holder.needsIterationFinishedEvent = true;
                        event.invoke(holder.listener);
                    }
                }
                break;
            }
            case 4: {
                // Scroll to the position and focus its item.
                SeriesFragment fragment = (SeriesFragment) target;
                ((LiveVerticalGridView) extra).getLayoutManager().scrollToPosition(position);
                // Same lookup as kind 1; the log names the series fragment's focused column.
                RecyclerView.ViewHolder holder = ((LiveVerticalGridView) extra).findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    holder.itemView.requestFocus();
                    break;
                } else {
                    StringBuilder sb = new StringBuilder("ViewHolder for position ");
                    sb.append(position);
                    sb.append(" not found in GridView ");
                    sb.append(fragment.focusedColumn);
                    Log.d("FocusState", sb.toString());
                    break;
                }
            }
            // The dispatcher supplies the window index and media period, and position is passed as
            // the third argument.
            case 5: {
                // Notify the listener that a DRM session was acquired.
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) target;
                ((DrmSessionEventListener) extra).onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, position);
                break;
            }
            // Any kind other than 0 to 5 lands here, with position and extra handed on through
            // target.
            default:
                ((x3.b_2) ((sb.i_2) target).d).i(position, extra);
                break;
        }
    }

    /**
     * Sets the same fields as the other constructor but takes extra and position in swapped order,
     * so call sites pick the overload by argument order.
     */
    public DelayedTask(Object target, Object extra, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.position = position;
    }
}
