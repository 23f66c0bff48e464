// Stand-in for material's DropdownMenuEndIconDelegate.
package fields;

import android.widget.AutoCompleteTextView;

/** A text field with a drop-down list; its state follows the list's popup. */
public class DropdownField {
    public AutoCompleteTextView dropdown;
    public boolean popupShowing;
    public boolean expanded;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
