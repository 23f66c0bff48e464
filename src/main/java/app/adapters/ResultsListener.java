/*
 * Realm change listener that points a row's MediaAdapter at freshly changed query results, redraws
 * it, and hides or shows the whole row depending on whether the results are empty. CategoryAdapter
 * registers one per bind.
 */
package app.adapters;

import android.view.View;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public final class ResultsListener implements RealmChangeListener {
    /**
     * Set from the category type by CategoryAdapter; all three branches of onChange run the same
     * steps.
     */
    public final int kind;
    /**
     * The row whose grid and root views are updated; its grid must already hold the MediaAdapter
     * set during bind.
     */
    public final RowViewHolder owner;

    public ResultsListener(RowViewHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChange(Object changed) {
        // Refresh the adapter; hide the row when the results are empty.
        RealmResults results = (RealmResults) changed;
        switch (this.kind) {
            case 0: {
                RowViewHolder rowViewHolder = this.owner;
                MediaAdapter mediaAdapter = (MediaAdapter) rowViewHolder.grid.getAdapter();
                // The items are replaced by the changed results and fully redrawn with
                // notifyDataSetChanged, because this listener receives no finer change detail; the
                // same holds in the two identical branches below.
                mediaAdapter.items = results;
                mediaAdapter.notifyDataSetChanged();
                // Both branches set visibility explicitly because holders are reused: a row hidden
                // for an empty category must be shown again when a later category has posters.
                if (results.isEmpty()) {
                    rowViewHolder.grid.setVisibility(View.GONE);
                    rowViewHolder.root.setVisibility(View.GONE);
                    break;
                } else {
                    rowViewHolder.grid.setVisibility(View.VISIBLE);
                    rowViewHolder.root.setVisibility(View.VISIBLE);
                    break;
                }
            }
            case 1: {
                RowViewHolder rowViewHolder = this.owner;
                MediaAdapter mediaAdapter = (MediaAdapter) rowViewHolder.grid.getAdapter();
                mediaAdapter.items = results;
                mediaAdapter.notifyDataSetChanged();
                if (results.isEmpty()) {
                    rowViewHolder.grid.setVisibility(View.GONE);
                    rowViewHolder.root.setVisibility(View.GONE);
                    break;
                } else {
                    rowViewHolder.grid.setVisibility(View.VISIBLE);
                    rowViewHolder.root.setVisibility(View.VISIBLE);
                    break;
                }
            }
            default: {
                RowViewHolder rowViewHolder = this.owner;
                MediaAdapter mediaAdapter = (MediaAdapter) rowViewHolder.grid.getAdapter();
                mediaAdapter.items = results;
                mediaAdapter.notifyDataSetChanged();
                if (results.isEmpty()) {
                    rowViewHolder.grid.setVisibility(View.GONE);
                    rowViewHolder.root.setVisibility(View.GONE);
                    break;
                } else {
                    rowViewHolder.grid.setVisibility(View.VISIBLE);
                    rowViewHolder.root.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }
}
