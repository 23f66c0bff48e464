/*
 * Builds one row per category, each holding a horizontal grid filled from an asynchronous Realm
 * query chosen by the category type: ordinal 1 loads movies, 2 loads series, and any other ordinal
 * loads channels. Each bind creates a fresh MediaAdapter over those results and registers a
 * ResultsListener that refreshes it and hides the row while it is empty. Poster clicks come back
 * through SelectionForwarder, tagged with the row position, and focus changes come back through
 * ToggleCallback.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ChannelActionCallback;

import callbacks.ValueCallback;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import listeners.ClickCallback;

import shadeed.xplayer.R;

import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.view.LiveHorizontalGridView;
import rendaNor.app4k.models.CategoryModel;

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Holds CategoryModel objects; onBindViewHolder casts each element, so any other type fails at
     * bind time.
     */
    public List items;
    /**
     * Receives every poster action of every row through SelectionForwarder, with the row position
     * first.
     */
    public final ChannelActionCallback binder;
    public final ClickCallback clickListener;
    public final Context context;
    public final DetailFragment fragment;
    /**
     * Called with the focus flag by the ToggleCallback of kind 0 that is given to each row's
     * adapter.
     */
    public final ValueCallback onFocusChanged;

    public CategoryAdapter(DetailFragment fragment, Context ctx, ArrayList items, ChannelActionCallback binder, ValueCallback onFocusChanged, ClickCallback clickListener) {
        this.fragment = fragment;
        this.context = ctx;
        this.items = items;
        this.binder = binder;
        this.onFocusChanged = onFocusChanged;
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int rowPosition) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        LiveHorizontalGridView grid = rowHolder.grid;
        final CategoryModel category = (CategoryModel) this.items.get(rowPosition);
        int ordinal = category.getType().ordinal();
        DetailFragment f = this.fragment;
        // findAllAsync returns results at once that fill in later, so the grid may start empty and
        // the change listener below delivers the loaded rows. Example: a category whose type
        // ordinal is 2 runs getSeriesQuery.
        final RealmResults results = ordinal != 1 ? ordinal != 2 ? AppUtils.getInstance(f.getContext()).getChannels(category, "", f.helper.isM3uPlaylist(), 1, false).findAllAsync() : AppUtils.getInstance(f.getContext()).getSeriesQuery(category, "", f.helper.isM3uPlaylist(), 1).findAllAsync() : AppUtils.getInstance(f.getContext()).queryMovies(category, "", f.helper.isM3uPlaylist(), 1).findAllAsync();
        // A new listener is added on every bind; the results the holder showed before lose theirs,
        // so a rebound holder receives updates from this row's results only.
        if (grid.getAdapter() != null) ((RealmResults) ((MediaAdapter) grid.getAdapter()).items).removeAllChangeListeners();
        // The listener kind follows the same choice: ordinal 1 gives kind 0, ordinal 2 gives kind
        // 1, and anything else gives kind 2.
        results.addChangeListener(ordinal != 1 ? ordinal != 2 ? new ResultsListener(rowHolder, 2) : new ResultsListener(rowHolder, 1) : new ResultsListener(rowHolder, 0));
        // On TV the grid keeps its own layout manager but stops looping and keeps focus across
        // relayouts; elsewhere it gets a plain horizontal LinearLayoutManager, which is replaced
        // on each bind.
        if (AppHelper.isTv(this.context)) {
            grid.setLoop(false);
            grid.setPreserveFocusAfterLayout(true);
        } else {
            grid.setLayoutManager(new LinearLayoutManager(grid.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        SelectionForwarder forwarder = new SelectionForwarder(this, rowPosition);
        ToggleCallback firstPosterListener = new ToggleCallback(this, 0);
        ToggleCallback firstRowListener = new ToggleCallback(this, 1);
        // Every field is set before setAdapter hands the adapter to the grid.
        MediaAdapter adapter = new MediaAdapter();
        adapter.items = results;
        adapter.clickListener = forwarder;
        // rowIndex is the row position, so actions can be traced back to their category.
        adapter.rowIndex = rowPosition;
        adapter.firstPosterListener = firstPosterListener;
        adapter.firstRowListener = firstRowListener;
        grid.setAdapter(adapter);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated without attaching it to the parent; the grid and root views
        // are looked up once here and cached, and both bind and ResultsListener use them directly.
        RowViewHolder holder = new RowViewHolder(app.util.ViewHelpers.inflate(parent, R.layout.item_home_list, parent, false));
        holder.grid = (LiveHorizontalGridView) holder.itemView.findViewById(R.id.items_recyclerview);
        holder.root = (ConstraintLayout) holder.itemView.findViewById(R.id.lay_root);
        return holder;
    }
}
