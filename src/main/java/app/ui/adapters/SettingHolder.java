package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A settings row: its icon, label and update mark, assigned by ContentAdapter after construction.
 */
public final class SettingHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor leaves these null, so they must be set before a bind reads them.
     */
    public ImageView iconView;
    public TextView titleView;
    public ImageView updateView;

    public SettingHolder(View itemView) {
        super(itemView);
    }
}
