/*
 * Acts only once an edit is complete: afterTextChanged reads the whole text. The before- and
 * on-change hooks and the four private ignore helpers do nothing. target is cast to the fragment
 * type that the kind implies, so a kind that does not match its target fails at the first edit.
 */
package actions;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.fragment.app.Fragment;

import app.search.GlobalSearchFragment;

// Kind 0 refreshes a SearchFragment; any other kind forwards non-empty text to a GlobalSearchFragment.
public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final Fragment target;

    public SearchTextWatcher(int kind, Fragment target) {
        this.kind = kind;
        this.target = target;
    }

    private final void ignoreInsert(int start, int before, int count, CharSequence c) {}

    private final void ignoreDelete(int start, int before, int count, CharSequence c) {}

    private final void ignoreReplace(int start, int before, int count, CharSequence c) {}

    private final void ignoreCommit(int start, int before, int count, CharSequence c) {}

    @Override
    public final void afterTextChanged(Editable text) {
        switch (this.kind) {
            case 0:
                ((SearchFragment) this.target).updateResults(text.toString());
                return;
            default:
                // Emptying the box starts no search, so the global results stay as they were.
                if (!text.toString().isEmpty()) {
                    ((GlobalSearchFragment) this.target).search(text.toString());
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
