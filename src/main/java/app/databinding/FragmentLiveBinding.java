package app.databinding;

import android.util.SparseIntArray;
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

/**
 * Binding for the TV live layout (fragment_live): holds its views as final fields under the names
 * the TV live screen reads, each set once in the constructor. It binds no expressions, so its
 * dirty flags only show whether a rebind is pending.
 */
public final class FragmentLiveBinding extends ViewDataBinding {

    /** fragment_live has the same slots as fragment_live_mobile. */
    public static final SparseIntArray sViewsWithIds = LiveTvBindingImpl.sViewsWithIds;

    /**
     * Starts at 0, and the constructor neither sets a bit nor calls requestRebind. So
     * hasPendingBindings is false until something else marks it.
     */
    public long mDirtyFlags;

    /** The root (slot 0) and slot 1, whose lookup tags are cleared once the binding is made. */
    public final View firstTaggedView;

    /**
     * Slot 1, the same object as contentLayout.
     */
    public final View secondTaggedView;

    public final AppCompatButton epgButton;

    public final AppCompatButton favoriteButton;

    public final EditText categorySearch;

    public final EditText channelSearch;

    /** The channel info overlay (fragment_live_info). */
    public final View overlayView;

    public final ConstraintLayout mainLayout;

    public final ImageView coverImage;

    public final ImageView favoriteIcon;

    public final ConstraintLayout contentLayout;

    /**
     * The one media view. Playback is driven from the live screen, not from this binding.
     */
    public final PlayerView playerView;

    public final LiveVerticalGridView categoryGrid;

    public final LiveVerticalGridView channelGrid;

    public final RecyclerView epgList;

    public final TextView liveLabel;

    public final TextView channelNameText;

    public final TextView epgTitleText;

    /**
     * Takes the views in LiveTvBinding's order; mainLayout is the root and contentLayout slot 1.
     */
    public FragmentLiveBinding(View view, AppCompatButton epgButton, AppCompatButton favoriteButton, EditText categorySearch, EditText channelSearch, View overlayView, ConstraintLayout mainLayout, ImageView coverImage, ImageView favoriteIcon, ConstraintLayout contentLayout, PlayerView playerView, LiveVerticalGridView categoryGrid, LiveVerticalGridView channelGrid, RecyclerView epgList, TextView liveLabel, TextView channelNameText, TextView epgTitleText) {
        // A null binding component and 0 observable variables, as this binding holds only views.
        super(null, view, 0);
        // Fields are assigned in the parameter order. A caller that swaps two views of the same
        // type, such as the two buttons or two search fields, compiles without error and binds
        // them crossed.
        this.epgButton = epgButton;
        this.favoriteButton = favoriteButton;
        this.categorySearch = categorySearch;
        this.channelSearch = channelSearch;
        this.overlayView = overlayView;
        this.mainLayout = mainLayout;
        this.coverImage = coverImage;
        this.favoriteIcon = favoriteIcon;
        this.contentLayout = contentLayout;
        this.playerView = playerView;
        this.categoryGrid = categoryGrid;
        this.channelGrid = channelGrid;
        this.epgList = epgList;
        this.liveLabel = liveLabel;
        this.channelNameText = channelNameText;
        this.epgTitleText = epgTitleText;
        // Both tagged fields point at views already held, mainLayout and contentLayout. They are
        // the same objects under a second name.
        this.firstTaggedView = mainLayout;
        this.secondTaggedView = contentLayout;
    }

    /** Inflates fragment_live and returns its binding. */
    public static FragmentLiveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The result is cast, so fragment_live must map to this binding class. Any other class
        // fails here with ClassCastException.
        return (FragmentLiveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live, root, attachToRoot, null);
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
            // Stays false unless a bit is set elsewhere, because the constructor leaves the flags
            // at 0.
            return mDirtyFlags != 0L;
        }
    }
}
