package common;

import actions.GroupsDialogFragment;
import actions.OptionDialog;

import callbacks.PositionListener;

import selection.SelectionListener;

/**
 * List callbacks by kind: 4 the row chosen in a settings option list, 5 a category of the
 * hide-categories list ticked or cleared.
 */
public final class ViewCallback implements PositionListener, SelectionListener {
    public final int kind;
    public final Object target;

    public ViewCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 4: the row becomes the option dialog's pick, whether it was clicked or only focused.
     */
    @Override
    public final void onPositionSelected(int position, boolean clicked) {
        ((OptionDialog) target).selectedIndex = position;
    }

    /** Kind 5: the ticked category ids are the hidden ones. */
    @Override
    public final void onSelectionChanged(int index, boolean checked) {
        GroupsDialogFragment fragment = (GroupsDialogFragment) target;
        String id = fragment.ids[index];
        if (!checked) {
            // removeAll drops every copy of the id, not only the first.
            fragment.selected.removeAll(java.util.Collections.singleton(id));
        } else if (!fragment.selected.contains(id)) {
            // Added only when absent, so selected holds each id at most once.
            fragment.selected.add(id);
        }
    }
}
