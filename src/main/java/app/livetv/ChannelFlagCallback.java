package app.livetv;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.ResultConsumer;
import rendaNor.app4k.models.CategoryModel;

/**
 * Runs after a favourite toggle (kind 0) or a lock toggle (any other kind) on the live channel at
 * position: the favourites or locked category is reloaded while it is showing, otherwise only the
 * row is redrawn; then the stored names and that category's count are brought up to date.
 */
public final class ChannelFlagCallback implements ResultConsumer {
    public final BaseLiveFragment fragment;
    public final int position;
    public final int kind;

    public ChannelFlagCallback(BaseLiveFragment fragment, int position, int kind) {
        this.fragment = fragment;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onDone() {
        BaseLiveFragment f = fragment;
        // selectedPositions[0] is the category row on screen, so this is the category being shown.
        String categoryId = ((CategoryModel) f.categories.get(f.selectedPositions[0])).getId();
        AppUtils db = AppUtils.getInstance(f.getContext());
        switch (kind) {
            case 0:
                if (categoryId.equalsIgnoreCase("fav_id")) {
                    // Inside the favourites category the list itself changes, so it is reloaded
                    // instead of one row being redrawn.
                    f.loadChannels(new ChannelsLoadedCallback(f, 0));
                } else {
                    f.channelAdapter.notifyItemChanged(position);
                }
                // Stored names are read back from the database after the toggle, so later checks
                // see the new state.
                f.preferences.setFavoriteChannels(db.loadFavoriteChannels());
                // fav_id is the third of the four fixed categories
                f.categoryAdapter.notifyItemChanged(2);
                break;
            default:
                if (categoryId.equalsIgnoreCase("lock_id")) {
                    f.loadChannels(new ChannelsLoadedCallback(f, 0));
                } else {
                    f.channelAdapter.notifyItemChanged(position);
                }
                f.preferences.setLockedChannels(db.loadLockedChannels());
                // lock_id is the fourth of the fixed categories, so this redraws its count.
                f.categoryAdapter.notifyItemChanged(3);
                break;
        }
    }
}
