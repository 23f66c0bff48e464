// Stand-in for material's DropdownMenuEndIconDelegate (drop-down end icon of a text field).
package textfield;

import android.widget.AutoCompleteTextView;

/** A text field's drop-down icon: a click shows or hides the list. */
public class DropdownField {
    public AutoCompleteTextView dropdown;

    public void onEndIconClick() {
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
