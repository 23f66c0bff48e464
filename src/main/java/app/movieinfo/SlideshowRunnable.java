/*
 * Drives the info page's two timed effects through the owner's shared handler and fields. The
 * backdrop step reads backdropUrls and currentBackdrop, which showMovieInfo sets, and the scroll
 * step animates the binding's scrollView.
 */
package app.movieinfo;

import android.animation.ObjectAnimator;
import android.content.Context;

/**
 * Kind 0 cycles the backdrop image, any other kind scrolls the detail view. Both repost themselves
 * on the fragment's handler until onDestroyView() removes them.
 */
public final class SlideshowRunnable implements java.lang.Runnable {

    public final int kind;

    public final MovieInfoFragment owner;

    public SlideshowRunnable(MovieInfoFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MovieInfoFragment owner = this.owner;
                if (!owner.backdropUrls.isEmpty()) {
                    try {
                        // Finds where the current backdrop sits in the list; if it is not there,
                        // the first URL is shown next. Example: with three URLs and the second on
                        // screen, (1 + 1) % 3 picks the third; from the third, (2 + 1) % 3 wraps
                        // back to the first.
                        int i = 0;
                        while (i < owner.backdropUrls.size()) {
                            if (owner.backdropUrls.get(i) != null && ((String) owner.backdropUrls.get(i)).equals(owner.currentBackdrop)) break;
                            i++;
                        }
                        if (i >= owner.backdropUrls.size()) {
                            i = -1;
                        }
                        if (i == -1) {
                            owner.currentBackdrop = (String) owner.backdropUrls.get(0);
                        } else {
                            owner.currentBackdrop = (String) owner.backdropUrls.get((i + 1) % owner.backdropUrls.size());
                        }
                        Context context = owner.requireContext();
                        com.bumptech.glide.Glide.with(context).load(owner.currentBackdrop).into(owner.binding.imageBackdrop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The repost also runs with an empty list, so the runnable keeps checking every 10
                // s until it is removed.
                owner.handler.postDelayed(this, 10000L);
                return;
            }
            default: {
                MovieInfoFragment owner = this.owner;
                // Animates scrollY from the top to the full height of the scroll view's first
                // child over 15 s. The 16 s repost lets each sweep finish before the next one
                // starts again from 0.
                ObjectAnimator animator = ObjectAnimator.ofInt(owner.binding.scrollView, "scrollY", 0, owner.binding.scrollView.getChildAt(0).getHeight());
                animator.setDuration(15000L);
                animator.start();
                owner.handler.postDelayed(this, 16000L);
                return;
            }
        }
    }
}
