package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import shadeed.xplayer.R;

import rendaNor.app4k.base.view.LiveHorizontalGridView;
import rendaNor.app4k.base.view.LiveVerticalGridView;

/**
 * Binding for the fragment_catch_up layout; it binds no expressions, so its dirty flags only show
 * whether a rebind is pending.
 */
public final class FragmentCatchUpBinding extends CatchUpBinding {

    /** Slots 1 to 15; slot 0 is the root ConstraintLayout. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set, so a pending rebind reads true before the constructor narrows it
     * to bit 1.
     */
    public long mDirtyFlags = -1L;

    static {
        // Each number is an index into the array that mapBindings returns. Numbers must stay
        // unique and below 16, the count given in the constructor.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.recycler_category, 2);
        sViewsWithIds.put(R.id.recycler_channel, 3);
        sViewsWithIds.put(R.id.recycler_date, 4);
        sViewsWithIds.put(R.id.recycler_epg, 5);
        sViewsWithIds.put(R.id.view_flipper, 6);
        sViewsWithIds.put(R.id.lay_details, 7);
        sViewsWithIds.put(R.id.txt_channel_name, 8);
        sViewsWithIds.put(R.id.txt_title, 9);
        sViewsWithIds.put(R.id.lay_time, 10);
        sViewsWithIds.put(R.id.txt_start_time, 11);
        sViewsWithIds.put(R.id.txt_end_time, 12);
        sViewsWithIds.put(R.id.txt_duration, 13);
        sViewsWithIds.put(R.id.scroll_description, 14);
        sViewsWithIds.put(R.id.txt_description, 15);
    }

    public FragmentCatchUpBinding(View root) {
        // 16 is slot 0 (the root) plus the 15 ids above. A smaller count would leave the higher
        // slots out of the array.
        this(root, ViewDataBinding.mapBindings(root, 16, sViewsWithIds));
    }

    private FragmentCatchUpBinding(View root, Object[] bindings) {
        // Each cast must match the view type in the layout. A wrong slot fails with
        // ClassCastException as the binding is built.
        super(root
            , (LiveVerticalGridView) bindings[2]
            , (LiveVerticalGridView) bindings[3]
            , (TextView) bindings[8]
            , (LiveHorizontalGridView) bindings[4]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[7]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (LiveVerticalGridView) bindings[5]
            , (TextView) bindings[9]
            , (ViewFlipper) bindings[6]
            , (ScrollView) bindings[14]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so it can be found from the view later.
        setRootTag(root);
        synchronized(this) {
                // Bit 1 marks a first binding pass as due. requestRebind schedules it, and
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /** No variables are bound, so binding only clears the flags. */
    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs.
            return mDirtyFlags != 0L;
        }
    }
}
