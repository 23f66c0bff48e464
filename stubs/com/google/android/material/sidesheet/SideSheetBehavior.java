// Stand-in for material's SideSheetBehavior (not in the served material 1.2.1).
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Side sheet behaviour as the settle task sees it: the drag helper (i), the current state (h) and
 * r, which commits a new state.
 */
public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public drag.DragTracker i;
    public int h;

    public void r(int state) {
        this.h = state;
    }
}
