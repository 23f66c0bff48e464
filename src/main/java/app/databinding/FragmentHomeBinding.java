package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shadeed.xplayer.R;

/**
 * Binding for the fragment_home layout (the home screen's detail panel over its rows): holds its
 * views as final fields, set once in the constructor. It binds no expressions, so its dirty flags
 * only show whether a rebind is pending.
 */
public final class FragmentHomeBinding extends ViewDataBinding {

    /** Slots 1 to 16; slot 0 is the root ConstraintLayout, held as rootLayout. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set, so a pending rebind reads true before the constructor narrows it
     * to bit 1.
     */
    public long mDirtyFlags = -1L;

    public final TextView ageView;

    public final ImageView backgroundImage;

    public final TextView castView;

    public final TextView directorView;

    public final ImageView favoriteIcon;

    public final LinearLayout genreContainer;

    public final TextView genreView;

    public final TextView hdBadge;

    public final ImageView mpaaIcon;

    /**
     * Holds slot 6 (im_clock).
     */
    public final ImageView placeholder;

    public final TextView plotView;

    public final TextView ratingView;

    public final RecyclerView recyclerView;

    public final TextView releaseView;

    public final ConstraintLayout rootLayout;

    /**
     * Holds slot 7 (tv_duration_count_season).
     */
    public final TextView seasonsView;

    public final TextView titleView;

    static {
        // Each number is an index into the mapBindings array. Numbers must stay unique and below
        // 17.
        sViewsWithIds.put(R.id.im_background, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.img_fav, 3);
        sViewsWithIds.put(R.id.tv_release, 4);
        sViewsWithIds.put(R.id.im_certificate, 5);
        sViewsWithIds.put(R.id.im_clock, 6);
        sViewsWithIds.put(R.id.tv_duration_count_season, 7);
        sViewsWithIds.put(R.id.tv_codec, 8);
        sViewsWithIds.put(R.id.tv_rate, 9);
        sViewsWithIds.put(R.id.tv_age, 10);
        sViewsWithIds.put(R.id.description, 11);
        sViewsWithIds.put(R.id.lay_genre, 12);
        sViewsWithIds.put(R.id.genre, 13);
        sViewsWithIds.put(R.id.actor, 14);
        sViewsWithIds.put(R.id.director, 15);
        sViewsWithIds.put(R.id.recycler_home, 16);
    }

    public FragmentHomeBinding(View root) {
        // 17 is slot 0 (the root) plus the 16 ids above.
        this(root, ViewDataBinding.mapBindings(root, 17, sViewsWithIds));
    }

    private FragmentHomeBinding(View root, Object[] bindings) {
        // A null binding component and 0 observable variables, as this binding holds only views.
        super(null, root, 0);
        // The field order is alphabetical, not slot order. Each cast must match the view type in
        // the layout at that slot.
        this.ageView = (TextView) bindings[10];
        this.backgroundImage = (ImageView) bindings[1];
        this.castView = (TextView) bindings[14];
        this.directorView = (TextView) bindings[15];
        this.favoriteIcon = (ImageView) bindings[3];
        this.genreContainer = (LinearLayout) bindings[12];
        this.genreView = (TextView) bindings[13];
        // Holds slot 8 (tv_codec).
        this.hdBadge = (TextView) bindings[8];
        this.mpaaIcon = (ImageView) bindings[5];
        this.placeholder = (ImageView) bindings[6];
        this.plotView = (TextView) bindings[11];
        this.ratingView = (TextView) bindings[9];
        this.recyclerView = (RecyclerView) bindings[16];
        this.releaseView = (TextView) bindings[4];
        // Unlike the other bindings here, slot 0 is kept as a field, and its tag is cleared
        // through that field below.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.seasonsView = (TextView) bindings[7];
        this.titleView = (TextView) bindings[2];
        this.rootLayout.setTag(null);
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
