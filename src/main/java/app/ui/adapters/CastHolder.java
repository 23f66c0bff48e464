package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import shadeed.xplayer.R;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One cast member: the round frame that grows when focused, the photo in it and the name.
 */
public final class CastHolder extends RecyclerView.ViewHolder {
    public final View contentView;
    public final ImageView imageView;
    public final TextView nameView;

    /**
     * view must contain lay_cast, image_cast and txt_name. A missing id leaves that field null.
     */
    public CastHolder(View view) {
        super(view);
        this.contentView = view.findViewById(R.id.lay_cast);
        this.imageView = (ImageView) view.findViewById(R.id.image_cast);
        this.nameView = (TextView) view.findViewById(R.id.txt_name);
    }
}
