package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import shadeed.xplayer.R;

/**
 * Binding for the fragment_settings layout, whose views RecyclerLayoutBinding holds; it binds no
 * expressions, so its dirty flags only show whether a rebind is pending.
 */
public final class FragmentSettingsBinding extends RecyclerLayoutBinding {

    /** Slots 1 to 11; slot 0 is the root ConstraintLayout. */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0, and the constructor sets no bit. So hasPendingBindings stays false until
     * something else marks it.
     */
    public long mDirtyFlags;

    static {
        // Slots 1, 2, 3, 5 and 11 are mapped, but the constructor takes no view from them. Only
        // the two buttons, the list, the title, the subtitle and the footer are held.
        sViewsWithIds.put(R.id.im_background, 1);
        sViewsWithIds.put(R.id.vertical_guideline_menuview, 2);
        sViewsWithIds.put(R.id.lay_top, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.layoutButtons, 5);
        sViewsWithIds.put(R.id.btn_left, 6);
        sViewsWithIds.put(R.id.btn_right, 7);
        sViewsWithIds.put(R.id.txt_subtitle, 8);
        sViewsWithIds.put(R.id.txt_footer, 9);
        sViewsWithIds.put(R.id.recycler_settings, 10);
        sViewsWithIds.put(R.id.image_loader, 11);
    }

    /** Takes the views the mapper found; the mapper tags the root and requests the rebind. */
    public FragmentSettingsBinding(View view, AppCompatButton buttonLeft, AppCompatButton buttonRight, RecyclerView listRecycler, TextView titleText, TextView subtitleText, TextView footerText) {
        // The views go up in RecyclerLayoutBinding's order: left and right button, list, then
        // title, subtitle and footer.
        super(view, buttonLeft, buttonRight, listRecycler, titleText, subtitleText, footerText);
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
