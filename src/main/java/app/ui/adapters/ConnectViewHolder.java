/*
 * Row holder for a name label. ListAdapter's onCreateViewHolder sets nameView after construction.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.TextView;

public final class ConnectViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public TextView nameView;

    public ConnectViewHolder(View itemView) {
        super(itemView);
    }
}
