/*
 * Sends a click to one of three MainActivity actions, chosen by the mode fixed at construction:
 * mode 0 calls showExitDialog, mode 1 switches the current tab and shows its fragment, and any
 * other value calls showAccount.
 */
package rendaNor.app4k.pages;

import android.view.View;

import secure.text.kit.core.codec.runtime.MagicBox;

public final class MainMenuClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        // In mode 1 the tab field is assigned before showCurrentTabFragment is called, and
        // toggleMenuFocus runs only when menuFocused is true at that point.
        switch (mode) {
            case 0: {
                mainActivity.showExitDialog();
                return;
            }
            case 1:
                mainActivity.currentTab = MagicBox.decode("ScKit-52d7e2dc3e46d919884986f5dd19bce7", "ScKit-2912b98313fca948");
                mainActivity.showCurrentTabFragment();
                if (mainActivity.menuFocused) {
                    mainActivity.toggleMenuFocus();
                    return;
                }
                return;
            default: {
                mainActivity.showAccount();
                return;
            }
        }
    }
}
