package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The poster and episode grids' click listener: the same kinds as ItemClickListener (17 a series,
 * 6/8 an episode, any other a movie), which does the work.
 */
public final class ModelClickListener implements View.OnClickListener {
    /**
     * All click handling for the kind, including which screen opens, is left to this
     * ItemClickListener.
     */
    public final ItemClickListener target;

    /**
     * The position comes before the item here. The other constructor takes them the other way
     * round, and each forwards its arguments in its own order.
     */
    public ModelClickListener(RecyclerView.Adapter owner, int position, Object item, int kind) {
        this.target = new ItemClickListener(owner, position, item, kind);
    }

    /** The episode rows' order: the episode before its position. */
    public ModelClickListener(RecyclerView.Adapter owner, java.io.Serializable item, int position, int kind) {
        this.target = new ItemClickListener(owner, item, position, kind);
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is passed on unchanged.
        target.onClick(v);
    }
}
