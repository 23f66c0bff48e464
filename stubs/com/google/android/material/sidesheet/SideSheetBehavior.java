// Stand-in for material's SideSheetBehavior (not in the served material 1.2.1).
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

/**
 * Side sheet behaviour as the settle task sees it: its drag helper, its current state and
 * setStateInternal, which commits a new state.
 */
public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public ViewDragHelper viewDragHelper;
    public int state;

    /**
     * Only stores the state; material's also notifies callbacks.
     */
    public void setStateInternal(int state) {
        this.state = state;
    }
}
