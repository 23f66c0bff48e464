/*
 * Concrete binding for the live TV layout that receives its views ready-made and forwards them to
 * LiveTvBinding. Its only state is the dirty-flag word: hasPendingBindings reports whether any
 * flag is set and executeBindings clears them, both under the instance lock. No data variables are
 * bound, so running the bindings changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import shadeed.xplayer.R;

import rendaNor.app4k.base.view.LiveVerticalGridView;

public final class LiveTvBindingImpl extends LiveTvBinding   {

    /**
     * Maps layout view ids to binding slots 2 through 28; slots 0 and 1 belong to the two tagged
     * views, so no id here uses them.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0, so a new instance reports no pending bindings until some caller sets a bit.
     */
    public long mDirtyFlags;

    /** The root (slot 0) and slot 1, whose lookup tags are cleared once the binding is made. */
    public final View firstTaggedView;

    public final View secondTaggedView;

    static {
        sViewsWithIds.put(R.id.fragment_live_info, 2);
        sViewsWithIds.put(R.id.im_gradient_vertical, 3);
        sViewsWithIds.put(R.id.vertical_guideline_menuview, 4);
        sViewsWithIds.put(R.id.vertical_line1, 5);
        sViewsWithIds.put(R.id.vertical_line2, 6);
        sViewsWithIds.put(R.id.horizontal_line2, 7);
        sViewsWithIds.put(R.id.horizontal_line1, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.lay_category, 10);
        sViewsWithIds.put(R.id.ly_search_category, 11);
        sViewsWithIds.put(R.id.et_search_category, 12);
        sViewsWithIds.put(R.id.recycler_category, 13);
        sViewsWithIds.put(R.id.lay_channel, 14);
        sViewsWithIds.put(R.id.ly_search_channel, 15);
        sViewsWithIds.put(R.id.et_search_channel, 16);
        sViewsWithIds.put(R.id.recycler_channel, 17);
        sViewsWithIds.put(R.id.player_view, 18);
        sViewsWithIds.put(R.id.image_def, 19);
        sViewsWithIds.put(R.id.txt_num, 20);
        sViewsWithIds.put(R.id.lay_name, 21);
        sViewsWithIds.put(R.id.txt_name, 22);
        sViewsWithIds.put(R.id.img_fav, 23);
        sViewsWithIds.put(R.id.recycler_epg, 24);
        sViewsWithIds.put(R.id.layoutButtons, 25);
        sViewsWithIds.put(R.id.btn_catch_up, 26);
        sViewsWithIds.put(R.id.btn_fav, 27);
        sViewsWithIds.put(R.id.childFrameLayout, 28);
    }

    public LiveTvBindingImpl(View view, AppCompatButton btnCatchUp, AppCompatButton btnFav, EditText etSearchCategory,
            EditText etSearchChannel, View horizontalLine1, ConstraintLayout layCategory, ImageView layMenuview,
            ImageView layMenuview2, ConstraintLayout layOut, PlayerView playerView,
            LiveVerticalGridView recyclerCategory, LiveVerticalGridView recyclerChannel, RecyclerView recyclerEpg,
            TextView tvTitle, TextView txtNum, TextView txtTitle) {
        super(view, btnCatchUp, btnFav, etSearchCategory, etSearchChannel, horizontalLine1, layCategory, layMenuview,
                layMenuview2, layOut, playerView, recyclerCategory, recyclerChannel, recyclerEpg, tvTitle, txtNum,
                txtTitle);
        // These two fields point to the same objects as the base fields layCategory and layOut, so
        // either name reaches the same view.
        this.firstTaggedView = layCategory;
        this.secondTaggedView = layOut;
    }

    @Override
    public final void executeBindings() {
        // Taking the instance lock orders this write with the read in hasPendingBindings when the
        // two run on different threads.
        synchronized(this) {
                mDirtyFlags = 0L ;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // This is reached only when the flags read 0 under the lock; a flag set after the lock is
        // released is seen on the next call.
        return false;
    }


}
