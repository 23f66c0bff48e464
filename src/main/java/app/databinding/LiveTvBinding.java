/*
 * Holds typed references to the views of the live TV screen layout, so callers reach them as
 * fields instead of looking them up by id. A subclass supplies the views through the constructor,
 * and inflate is the entry point that inflates the layout and returns its binding. The base
 * ViewDataBinding gets no binding component and no observed fields, so this binding exposes views
 * only and tracks no data.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import shadeed.xplayer.R;

import rendaNor.app4k.base.view.LiveVerticalGridView;

public abstract class LiveTvBinding extends ViewDataBinding {

    public static final int NONE;

    public final AppCompatButton btnCatchUp;

    public final AppCompatButton btnFav;

    public final EditText etSearchCategory;

    public final EditText etSearchChannel;

    public final View lineView;

    public final ConstraintLayout layCategory;

    public final ImageView layMenuview;

    public final ImageView layMenuview2;

    public final ConstraintLayout layOut;

    public final PlayerView playerView;

    public final LiveVerticalGridView recyclerCategory;

    public final LiveVerticalGridView recyclerChannel;

    public final RecyclerView recyclerEpg;

    public final TextView tvTitle;

    public final TextView txtNum;

    public final TextView txtTitle;

    static {
        // NONE is assigned in a static block rather than at its declaration, so it is not a
        // compile-time constant; other classes read it at run time instead of inlining 0.
        NONE = 0;
    }

    /**
     * The horizontalLine1 parameter is stored in the lineView field, and every other view goes to
     * the field of the same name, so arguments must follow this parameter order.
     */
    public LiveTvBinding(View view, AppCompatButton btnCatchUp, AppCompatButton btnFav, EditText etSearchCategory, EditText etSearchChannel, View horizontalLine1, ConstraintLayout layCategory, ImageView layMenuview, ImageView layMenuview2, ConstraintLayout layOut, PlayerView playerView, LiveVerticalGridView recyclerCategory, LiveVerticalGridView recyclerChannel, RecyclerView recyclerEpg, TextView tvTitle, TextView txtNum, TextView txtTitle) {
        super(null, view, 0);
        this.btnCatchUp = btnCatchUp;
        this.btnFav = btnFav;
        this.etSearchCategory = etSearchCategory;
        this.etSearchChannel = etSearchChannel;
        this.lineView = horizontalLine1;
        this.layCategory = layCategory;
        this.layMenuview = layMenuview;
        this.layMenuview2 = layMenuview2;
        this.layOut = layOut;
        this.playerView = playerView;
        this.recyclerCategory = recyclerCategory;
        this.recyclerChannel = recyclerChannel;
        this.recyclerEpg = recyclerEpg;
        this.tvTitle = tvTitle;
        this.txtNum = txtNum;
        this.txtTitle = txtTitle;
    }

    /** Inflates fragment_live_mobile and returns its binding. */
    public static LiveTvBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast only holds if the binding class for this layout is a LiveTvBinding, and the
        // null last argument means no binding component is used.
        return (LiveTvBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live_mobile, root, attachToRoot, null);
    }
}
