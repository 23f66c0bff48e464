/*
 * Runs as a completion callback after a channel's favourite or lock state has been changed, and
 * brings the catch-up screen in line with it. Kind 0 follows the favourites path and any other
 * kind follows the locks path. In each path, if the current category is the matching special list,
 * the channels are reloaded through CatchUpChannelsLoadedAction. Otherwise only the affected row
 * is redrawn. Then the fragment's stored set is reloaded from AppUtils, and the category row for
 * that list is redrawn.
 */
package rendaNor.app4k.pages.catchup;

import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.ResultConsumer;
import rendaNor.app4k.models.CategoryModel;

public final class CatchUpChannelToggleCallback implements ResultConsumer {
    /**
     * 0 selects the favourites path; any other value selects the locked path.
     */
    public final int kind;
    public final CatchUpFragment fragment;
    public final int position;

    public CatchUpChannelToggleCallback(CatchUpFragment fragment, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onDone() {
        switch (kind) {
            case 0:
                CatchUpFragment catchFrag = this.fragment;
                // When the favourites category itself is showing, the toggled channel may have
                // joined or left that list, so the whole list is reloaded with kind 2 rather than
                // one row being redrawn; the id check ignores case.
                if (!((CategoryModel) catchFrag.categories.get(catchFrag.categoryIndex)).getId().equalsIgnoreCase("fav_id")) {
                    catchFrag.channelAdapter.notifyItemChanged(this.position);
                } else {
                    catchFrag.loadCategoryChannels(new CatchUpChannelsLoadedAction(catchFrag, 2));
                }
                // The stored favourites are refreshed after the list update, and category row 2,
                // the favourites entry, is redrawn.
                catchFrag.helper.setFavoriteChannels(AppUtils.getInstance(catchFrag.getFragmentContext()).loadFavoriteChannels());
                catchFrag.categoryAdapter.notifyItemChanged(2);
                break;
            default:
                CatchUpFragment lockFrag = this.fragment;
                // The same rule applies to the "lock_id" category, which reloads with kind 3.
                if (!((CategoryModel) lockFrag.categories.get(lockFrag.categoryIndex)).getId().equalsIgnoreCase("lock_id")) {
                    lockFrag.channelAdapter.notifyItemChanged(this.position);
                } else {
                    lockFrag.loadCategoryChannels(new CatchUpChannelsLoadedAction(lockFrag, 3));
                }
                lockFrag.helper.setLockedChannels(AppUtils.getInstance(lockFrag.getFragmentContext()).loadLockedChannels());
                // Category row 3, the locked entry, is redrawn after the locked set is reloaded.
                lockFrag.categoryAdapter.notifyItemChanged(3);
                break;
        }
    }
}
