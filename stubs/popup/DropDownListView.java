// Stand-in for appcompat's DropDownListView (package-private in the library).
package popup;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of a popup window: its pending hover runnable, and whether the list selection is
 * hidden.
 */
public class DropDownListView extends ListView {
    public Runnable resolveHoverRunnable;
    public boolean listSelectionHidden;

    public DropDownListView(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }

    @Override
    public void drawableStateChanged() {
        // Always calls super; appcompat returns without doing so while resolveHoverRunnable is
        // pending.
        super.drawableStateChanged();
    }
}
