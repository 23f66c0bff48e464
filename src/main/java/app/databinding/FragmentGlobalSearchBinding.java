package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import shadeed.xplayer.R;

import rendaNor.app4k.base.view.LiveHorizontalGridView;

/**
 * Binding for the fragment_global_search layout; it binds no expressions, so its dirty flags only
 * show whether a rebind is pending.
 */
public final class FragmentGlobalSearchBinding extends GlobalSearchBinding {

    /** Slots 1 to 9; slot 0 is the root ConstraintLayout. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set, so a pending rebind reads true before the constructor narrows it
     * to bit 1.
     */
    public long mDirtyFlags = -1L;

    static {
        // Each number is an index into the mapBindings array. Numbers must stay unique and below
        // 10.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.txt_live, 4);
        sViewsWithIds.put(R.id.recycler_live, 5);
        sViewsWithIds.put(R.id.txt_movie, 6);
        sViewsWithIds.put(R.id.recycler_movie, 7);
        sViewsWithIds.put(R.id.txt_series, 8);
        sViewsWithIds.put(R.id.recycler_series, 9);
    }

    public FragmentGlobalSearchBinding(View root) {
        // 10 is slot 0 (the root) plus the 9 ids above.
        this(root, ViewDataBinding.mapBindings(root, 10, sViewsWithIds));
    }

    private FragmentGlobalSearchBinding(View root, Object[] bindings) {
        // The slots are passed as 1, 5, 4, 7, 6, 3, 2, 9, 8 to follow GlobalSearchBinding's
        // parameter order, not the slot order.
        super(root
            , (ImageButton) bindings[1]
            , (LiveHorizontalGridView) bindings[5]
            , (TextView) bindings[4]
            , (LiveHorizontalGridView) bindings[7]
            , (TextView) bindings[6]
            , (EditText) bindings[3]
            , (TextView) bindings[2]
            , (LiveHorizontalGridView) bindings[9]
            , (TextView) bindings[8]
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
            return mDirtyFlags != 0L;
        }
    }
}
