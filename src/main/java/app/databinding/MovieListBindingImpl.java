/*
 * Binds the movie list layout by collecting its views in one pass and passing them to
 * MovieListBinding. mapBindings fills a 32-slot array from sViewsWithIds. The private constructor
 * casts each slot, forwards nineteen views in base-constructor order, and keeps twelve as unused
 * locals whose casts still check the layout. It then untags the root, tags it with this binding,
 * raises the dirty flag and requests a rebind; the resulting executeBindings only clears the flag,
 * since there are no data variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import shadeed.xplayer.R;

import rendaNor.app4k.base.view.CustomSpinner;
import rendaNor.app4k.base.view.LiveVerticalGridView;

public final class MovieListBindingImpl extends MovieListBinding   {

    /**
     * Slots 1 to 31 match the size of 32 given to mapBindings; slot 0 is the root ConstraintLayout
     * and has no entry.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The constructor replaces -1 with 0x1 before requestRebind, so the -1 starting value only
     * lasts while the views are being cast.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.im_background, 1);
        sViewsWithIds.put(R.id.im_gradient_vertical, 2);
        sViewsWithIds.put(R.id.vertical_guideline_menuview, 3);
        sViewsWithIds.put(R.id.horizontal_guideline_background, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.vertical_guideline_category, 6);
        sViewsWithIds.put(R.id.horizontal_guideline_recyclerview, 7);
        sViewsWithIds.put(R.id.horizontal_guideline_lay_description_top, 8);
        sViewsWithIds.put(R.id.vertical_guideline_lay_description, 9);
        sViewsWithIds.put(R.id.recycler_category, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.img_fav, 12);
        sViewsWithIds.put(R.id.tv_release, 13);
        sViewsWithIds.put(R.id.im_certificate, 14);
        sViewsWithIds.put(R.id.im_clock, 15);
        sViewsWithIds.put(R.id.tv_duration_count_season, 16);
        sViewsWithIds.put(R.id.tv_codec, 17);
        sViewsWithIds.put(R.id.tv_rate, 18);
        sViewsWithIds.put(R.id.tv_age, 19);
        sViewsWithIds.put(R.id.scrollview_description, 20);
        sViewsWithIds.put(R.id.description, 21);
        sViewsWithIds.put(R.id.lay_genre, 22);
        sViewsWithIds.put(R.id.im_genre, 23);
        sViewsWithIds.put(R.id.genre, 24);
        sViewsWithIds.put(R.id.actor, 25);
        sViewsWithIds.put(R.id.director, 26);
        sViewsWithIds.put(R.id.lay_btn_vod, 27);
        sViewsWithIds.put(R.id.btn_play, 28);
        sViewsWithIds.put(R.id.btn_more, 29);
        sViewsWithIds.put(R.id.recycler_movie, 30);
        sViewsWithIds.put(R.id.sort_spinner, 31);
    }

    public MovieListBindingImpl(View root) {
        // For example, R.id.im_background is found in sViewsWithIds at 1, so its view is stored in
        // bindings[1]; the constructor then passes it as the imBackground argument, which becomes
        // backgroundImage.
        this(root, ViewDataBinding.mapBindings(root, 32, sViewsWithIds));
    }
    private MovieListBindingImpl(View root, Object[] bindings) {
        // Arguments go in the base constructor's order: slot 25 (R.id.actor) is first, slot 31
        // (R.id.sort_spinner) is twelfth as a CustomSpinner, and slot 5 (R.id.tv_title) is last
        // and becomes headerTitleText.
        super(root
            , (TextView) bindings[25]
            , (TextView) bindings[21]
            , (TextView) bindings[26]
            , (TextView) bindings[24]
            , (ImageView) bindings[1]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[12]
            , (LinearLayout) bindings[22]
            , (LiveVerticalGridView) bindings[10]
            , (LiveVerticalGridView) bindings[30]
            , (CustomSpinner) bindings[31]
            , (TextView) bindings[11]
            , (TextView) bindings[19]
            , (TextView) bindings[17]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (TextView) bindings[13]
            , (TextView) bindings[5]
            );
        // views without a field are still type-checked
        AppCompatButton btnMore = (AppCompatButton) bindings[29];
        AppCompatButton btnPlay = (AppCompatButton) bindings[28];
        Guideline horizontalGuidelineBackground = (Guideline) bindings[4];
        Guideline horizontalGuidelineLayDescriptionTop = (Guideline) bindings[8];
        Guideline horizontalGuidelineRecyclerview = (Guideline) bindings[7];
        ImageView imGenre = (ImageView) bindings[23];
        ImageView imGradientVertical = (ImageView) bindings[2];
        LinearLayout layBtnVod = (LinearLayout) bindings[27];
        // Slot 20, R.id.scrollview_description, is cast to LinearLayout here, so that view in this
        // layout must be a LinearLayout or construction throws ClassCastException.
        LinearLayout scrollviewDescription = (LinearLayout) bindings[20];
        Guideline verticalGuidelineCategory = (Guideline) bindings[6];
        Guideline verticalGuidelineLayDescription = (Guideline) bindings[9];
        Guideline verticalGuidelineMenuview = (Guideline) bindings[3];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The layout marker tag is cleared first; setRootTag then records this binding on the root
        // view so it can be found from there.
        setRootTag(root);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The flag is set under the lock before requestRebind, so hasPendingBindings is true from
        // here until executeBindings runs.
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
