/*
 * Routes dialog key events to focus moves or dismissal, with one instance per dialog; its kind
 * code picks the branch and the class that target is cast to. Every branch acts only on
 * ACTION_DOWN and returns true to consume the key or false to let the dialog's default handling
 * run, so key-up events always pass through. The kind must match the class of target or the cast
 * throws ClassCastException, and any kind not listed falls to the color picker branch. Branches
 * read public view fields of the target dialogs, so those fields must be assigned before keys
 * arrive.
 */
package actions;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

/** Handles D-pad and back keys for the dialogs; {@code kind} selects the dialog. */
public final class FocusKeyListener implements DialogInterface.OnKeyListener {
    /**
     * Selects the branch in onKey: 0 app info, 1 hide categories, 2 and 3 custom sort, 4, 5, 10
     * and 11 back-to-dismiss, 6 groups, 7 category visibility, 8 language, 9 search, and any other
     * value the color picker.
     */
    public final int kind;
    public final DialogFragment target;

    public FocusKeyListener(DialogFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int code, KeyEvent event) {
        switch (kind) {
            case 0: {
                AppInfoFragment fragment = (AppInfoFragment) target;
                // For left, the key is consumed when a left-column view or the center view has
                // focus; for right, when a right-column view or the center has focus. In both
                // cases the move is swallowed rather than redirected.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int keyCode = event.getKeyCode();
                    // Keep focus from leaving the left and right columns
                    if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT
                            ? keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && (fragment.rightFirstView.hasFocus() || fragment.rightSecondView.hasFocus() || fragment.centerView.hasFocus())
                            : fragment.leftFirstView.hasFocus() || fragment.leftSecondView.hasFocus() || fragment.centerView.hasFocus()) {
                        return true;
                    }
                }
                return false;
            }
            case 1: {
                HideCategoriesFragment fragment = (HideCategoriesFragment) target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Left from the list jumps to OK and right jumps to Cancel; returning true
                    // stops the default focus search from choosing another view.
                    if (code != KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (code == KeyEvent.KEYCODE_DPAD_RIGHT && fragment.listView.hasFocus()) {
                            fragment.cancelButton.requestFocus();
                            return true;
                        }
                    } else if (fragment.listView.hasFocus()) {
                        fragment.okButton.requestFocus();
                        return true;
                    }
                }
                return false;
            }
            case 2: {
                CustomSortCategoriesFragment fragment = (CustomSortCategoriesFragment) target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (code) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Down on the last item (selectedPosition equals size minus one) with
                            // the list focused moves to OK; left also goes to OK and right goes to
                            // the move-to-top button.
                            if (fragment.selectedPosition == fragment.categories.size() - 1 && fragment.recyclerView.hasFocus()) {
                                fragment.okButton.requestFocus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (fragment.recyclerView.hasFocus()) {
                                fragment.okButton.requestFocus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (fragment.recyclerView.hasFocus()) {
                                fragment.moveTopButton.requestFocus();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
            case 3: {
                CustomSortFragment fragment = (CustomSortFragment) target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (code) {
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            // Same rules as kind 2, applied to the channel list and channel count.
                            if (fragment.selectedPosition == fragment.channels.size() - 1 && fragment.channelList.hasFocus()) {
                                fragment.okButton.requestFocus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (fragment.channelList.hasFocus()) {
                                fragment.okButton.requestFocus();
                                return true;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (fragment.channelList.hasFocus()) {
                                fragment.moveTopButton.requestFocus();
                                return true;
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
            case 4: {
                DialogFragment fragment = (EpisodeFragment) target;
                // Back dismisses the dialog directly and is consumed, so the dialog's own back
                // handling does not run.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    fragment.dismiss();
                    return true;
                }
                return false;
            }
            case 5: {
                DialogFragment fragment = (ExitDialogFragment2) target;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    fragment.dismiss();
                    return true;
                }
                return false;
            }
            case 6: {
                GroupsDialogFragment fragment = (GroupsDialogFragment) target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (code != KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Same left-to-OK and right-to-Cancel rule as kind 1, on the groups list
                        // view.
                        if (code == KeyEvent.KEYCODE_DPAD_RIGHT && fragment.listView.hasFocus()) {
                            fragment.cancelButton.requestFocus();
                            return true;
                        }
                    } else if (fragment.listView.hasFocus()) {
                        fragment.okButton.requestFocus();
                        return true;
                    }
                }
                return false;
            }
            case 7: {
                CategoryVisibilityDialog fragment = (CategoryVisibilityDialog) target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (code != KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Same rule again, keyed on the category list of CategoryVisibilityDialog.
                        if (code == KeyEvent.KEYCODE_DPAD_RIGHT && fragment.groupsList.hasFocus()) {
                            fragment.cancelButton.requestFocus();
                            return true;
                        }
                    } else if (fragment.groupsList.hasFocus()) {
                        fragment.okButton.requestFocus();
                        return true;
                    }
                }
                return false;
            }
            case 8: {
                LanguageDialog fragment = (LanguageDialog) target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (code != KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (code == KeyEvent.KEYCODE_DPAD_RIGHT && fragment.groupsList.hasFocus()) {
                            fragment.cancelButton.requestFocus();
                            return true;
                        }
                    } else if (fragment.groupsList.hasFocus()) {
                        fragment.okButton.requestFocus();
                        return true;
                    }
                }
                return false;
            }
            case 9: {
                SearchFragment fragment = (SearchFragment) target;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    int keyCode = event.getKeyCode();
                    // Down from the search box makes the box unfocusable before moving to the
                    // grid, so focus cannot land back in it while browsing. Up restores
                    // focusability and focuses the box only when the grid has focus and
                    // lastPosition is 0.
                    if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || !fragment.searchBox.hasFocus()) {
                            return false;
                        }
                        fragment.searchBox.setFocusable(false);
                        fragment.resultsGrid.requestFocus();
                    } else {
                        // Moving up from the first result goes back to the search field
                        if (!fragment.resultsGrid.hasFocus() || fragment.lastPosition != 0) {
                            return false;
                        }
                        fragment.searchBox.setFocusable(true);
                        fragment.searchBox.requestFocus();
                    }
                    return true;
                }
                return false;
            }
            case 10: {
                DialogFragment fragment = (NoConnectionFragment) target;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    fragment.dismiss();
                    return true;
                }
                return false;
            }
            case 11: {
                DialogFragment fragment = (ParentControlDialog) target;
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    fragment.dismiss();
                    return true;
                }
                return false;
            }
            default: {
                ColorPickerFragment fragment = (ColorPickerFragment) target;
                // Only the back key sets handled. A down press moves focus to OK when the grid has
                // focus and selectedIndex is above the item count minus 6; with 30 colors that is
                // indices 25 to 29.
                boolean handled = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        fragment.dismiss();
                        handled = true;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && fragment.colorGrid.hasFocus()
                            && fragment.selectedIndex > fragment.adapter.getItemCount() - 6) {
                        // Moving down from the last row of colors reaches the button
                        fragment.okButton.requestFocus();
                    }
                }
                return handled;
            }
        }
    }
}
