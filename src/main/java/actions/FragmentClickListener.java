package actions;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final OptionDialog fragment;


    public FragmentClickListener(OptionDialog optionDialogFragment, int position) {
        action = position;
        fragment = optionDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                OptionDialog select = fragment;
                select.listener.onOptionSelected(select.selectedIndex);
                select.dismiss();
                return;

            default:
                fragment.dismiss();
        }
    }

}
