/*
 * Holder whose image, title and icon fields stay null until whoever creates it assigns them.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaViewHolder extends RecyclerView.ViewHolder
{
    public ImageView image;
    public TextView title;
    public ImageView icon;

    public MediaViewHolder(View itemView) {
        super(itemView);
    }
}
