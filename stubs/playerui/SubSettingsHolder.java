// Stand-in for a row holder of media3-ui's sub-settings list (a label and a check mark).
package playerui;

import android.view.View;
import android.widget.TextView;

import androidx.media3.ui.R;
import androidx.recyclerview.widget.RecyclerView;

/** One row of a sub-settings list. */
public class SubSettingsHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final View indicator;

    public SubSettingsHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.exo_text);
        indicator = itemView.findViewById(R.id.exo_check);
    }
}
