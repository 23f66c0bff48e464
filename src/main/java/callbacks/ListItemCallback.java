package callbacks;

import actions.HideCategoriesFragment;
import actions.SelectionDialog;

import selection.SelectionListener;

/**
 * List callbacks by kind: 1 a name of the clear-history list ticked or cleared, 8 the row chosen
 * in a settings choice.
 */
public final class ListItemCallback implements PositionListener, SelectionListener {
    public final int kind;
    public final Object target;

    public ListItemCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPositionSelected(int position, boolean clicked) {
        ((SelectionDialog) target).selectedIndex = position;
    }

    /**
     * Kind 1: a ticked name leaves the history on OK; selectedNames holds the names kept, as the
     * dialog's select-all button keeps it.
     */
    @Override
    public final void onSelectionChanged(int index, boolean checked) {
        HideCategoriesFragment fragment = (HideCategoriesFragment) target;
        // index must be within names.
        String name = fragment.names[index];
        if (checked) {
            // Every copy of the name is removed, so a duplicate can never keep it.
            fragment.selectedNames.removeAll(java.util.Collections.singleton(name));
        } else if (!fragment.selectedNames.contains(name)) {
            fragment.selectedNames.add(name);
        }
    }
}
