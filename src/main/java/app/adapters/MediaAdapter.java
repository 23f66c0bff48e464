/*
 * Binds a list of BaseModel posters into item_video rows, loading each image or falling back to an
 * error drawable. Each row gets a kind-0 click listener and focus listener that report back
 * through this adapter's public callback fields. The items list and those callbacks must be set
 * before the adapter is used. rowIndex lets the focus listener tell whether this row is the first.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import images.ImageLoader;

import java.util.List;

import shadeed.xplayer.R;

import rendaNor.app4k.models.BaseModel;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaAdapter extends RecyclerView.Adapter {
    public List items;
    public SelectionForwarder clickListener;
    /** Told whether the row's first poster has focus. */
    public ToggleCallback firstPosterListener;
    /** Told whether a poster of the first row has focus. */
    public ToggleCallback firstRowListener;
    public int rowIndex;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PosterViewHolder holder = (PosterViewHolder) viewHolder;

        View itemView = holder.itemView;
        BaseModel poster = (BaseModel) items.get(position);

        // A null or empty image URL shows the error drawable directly instead of calling the
        // loader.
        if (poster.getImage() == null || poster.getImage().isEmpty()) {
            holder.image.setImageResource(R.drawable.media_error_bg);
        } else {
            Context ctx = itemView.getContext();
            String url = poster.getImage();
            ImageView dest = holder.image;
            ImageLoader.load(ctx, dest, url, R.drawable.media_placeholder, R.drawable.media_error_bg, 670, 1000, 40);
        }

        // New listeners are attached on every bind because a recycled view must report this
        // position and poster, not the ones it was last bound to.
        itemView.setOnClickListener(new ItemClickListener(this, position, poster, 0));
        itemView.setOnFocusChangeListener(new ItemFocusListener(this, position, holder, poster));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = app.util.ViewHelpers.inflate(parent, R.layout.item_video, parent, false);
        PosterViewHolder holder = new PosterViewHolder(root);
        holder.image = (ImageView) root.findViewById(R.id.image);

        return holder;
    }
}
