package app.livetv;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.List;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;

public final class SearchTextWatcher implements TextWatcher {

    public final int kind;
    public final BaseLiveFragment fragment;

    public SearchTextWatcher(BaseLiveFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // kind 0 filters channels inside the selected category; any other kind filters categories.
        switch (kind) {
            case 0:
                if (!editable.toString().isEmpty()) {
                    String value = editable.toString();
                    int[] positions = fragment.selectedPositions;
                    // Positions below MyApp.fixedLiveCategoryCount or at or past the end of the real
                    // categories are not backed by getGroupNames, so the category's channels
                    // are queried instead.
                    if (positions[0] <= MyApp.fixedLiveCategoryCount - 1 || positions[0] >= fragment.helper.getGroupNames().size() + MyApp.fixedLiveCategoryCount) {
                        fragment.loadChannels(new ChannelsLoadedCallback(fragment, 4));
                    } else {
                        if (!fragment.helper.getGroupNames().isEmpty()) {
                            // The selected position is offset by MyApp.fixedLiveCategoryCount; for example,
                            // with fixedLiveCategoryCount 3, position 5 maps to category name 2.
                            String category = (String) fragment.helper.getGroupNames().get(positions[0] - MyApp.fixedLiveCategoryCount);
                            List channels = fragment.helper.getGroupChannels(category);
                            fragment.channels = AppUtils.getInstance(fragment.getContext()).queryGroupChannels(value, channels);
                            // The filtered result is delivered asynchronously to ChannelResultsListener
                            // kind 1, which moves the selection to the first channel.
                            fragment.channels.addChangeListener(new ChannelResultsListener(fragment, 1));
                        }
                    }
                }
                break;
            default:
                String text = editable.toString();
                if (!text.isEmpty()) {
                    int[] positions = fragment.selectedPositions;
                    // Rebuilds fragment.categories before the adapter is pointed at it, so the
                    // adapter never shows the old list after notifyDataSetChanged.
                    fragment.filterCategories();
                    fragment.categoryAdapter.categories = fragment.categories;
                    fragment.categoryAdapter.notifyDataSetChanged();
                    if (!fragment.categories.isEmpty()) {
                        // Selection is reset to the first category only when the filter left at
                        // least one; an empty result keeps the old index.
                        positions[0] = 0;
                        // TV layouts select through setSelectedPosition; other layouts scroll to it.
                        if (AppHelper.isTv(fragment.getContext())) {
                            fragment.categoryGrid.setSelectedPosition(positions[0]);
                        } else {
                            fragment.categoryGrid.scrollToPosition(positions[0]);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
