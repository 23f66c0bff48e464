/*
 * Row holder whose grid and root fields are filled by CategoryAdapter.onCreateViewHolder after
 * construction, not by the constructor.
 */
package app.adapters;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import rendaNor.app4k.base.view.LiveHorizontalGridView;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public LiveHorizontalGridView grid;
    public ConstraintLayout root;

    public RowViewHolder(View view) {
        super(view);
    }
}
