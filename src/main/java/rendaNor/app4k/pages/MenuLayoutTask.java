/*
 * Runnable that opens or closes MainActivity's side menu by animating two guidelines of its drawer
 * ConstraintLayout. Action 0 makes menuView visible, moves the guidelines and, on TV, clears the
 * activity's pending menu flags. Any other action first moves focus to the menu row of the current
 * tab, then hides menuView and moves the guidelines the other way. Each branch clones the current
 * constraints, starts a delayed transition and then applies them, so the change animates.
 */
package rendaNor.app4k.pages;

import android.transition.TransitionManager;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintSet;


import shadeed.xplayer.R;

import rendaNor.app4k.base.helper.AppHelper;

public final class MenuLayoutTask implements Runnable {
    /**
     * 0 opens the menu; every other value runs the closing branch.
     */
    public final int action;
    public final MainActivity activity;

    public MenuLayoutTask(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // Fallback grid position; it stays 0 only for the search tab.
        int position = 0;
        switch (this.action) {
            case 0: {
                // Show the menu panel and slide the guidelines back
                this.activity.menuView.setVisibility(View.VISIBLE);
                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(this.activity.drawerLayout);
                constraints.setGuidelinePercent(R.id.guideline13, -0.3f);
                constraints.setGuidelinePercent(R.id.guideline14, 0.0f);
                // The transition must start before applyTo so the guideline change is animated
                // instead of applied at once.
                TransitionManager.beginDelayedTransition(this.activity.drawerLayout);
                ConstraintLayout layout = this.activity.drawerLayout;
                constraints.applyTo(layout);
                // Clearing the stored constraint set after applying keeps the layout on the
                // constraints just applied.
                layout.setConstraintSet(null);
                layout.requestLayout();
                // Only on TV are the activity's pending focus and toggle flags cleared once the
                // menu opens.
                if (AppHelper.isTv(this.activity)) {
                    this.activity.menuFocusPending = false;
                    this.activity.menuTogglePending = false;
                }
                return;
            }
            default: {
                RecyclerView recyclerView = this.activity.menuGrid;
                // The switch below needs a non-null tab, since switching on a null String throws
                // NullPointerException.
                String tab = this.activity.currentTab;
                // Fixed grid positions by tab name, used only for a tab the menu does not list;
                // "search" keeps 0 and any unknown tab falls back to position 1.
                switch (tab) {
                    case "reload":
                        position = 6;
                        break;
                    case "search":
                        break;
                    case "series":
                        position = 5;
                        break;
                    case "exit":
                        position = 8;
                        break;
                    case "catch_up":
                        position = 3;
                        break;
                    case "films":
                        position = 4;
                        break;
                    case "live_tv":
                        position = 2;
                        break;
                    case "settings":
                        position = 7;
                        break;
                    default:
                        position = 1;
                        break;
                }
                // Example: currentTab "films" passes fallback 4 with the tab to menuPosition; if
                // the resulting row is not laid out, no holder is returned and focus does not
                // move.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(this.activity.menuPosition(tab, position));
                if (holder != null) {
                    holder.itemView.requestFocus();
                }

                // INVISIBLE hides the panel but keeps its space; the guidelines then move to
                // 0.0 and 0.3, the reverse of the show branch.
                this.activity.menuView.setVisibility(View.INVISIBLE);
                ConstraintSet constraints = new ConstraintSet();
                constraints.clone(this.activity.drawerLayout);
                constraints.setGuidelinePercent(R.id.guideline13, 0.0f);
                constraints.setGuidelinePercent(R.id.guideline14, 0.3f);
                TransitionManager.beginDelayedTransition(this.activity.drawerLayout);
                ConstraintLayout layout = this.activity.drawerLayout;
                constraints.applyTo(layout);
                layout.setConstraintSet(null);
                layout.requestLayout();
                return;
            }
        }
    }
}
