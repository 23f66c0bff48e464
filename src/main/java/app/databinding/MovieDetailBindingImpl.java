/*
 * Binds the movie detail layout by walking its view tree once and handing the views it finds to
 * MovieDetailBinding. mapBindings fills a 31-slot array using sViewsWithIds, and the private
 * constructor casts each slot and passes the views in base-constructor order. The root is then
 * tagged with this binding, the dirty flag is set to 1, and requestRebind schedules
 * executeBindings, which only clears the flag because no data variables are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import shadeed.xplayer.R;

import rendaNor.app4k.base.view.LiveHorizontalGridView;

public final class MovieDetailBindingImpl extends MovieDetailBinding   {

    /**
     * Slot numbers must be below the array size passed to mapBindings (31); slot 0 is the root
     * ConstraintLayout and has no entry in this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The constructor overwrites -1 with 0x1 before requestRebind, so the -1 value only lasts
     * while the views are being cast.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.im_background, 1);
        sViewsWithIds.put(R.id.im_gradient_vertical, 2);
        sViewsWithIds.put(R.id.vertical_guideline_menuview, 3);
        sViewsWithIds.put(R.id.lay_top, 4);
        sViewsWithIds.put(R.id.btn_back, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.horizontal_guideline_recyclerview, 7);
        sViewsWithIds.put(R.id.image_logo, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.img_fav, 10);
        sViewsWithIds.put(R.id.tv_release, 11);
        sViewsWithIds.put(R.id.im_certificate, 12);
        sViewsWithIds.put(R.id.im_clock, 13);
        sViewsWithIds.put(R.id.tv_duration_count_season, 14);
        sViewsWithIds.put(R.id.tv_codec, 15);
        sViewsWithIds.put(R.id.tv_rate, 16);
        sViewsWithIds.put(R.id.tv_age, 17);
        sViewsWithIds.put(R.id.scrollview_description, 18);
        sViewsWithIds.put(R.id.description, 19);
        sViewsWithIds.put(R.id.lay_genre, 20);
        sViewsWithIds.put(R.id.im_genre, 21);
        sViewsWithIds.put(R.id.genre, 22);
        sViewsWithIds.put(R.id.actor, 23);
        sViewsWithIds.put(R.id.director, 24);
        sViewsWithIds.put(R.id.lay_btn_vod, 25);
        sViewsWithIds.put(R.id.btn_play, 26);
        sViewsWithIds.put(R.id.btn_trailer, 27);
        sViewsWithIds.put(R.id.btn_fav, 28);
        sViewsWithIds.put(R.id.cast_title, 29);
        sViewsWithIds.put(R.id.recyclerview_cast, 30);
    }

    public MovieDetailBindingImpl(View root) {
        // mapBindings puts the root in slot 0 and each view whose id is in sViewsWithIds in its
        // mapped slot, so the R.id.btn_back view lands in bindings[5].
        this(root, ViewDataBinding.mapBindings(root, 31, sViewsWithIds));
    }
    private MovieDetailBindingImpl(View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 23
        // (R.id.actor) comes first, and slot 28 (R.id.btn_fav) is third, cast to AppCompatButton.
        // If the layout has a view of another type there, this throws ClassCastException.
        super(root
            , (TextView) bindings[23]
            , (ImageButton) bindings[5]
            , (AppCompatButton) bindings[28]
            , (AppCompatButton) bindings[26]
            , (AppCompatButton) bindings[27]
            , (TextView) bindings[29]
            , (TextView) bindings[19]
            , (TextView) bindings[24]
            , (TextView) bindings[22]
            , (ImageView) bindings[1]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[8]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[20]
            , (LiveHorizontalGridView) bindings[30]
            , (ScrollView) bindings[18]
            , (TextView) bindings[9]
            , (TextView) bindings[17]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[11]
            , (TextView) bindings[6]
            );
        // views without a field are still type-checked
        Guideline horizontalGuidelineRecyclerview = (Guideline) bindings[7];
        // Slots 2, 3, 4, 7, 21 and 25 have no field; together with the 24 forwarded slots and the
        // root, they account for all 31 slots.
        ImageView imGenre = (ImageView) bindings[21];
        ImageView imGradientVertical = (ImageView) bindings[2];
        LinearLayout layBtnVod = (LinearLayout) bindings[25];
        LinearLayout layTop = (LinearLayout) bindings[4];
        Guideline verticalGuidelineMenuview = (Guideline) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clearing the root tag first removes the marker that mapBindings relied on; setRootTag
        // then records this binding on the root so it can be found from the view.
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The flag is raised before requestRebind, so hasPendingBindings reports true until the
        // scheduled executeBindings clears it.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
