package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.databinding.ViewDataBinding;

import rendaNor.app4k.base.view.LiveHorizontalGridView;
import rendaNor.app4k.base.view.LiveVerticalGridView;

/**
 * Holds the views of the catch-up layout as final fields; each field is set once in the
 * constructor.
 */
public abstract class CatchUpBinding extends ViewDataBinding {

    /**
     * Category, channel and EPG lists are vertical grids. dayList is the only horizontal one.
     */
    public final LiveVerticalGridView categoryList;

    public final LiveVerticalGridView channelList;

    public final TextView channelNameText;

    public final LiveHorizontalGridView dayList;

    public final TextView descriptionText;

    public final LinearLayout detailsLayout;

    public final TextView durationText;

    public final TextView endTimeText;

    public final LiveVerticalGridView epgList;

    public final TextView epgTitleText;

    /**
     * Switches between the loading view and the content.
     */
    public final ViewFlipper loadingFlipper;

    public final ScrollView scrollContainer;

    public final TextView startTimeText;

    public final LinearLayout timeLayout;

    public final TextView titleText;

    /**
     * The parameter order is not the slot order. FragmentCatchUpBinding passes slots 2, 3, 8, 4,
     * 15, 7, 13, 12, 5, 9, 6, 14, 11, 10, 1. A new view has to go into this list and into that
     * call at the same position.
     */
    public CatchUpBinding(View view, LiveVerticalGridView categoryList, LiveVerticalGridView channelList, TextView channelNameText, LiveHorizontalGridView dayList, TextView descriptionText, LinearLayout detailsLayout, TextView durationText, TextView endTimeText, LiveVerticalGridView epgList, TextView epgTitleText, ViewFlipper loadingFlipper, ScrollView scrollContainer, TextView startTimeText, LinearLayout timeLayout, TextView titleText) {
        // A null binding component and 0 observable variables, as this binding holds only views.
        super(null, view, 0);
        this.categoryList = categoryList;
        this.channelList = channelList;
        this.channelNameText = channelNameText;
        this.dayList = dayList;
        this.descriptionText = descriptionText;
        this.detailsLayout = detailsLayout;
        this.durationText = durationText;
        this.endTimeText = endTimeText;
        this.epgList = epgList;
        this.epgTitleText = epgTitleText;
        this.loadingFlipper = loadingFlipper;
        this.scrollContainer = scrollContainer;
        this.startTimeText = startTimeText;
        this.timeLayout = timeLayout;
        // This is slot 1 (tv_title). It is passed last even though it is the first mapped id.
        this.titleText = titleText;
    }
}
