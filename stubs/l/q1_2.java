// Stand-in for appcompat's DropDownListView (package-private in the library).
package l;

import android.content.Context;
import android.widget.ListView;

/**
 * List of a popup window: y is the pending hover runnable; the list selection can be hidden.
 */
public class q1_2 extends ListView {
    public Runnable y;
    public boolean listSelectionHidden;

    public q1_2(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
