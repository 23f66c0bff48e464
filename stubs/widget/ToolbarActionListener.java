// Stand-in for appcompat's Toolbar menu item click listener.
package widget;

import androidx.appcompat.widget.Toolbar;

/** Hands a toolbar's menu item clicks to the toolbar. */
public class ToolbarActionListener {
    public Toolbar toolbar;
}
