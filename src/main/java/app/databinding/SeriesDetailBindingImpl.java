/*
 * Concrete binding for the series detail screen that receives its views ready-made and forwards
 * them unchanged to SeriesDetailBinding. Its only state is the dirty-flag word, which
 * hasPendingBindings reads and executeBindings resets under the instance lock. With no data
 * variables bound, executing the bindings touches no view.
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

import shadeed.xplayer.R;

import rendaNor.app4k.base.view.LiveHorizontalGridView;

public final class SeriesDetailBindingImpl extends SeriesDetailBinding   {

    /**
     * Maps 30 view ids to slots 1 through 30, leaving slot 0 for the root; the seasons recycler is
     * slot 29 and the episodes recycler is slot 30.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at 0, so hasPendingBindings returns false until a bit is set.
     */
    public long mDirtyFlags;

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
        sViewsWithIds.put(R.id.recycler_seasons, 29);
        sViewsWithIds.put(R.id.recycler_episodes, 30);
    }

    public SeriesDetailBindingImpl(View view, TextView actor, ImageButton btnBack, AppCompatButton btnFav,
            AppCompatButton btnPlay, AppCompatButton btnTrailer, TextView description, TextView director,
            TextView genre, ImageView imBackground, ImageView imCertificate, ImageView imClock, ImageView imageLogo,
            ImageView imgFav, LinearLayout layGenre, LiveHorizontalGridView recyclerEpisodes,
            LiveHorizontalGridView recyclerSeasons, ScrollView scrollviewDescription, TextView title, TextView tvAge,
            TextView tvCodec, TextView tvDurationCountSeason, TextView tvRate, TextView tvRelease, TextView tvTitle) {
        // The 24 views are forwarded in parameter order. recyclerEpisodes comes before
        // recyclerSeasons here, the reverse of their slot order, and since both are
        // LiveHorizontalGridView arguments, swapping them would compile without error.
        super(view, actor, btnBack, btnFav, btnPlay, btnTrailer, description, director, genre, imBackground,
                imCertificate, imClock, imageLogo, imgFav, layGenre, recyclerEpisodes, recyclerSeasons,
                scrollviewDescription, title, tvAge, tvCodec, tvDurationCountSeason, tvRate, tvRelease, tvTitle);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // Clearing under the lock pairs with the locked read in hasPendingBindings, so
                // neither thread sees a half-written long.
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
        // This is reached when no flag was set at the moment of the check.
        return false;
    }
}
