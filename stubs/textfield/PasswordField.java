// Stand-in for material's PasswordToggleEndIconDelegate (show/hide password end icon).
package textfield;

import android.widget.EditText;

/** A password field's show/hide icon; told when visibility was toggled. */
public class PasswordField {
    public EditText editText;

    public void onVisibilityToggled() {
    }
}
