package listeners;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import actions.ScreenActionListener;
import app.livetv.BaseLiveFragment;
import app.movieinfo.MoviesFragment;

import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.pages.catchup.CatchUpFragment;
import rendaNor.app4k.pages.catchup.CatchUpChannelsLoadedAction;

/**
 * The parental PIN dialog's listener for a locked category: once the PIN is right, kind 5 opens
 * the category at position on the live screen, kind 6 on the movies screen and kind 14 on the
 * catch-up screen. An empty or wrong PIN only shows a message.
 */
public final class LockListener implements ScreenActionListener {
    public final int position;
    public final int kind;
    /**
     * Must be a BaseFragment for the PIN messages, and the screen that matches kind.
     */
    public final Fragment fragment;

    public LockListener(int position, int kind, Fragment fragment) {
        this.position = position;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onPasscodeEmpty() {
        Toast.makeText(fragment.getContext(), ((BaseFragment) fragment).models.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPasscodeWrong() {
        Toast.makeText(fragment.getContext(), ((BaseFragment) fragment).models.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onPasscodeAccepted() {
        // Any kind other than 5 and 6 is taken as the catch-up screen.
        switch (kind) {
            case 5:
                ((BaseLiveFragment) fragment).onCategorySelected(position);
                break;
            case 6: {
                MoviesFragment movies = (MoviesFragment) fragment;
                // Set before loading, so the load uses the unlocked category.
                movies.selectedCategory = position;
                movies.loadMovies(new callbacks.CompletionAction(4, movies));
                break;
            }
            default:
                CatchUpFragment catchUp = (CatchUpFragment) fragment;
                // Likewise set before loading its channels.
                catchUp.categoryIndex = position;
                catchUp.loadCategoryChannels(new CatchUpChannelsLoadedAction(catchUp, 1));
                break;
        }
    }
}
