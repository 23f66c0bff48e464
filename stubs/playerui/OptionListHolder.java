// Stand-in for a row holder of media3-ui's settings list (title, subtitle, icon).
package playerui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.R;
import androidx.recyclerview.widget.RecyclerView;

/** One row of the settings pop-up. */
public class OptionListHolder extends RecyclerView.ViewHolder {
    public final PlayerControlView playerView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public OptionListHolder(PlayerControlView playerView, View itemView) {
        // No click listener is set; media3's holder opens the row's setting when it is clicked.
        super(itemView);
        this.playerView = playerView;
        titleView = itemView.findViewById(R.id.exo_main_text);
        subtitleView = itemView.findViewById(R.id.exo_sub_text);
        iconView = itemView.findViewById(R.id.exo_icon);
    }
}
