package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * Binding for the fragment_epg layout: holds its views as final fields, set once in the
 * constructor. It binds no expressions, so its dirty flags only show whether a rebind is pending.
 */
public final class FragmentEpgBinding extends ViewDataBinding {

    /** Slots 1 to 14; slot 0 is the root ConstraintLayout. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set, so a pending rebind reads true before the constructor narrows it
     * to bit 1.
     */
    public long mDirtyFlags = -1L;

    public final ImageButton backButton;

    public final ImageView channelIcon;

    public final TextView channelName;

    public final LiveHorizontalGridView dayList;

    public final TextView descriptionText;

    public final LinearLayout durationLayout;

    public final TextView durationText;

    public final TextView endTimeText;

    public final LiveVerticalGridView epgGrid;

    public final ViewFlipper loadingFlipper;

    public final ScrollView scrollContainer;

    public final TextView startTimeText;

    public final LinearLayout timeLayout;

    public final TextView titleText;

    static {
        // Each number is an index into the array that mapBindings returns. Numbers must stay
        // unique and below 15, the count given in the constructor.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.image_channel, 2);
        sViewsWithIds.put(R.id.txt_channel_name, 3);
        sViewsWithIds.put(R.id.recycler_date, 4);
        sViewsWithIds.put(R.id.recycler_epg, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.lay_time, 7);
        sViewsWithIds.put(R.id.txt_start_time, 8);
        sViewsWithIds.put(R.id.txt_end_time, 9);
        sViewsWithIds.put(R.id.lay_duration, 10);
        sViewsWithIds.put(R.id.txt_duration, 11);
        sViewsWithIds.put(R.id.scroll_description, 12);
        sViewsWithIds.put(R.id.txt_description, 13);
        // view_flipper is the last slot, after the description views, so loadingFlipper reads
        // bindings[14].
        sViewsWithIds.put(R.id.view_flipper, 14);
    }

    public FragmentEpgBinding(View root) {
        // 15 is slot 0 (the root) plus the 14 ids above.
        this(root, ViewDataBinding.mapBindings(root, 15, sViewsWithIds));
    }

    private FragmentEpgBinding(View root, Object[] bindings) {
        // A null binding component and 0 observable variables, as this binding holds only views.
        super(null, root, 0);
        // Unlike the catch-up and search bindings, fields here are filled straight from the slots,
        // so each cast must match the view type in the layout.
        this.backButton = (ImageButton) bindings[1];
        this.channelIcon = (ImageView) bindings[2];
        this.channelName = (TextView) bindings[3];
        this.dayList = (LiveHorizontalGridView) bindings[4];
        // The slot order differs from the field order. The description is slot 13 and the title
        // slot 6.
        this.descriptionText = (TextView) bindings[13];
        this.durationLayout = (LinearLayout) bindings[10];
        this.durationText = (TextView) bindings[11];
        this.endTimeText = (TextView) bindings[9];
        this.epgGrid = (LiveVerticalGridView) bindings[5];
        this.loadingFlipper = (ViewFlipper) bindings[14];
        this.scrollContainer = (ScrollView) bindings[12];
        this.startTimeText = (TextView) bindings[8];
        this.timeLayout = (LinearLayout) bindings[7];
        this.titleText = (TextView) bindings[6];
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
