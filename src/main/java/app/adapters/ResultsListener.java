package app.adapters;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * kind picks one of three identical branches, one per content type created by CategoryAdapter.
 */
public final class ResultsListener implements RealmChangeListener {
    public final int kind;
    public final RowViewHolder owner;

    public ResultsListener(RowViewHolder r, int k) {
        this.kind = k;
        this.owner = r;
    }

    @Override
    public final void onChange(Object o) {
        // Refresh the adapter; hide the row when the results are empty.
        int k = this.kind;
        RealmResults results = (RealmResults) o;
        switch (k) {
            case 0: {
                RowViewHolder rowViewHolder = this.owner;
                MediaAdapter mediaAdapter = (MediaAdapter) rowViewHolder.grid.getAdapter();
                RealmResults results2 = results;
                // The adapter's items are replaced by the new results before notifying, so the
                // grid always shows the latest query.
                mediaAdapter.items = results2;
                mediaAdapter.notifyDataSetChanged();
                // An empty result hides both the grid and the row container, so empty categories
                // take no space.
                if (results2.isEmpty()) {
                    rowViewHolder.grid.setVisibility(8);
                    rowViewHolder.root.setVisibility(8);
                    break;
                } else {
                    rowViewHolder.grid.setVisibility(0);
                    rowViewHolder.root.setVisibility(0);
                    break;
                }
            }
            case 1: {
                RowViewHolder rowViewHolder2 = this.owner;
                MediaAdapter mediaAdapter2 = (MediaAdapter) rowViewHolder2.grid.getAdapter();
                RealmResults results3 = results;
                mediaAdapter2.items = results3;
                mediaAdapter2.notifyDataSetChanged();
                if (results3.isEmpty()) {
                    rowViewHolder2.grid.setVisibility(8);
                    rowViewHolder2.root.setVisibility(8);
                    break;
                } else {
                    rowViewHolder2.grid.setVisibility(0);
                    rowViewHolder2.root.setVisibility(0);
                    break;
                }
            }
            default: {
                RowViewHolder rowViewHolder3 = this.owner;
                MediaAdapter mediaAdapter3 = (MediaAdapter) rowViewHolder3.grid.getAdapter();
                RealmResults results4 = results;
                mediaAdapter3.items = results4;
                mediaAdapter3.notifyDataSetChanged();
                if (results4.isEmpty()) {
                    rowViewHolder3.grid.setVisibility(8);
                    rowViewHolder3.root.setVisibility(8);
                    break;
                } else {
                    rowViewHolder3.grid.setVisibility(0);
                    rowViewHolder3.root.setVisibility(0);
                    break;
                }
            }
        }
    }
}
