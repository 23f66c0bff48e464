/*
 * Runs one of two repeating tasks on the series page, picked by caseIndex: index 0 moves the
 * background to the next entry of the fragment's backdrop list and loads it with Glide, and any
 * other index animates the description scroll view from the top to the bottom of its first child.
 * Each run reposts this same instance on the fragment's handler, so the loop goes on until it is
 * removed from that handler.
 */
package rendaNor.app4k.pages.series;

import android.animation.ObjectAnimator;
import android.content.Context;

public final class BackdropSlideshow implements Runnable {
    private static final long SCROLL_ANIMATION_DURATION = 15000L;
    /**
     * The scroll lasts 15 seconds and the next run comes after 16, so the text rests one second at
     * the end before the animator restarts from 0.
     */
    private static final long SCROLL_DELAY = 16000L;

    public final int caseIndex;
    public final SeasonEpisodesFragment fragment;

    public BackdropSlideshow(SeasonEpisodesFragment fragment, int caseIndex) {
        this.caseIndex = caseIndex;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                // Show the next backdrop image, repeating every 10 seconds
                if (!fragment.backdrops.isEmpty()) {
                    try {
                        // Stays -1 when currentBackdrop matches no entry, so the slideshow starts
                        // from index 0.
                        int currentPos = -1;
                        for (int i = 0; i < fragment.backdrops.size(); i++) {
                            if (fragment.backdrops.get(i) != null && fragment.backdrops.get(i).equals(fragment.currentBackdrop)) {
                                currentPos = i;
                                break;
                            }
                        }

                        if (currentPos == -1) {
                            fragment.currentBackdrop = fragment.backdrops.get(0);
                        } else {
                            // With 3 backdrops and the current one at index 2, (2 + 1) % 3 wraps
                            // to 0.
                            fragment.currentBackdrop = fragment.backdrops.get((currentPos + 1) % fragment.backdrops.size());
                        }

                        Context context = fragment.requireContext();
                        com.bumptech.glide.Glide.with(context)
                                .load(fragment.currentBackdrop).into(fragment.binding.imBackground);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                fragment.handler.postDelayed(this, 10000);
                return;
            default:
                // Scroll the content to its end, then restart
                ObjectAnimator scrollAnimator = ObjectAnimator.ofInt(fragment.binding.scrollviewDescription, "scrollY", 0, fragment.binding.scrollviewDescription.getChildAt(0).getHeight());
                scrollAnimator.setDuration(SCROLL_ANIMATION_DURATION);
                scrollAnimator.start();
                fragment.handler.postDelayed(this, SCROLL_DELAY);
        }
    }
}
