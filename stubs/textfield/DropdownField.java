// Stand-in for material's DropdownMenuEndIconDelegate (package-private in the library).
package textfield;

import android.widget.AutoCompleteTextView;

/**
 * A text field's drop-down end icon: a click shows or hides the list; the popup is marked dirty
 * with the time it was last activated, and the icon shows it expanded or not.
 */
public class DropdownField {
    public AutoCompleteTextView dropdown;
    public boolean dropdownPopupDirty;
    public long dropdownPopupActivatedAt = Long.MAX_VALUE;
    public boolean expanded;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Shows the list when hidden and hides it when showing; without a list it does nothing. */
    public void showHideDropdown() {
        if (dropdown == null) {
            return;
        }
        if (dropdown.isPopupShowing()) {
            dropdown.dismissDropDown();
        } else {
            dropdown.showDropDown();
        }
    }
}
