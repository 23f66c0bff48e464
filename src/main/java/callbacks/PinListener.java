package callbacks;

import android.widget.Toast;

import actions.DialogCallback;
import actions.ScreenActionListener;

import app.movieinfo.MoviesFragment;
import app.search.GlobalSearchFragment;

import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.PlayerActivity;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;
import rendaNor.app4k.pages.movie.MoviePlayerActivity;

/**
 * Answers of the dialogs that stand before a movie. As the PIN dialog's listener, for a movie of an
 * adult category in the movie grid (kind 0) or in the search results (kind 5): an empty or a wrong
 * PIN is told, the right one opens the movie's page. As the resume dialog's listener of the TV
 * (kind 2) or the phone player (kind 3): "yes" plays from the saved position, "no" (or closing it
 * unanswered) from the start; payload is the stream address.
 */
public final class PinListener implements ScreenActionListener, DialogCallback {
    public final int kind;
    public final Object target;
    public final Object payload;

    /** The movie grid's PIN dialog; position is the movie's place in the grid. */
    public PinListener(MoviesFragment fragment, int position, MovieModel movie) {
        // position is not stored. This constructor always makes kind 0.
        this.kind = 0;
        this.target = fragment;
        this.payload = movie;
    }

    /**
     * The boolean is ignored.
     */
    public PinListener(Object target, Object payload, int kind, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /** The PIN was left empty. */
    @Override
    public void onPasscodeEmpty() {
        // Only kinds 0 and 5 call this, with a BaseFragment target; the player kinds would fail
        // this cast.
        BaseFragment fragment = (BaseFragment) target;
        Toast.makeText(fragment.getContext(), fragment.models.getPut_pin_code(), Toast.LENGTH_SHORT).show();
    }

    /** The PIN was wrong. */
    @Override
    public void onPasscodeWrong() {
        BaseFragment fragment = (BaseFragment) target;
        Toast.makeText(fragment.getContext(), fragment.models.getPin_incorrect(), Toast.LENGTH_SHORT).show();
    }

    /** The PIN was right: the movie's page opens. */
    @Override
    public void onPasscodeAccepted() {
        // Kind 5 opens the movie from the search screen. Every other kind goes through
        // MoviesFragment.
        if (kind == 5) {
            ((GlobalSearchFragment) target).openMovie((MovieModel) payload);
        } else {
            MoviesFragment.openMovie((MoviesFragment) target, (MovieModel) payload);
        }
    }

    /** "Yes" on the resume dialog, which is closed once playback started. */
    @Override
    public void onExit() {
        String url = (String) payload;
        // Kind 3 is the phone player, and every other kind is handled as the TV player.
        if (kind == 3) {
            MovieMobilePlayerActivity activity = (MovieMobilePlayerActivity) target;
            activity.showControls();
            // savedPosition is read at the moment "yes" is answered.
            activity.playMedia(activity.savedPosition, url);
            // The dismissal comes after playMedia. onDismissed only starts playback while
            // activity.player is still null.
            activity.resumeDialog.dismiss();
        } else {
            MoviePlayerActivity activity = (MoviePlayerActivity) target;
            activity.showControls();
            activity.playMedia(activity.savedPosition, url);
            activity.resumeDialog.dismiss();
        }
    }

    /** "No" on the resume dialog, which closes by itself afterwards. */
    @Override
    public void onPlayNext() {
        String url = (String) payload;
        if (kind == 3) {
            MovieMobilePlayerActivity activity = (MovieMobilePlayerActivity) target;
            activity.showControls();
            // 0L plays from the very start.
            activity.playMedia(0L, url);
        } else {
            MoviePlayerActivity activity = (MoviePlayerActivity) target;
            activity.showControls();
            activity.playMedia(0L, url);
        }
    }

    /** The resume dialog closed without an answer (back, or a touch outside): play from the start. */
    @Override
    public void onDismissed() {
        if (kind == 2 || kind == 3) {
            PlayerActivity activity = (PlayerActivity) target;
            // When a player is already present, closing the dialog starts nothing.
            if (activity.player == null) {
                onPlayNext();
            }
        }
    }
}
