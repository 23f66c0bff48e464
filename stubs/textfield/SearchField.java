// Stand-in for material's ClearTextEndIconDelegate (clear-text end icon of a text field).
package textfield;

import android.widget.EditText;

/** A text field's clear-text icon; told when the text was cleared. */
public class SearchField {
    public EditText editText;

    public void onTextCleared() {
    }
}
