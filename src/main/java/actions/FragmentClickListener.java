/*
 * Click handler for OptionDialog buttons: action 0 reports the dialog's selectedIndex to its
 * listener and then dismisses, and any other action only dismisses.
 */
package actions;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final OptionDialog fragment;


    public FragmentClickListener(OptionDialog dialog, int action) {
        this.action = action;
        fragment = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                OptionDialog dialog = fragment;
                dialog.listener.onOptionSelected(dialog.selectedIndex);
                dialog.dismiss();
                return;

            default:
                fragment.dismiss();
        }
    }

}
