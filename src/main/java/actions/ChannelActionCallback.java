/*
 * Routes list item events from four screens through one listener, with kind picking the screen and
 * how the four untyped arguments are cast. Kind 0 handles search results, 1 the movie and series
 * grid, 2 the live TV channel list, and any other value the catch-up channel list. Each branch
 * writes the focused position back into its fragment. Then a click opens, plays or locks the item,
 * a long click toggles a favorite, and plain focus refreshes previews or info panels. Parental
 * lock decisions combine the channel's own lock flag with its category's lock state.
 */
package actions;

import android.os.Handler;
import android.view.ViewGroup;

import app.adapters.DetailFragment;
import dispatch.LockCallback;
import callbacks.FragmentCallback;
import listeners.ItemActionListener;
import app.livetv.BaseLiveFragment;
import app.movieinfo.MovieInfoFragment;
import app.util.AppUtils;

import shadeed.xplayer.R;

import rendaNor.app4k.base.CategoryType;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.models.BaseModel;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.catchup.CatchUpFragment;
import rendaNor.app4k.pages.catchup.CatchUpChannelToggleCallback;
import rendaNor.app4k.pages.series.SeasonEpisodesFragment;

public final class ChannelActionCallback implements ItemActionListener {
    
    /**
     * Cast on every event to the fragment type that kind implies, so a mismatched pair throws
     * ClassCastException at the first event.
     */
    public final androidx.fragment.app.Fragment fragment;
    
    /**
     * 0 search, 1 detail grid, 2 live TV, anything else catch-up.
     */
    public final int kind;
    
    public ChannelActionCallback(int kind, androidx.fragment.app.Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemAction(Object o1, Object o2, Object o3, Object o4) {
        switch (this.kind) {
            case 0 -> {
                SearchFragment frag = (SearchFragment)this.fragment;
                EPGChannel epgChannel = (EPGChannel)o1;
                Integer position = (Integer)o2;
                Boolean isClick = (Boolean)o3;
                Boolean isLongClick = (Boolean)o4;
                // The position is stored before the click test, so focus and long-click events,
                // which do nothing else here, still update it.
                frag.lastPosition = position;
                if (isClick) {
                    // Example: an unlocked channel goes straight through when selectedIndex is 0,
                    // and with selectedIndex 3 even a locked channel does. A locked channel with
                    // selectedIndex 1 skips to the passcode dialog below.
                    if (frag.selectedIndex == 3 || !epgChannel.is_locked()) {
                        if (frag.selectedIndex != 1) {
                            frag.resultSource.onChannelSelected(epgChannel);
                            frag.dismiss();
                            return;                        
                        }
                        // With selectedIndex 1 an unlocked channel still needs its category
                        // checked. M3U playlists match the category name against three keywords
                        // case-sensitively, while other playlists look up the category id in the
                        // locked set.
                        String categoryId = epgChannel.getCategory_id();
                        String categoryName = epgChannel.getCategory_name();
                        if (frag.dataSource.isM3uPlaylist()
                                ? !categoryName.contains("adult") && !categoryName.contains("xxx") && !categoryName.contains("porn")
                                : !NativeBridge2.lockedLiveCategoryIds.contains(categoryId)) {
                            frag.resultSource.onChannelSelected(epgChannel);
                            frag.dismiss();
                            return;
                        }
                    }
                    androidx.fragment.app.FragmentManager manager = frag.getChildFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                    androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_channel_lock");
                    // When a lock dialog with this tag is already present, it is handed to
                    // FragmentHelpers.remove and no second dialog is shown on this click.
                    if (existing != null) {
                        app.util.FragmentHelpers.remove(transaction, existing, null, false);                        
                        return;
                    }
                    // The LockCallback carries the channel so selection can go on once
                    // ViewClickDispatcher action 3 accepts the passcode, which it compares
                    // ignoring case.
                    LockPasscodeFragment lockDialog = LockPasscodeFragment.newInstance(frag.dataSource.getParentalPassword());
                    lockDialog.callback = new LockCallback(frag, 14, epgChannel);
                    lockDialog.show(manager, "fragment_channel_lock");
                    return;
                }
                return;
            }
            case 1 -> {
                DetailFragment frag = (DetailFragment)this.fragment;
                // For this kind the arguments are category position, item position, click flag and
                // the model itself.
                Integer categoryPosition = (Integer)o1;
                Integer itemPosition = (Integer)o2;
                Boolean isClick = (Boolean)o3;
                BaseModel baseModel = (BaseModel)o4;
                // onCategorySelected runs only when the category actually changes, not on every
                // event inside the same one.
                if (frag.selectedCategory != categoryPosition) {
                    frag.selectedCategory = categoryPosition;
                    frag.onCategorySelected(frag.selectedCategory);
                }
                frag.selectedItem = itemPosition;
                // Invalid models stop here, after the positions are saved, so nothing is opened or
                // previewed for them.
                if (!baseModel.isValid()) return;
    
                if (baseModel.getCategoryType() == CategoryType.VOD) {
                    MovieModel movieModel = (MovieModel) baseModel;
                    // click
                    if (isClick) {
                        // The category label comes from the model on M3U playlists and from an id
                        // lookup otherwise. The page replaces frameLayout and goes on the back
                        // stack, so Back returns to this grid.
                        MovieInfoFragment page = MovieInfoFragment.newInstance(movieModel.getName(), movieModel.getStream_id(),
                                frag.preferences.isM3uPlaylist() ? movieModel.getCategory_name() : AppUtils.getCategoryName(movieModel.getCategory_id()),
                                frag.detailListener);
                        androidx.fragment.app.FragmentManager manager = frag.getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        transaction.replace(R.id.frameLayout, page, null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        frag.binding.rootLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    } else {
                        // Focus debounce: the pending preview is cancelled and a new one posted
                        // 250 ms out. If focus crosses three items 100 ms apart, only the third
                        // item's preview runs, 250 ms after it got focus.
                        Runnable runnable = frag.previewRunnable;
                        if (runnable != null) {
                            frag.handler.removeCallbacks(runnable);
                        }
                        frag.previewRunnable = new app.dispatch.FocusFollowUp(frag, 8, movieModel);
                        frag.handler.postDelayed(frag.previewRunnable, 250);
                    }
                } else if (baseModel.getCategoryType() == CategoryType.SERIES) {
                    SeriesModel seriesModel = (SeriesModel) baseModel;
                    // click
                    if (isClick) {
                        // Same flow as movies, but series category names come from
                        // getSecondaryCategoryName and the preview uses FocusFollowUp kind 7
                        // instead of 8.
                        SeasonEpisodesFragment page = SeasonEpisodesFragment.newInstance(seriesModel.getName(), seriesModel.getSeries_id(),
                                frag.preferences.isM3uPlaylist() ? seriesModel.getCategory_name() : AppUtils.getSecondaryCategoryName(seriesModel.getCategory_id()),
                                frag.detailListener);
                        androidx.fragment.app.FragmentManager manager = frag.getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        transaction.replace(R.id.frameLayout, page, null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        frag.binding.rootLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    } else {
                    Runnable runnable = frag.previewRunnable;
                        if (runnable != null) {
                        frag.handler.removeCallbacks(runnable);
                    }
                    frag.previewRunnable = new app.dispatch.FocusFollowUp(frag, 7, seriesModel);
                    frag.handler.postDelayed(frag.previewRunnable, 250);
                    }
                }
                return;
            }
            case 2 -> {
                BaseLiveFragment frag = (BaseLiveFragment)this.fragment;
                EPGChannel epgChannel = (EPGChannel)o1;
                Integer position = (Integer)o2;
                Boolean isClick = (Boolean)o3;
                Boolean isLongClick = (Boolean)o4;
                // These are the fragment's own arrays, so writes through gridIndex and activeIndex
                // change its state. activeIndex[0] indexes categories, and slot 1 of both holds a
                // channel position.
                Handler handler = frag.handler;
                int[] gridIndex = frag.savedPositions;
                int[] activeIndex = frag.selectedPositions;
                if (isClick) {
                    if (frag.fullscreen) return;
                    // Clicking the channel already playing switches to full screen rather than
                    // selecting it again. In the resume category its selected position is reset to
                    // 0 first.
                    if (frag.currentStreamId.equalsIgnoreCase(epgChannel.getStream_id())) {
                        if (frag.categories.size() > activeIndex[0] && ((CategoryModel) frag.categories.get(activeIndex[0])).getId().equalsIgnoreCase("resume_id")) {
                            activeIndex[1] = 0;
                        }
                        frag.setFullscreen(true);
                        return;
                    }
                    // Example: in all_id, a channel whose category is locked asks for the
                    // passcode. Elsewhere only a locked channel in an unlocked category outside
                    // lock_id asks. Everything else plays at once, including a locked category
                    // outside all_id.
                    if (frag.categories.size() > activeIndex[0] && ((CategoryModel) frag.categories.get(activeIndex[0])).getId().equalsIgnoreCase("all_id") 
                            && NativeBridge2.isCategoryLocked(frag.preferences, epgChannel.getCategory_id(), epgChannel.getCategory_name())) {
                        frag.showChannelLockDialog(epgChannel, position, 0);
                    } else if (frag.categories.size() > activeIndex[0] 
                            && !NativeBridge2.isCategoryLocked(frag.preferences, epgChannel.getCategory_id(), epgChannel.getCategory_name())
                            && !((CategoryModel) frag.categories.get(activeIndex[0])).getId().equalsIgnoreCase("lock_id") 
                            && epgChannel.is_locked()) {
                        frag.showChannelLockDialog(epgChannel, position, 0);
                    } else {
                        activeIndex[1] = position;
                        frag.setCurrentChannel(epgChannel);
                    }
                    // The info panel refreshes only when the clicked position differs from the
                    // saved one, so a second click on the same row skips the EPG request.
                    if (gridIndex[1] != position) {
                        gridIndex[1] = position;
                        frag.focusedGrid = 1;
                        ((MainActivity) frag.activity).canReturnToMenu = false;
                        // Non-M3U playlists cancel the pending EPG request before scheduling one
                        // for this stream, while M3U playlists clear the EPG list with null.
                        if (!frag.preferences.isM3uPlaylist()) {
                            handler.removeCallbacks(frag.epgRequestTask);
                            frag.scheduleEpgRequest(epgChannel.getStream_id());
                        } else {
                            frag.updateEpgList(null);
                        }
                        frag.currentChannelName = epgChannel.getName();
                        frag.updateChannelTitle();
                        frag.updateFavoriteState(epgChannel.is_favorite());
                        frag.showChannelInfo(gridIndex[1]);
                    }
                } else if (isLongClick) {
                    frag.toggleFavorite(epgChannel, position);
                    frag.updateFavoriteState(!epgChannel.is_favorite());
                } else {
                    gridIndex[1] = position;
                    frag.focusedGrid = 1;
                    ((MainActivity) frag.activity).canReturnToMenu = false;
                    if (!frag.fullscreen) {
                        if (!frag.preferences.isM3uPlaylist()) {
                            handler.removeCallbacks(frag.epgRequestTask);
                            frag.scheduleEpgRequest(epgChannel.getStream_id());
                        } else {
                            frag.updateEpgList(null);
                        }
                        frag.currentChannelName = epgChannel.getName();
                        frag.updateChannelTitle();
                        frag.updateFavoriteState(epgChannel.is_favorite());
                        frag.showChannelInfo(gridIndex[1]);
                    }
                }
                return;
            }
            default -> {
                CatchUpFragment frag = (CatchUpFragment)this.fragment;
                EPGChannel epgChannel = (EPGChannel)o1;
                Integer position = (Integer)o2;
                Boolean isClick = (Boolean)o3;
                Boolean isLongClick = (Boolean)o4;
                // Catch-up differs from live TV: a locked category outside all_id, and any channel
                // in lock_id, open directly. The passcode is asked for in all_id with a locked
                // category, or otherwise only for a locked channel in an unlocked category.
                if (isClick) {
                    if (((CategoryModel) frag.categories.get(frag.categoryIndex)).getId().equalsIgnoreCase("all_id") && NativeBridge2.isCategoryLocked(frag.helper, epgChannel.getCategory_id(), epgChannel.getCategory_name())) {
                        frag.promptChannelLock(epgChannel, position, 0);
                    } else if (NativeBridge2.isCategoryLocked(frag.helper, epgChannel.getCategory_id(), epgChannel.getCategory_name())
                            || ((CategoryModel) frag.categories.get(frag.categoryIndex)).getId().equalsIgnoreCase("lock_id")
                            || !epgChannel.is_locked()
                    ) {
                        frag.channelIndex = position;
                        frag.fetchProgrammes();
                    } else {
                        frag.promptChannelLock(epgChannel, position, 0);
                    }
                } else if (isLongClick) {
                    int index = position;
                    // Favorites toggle only when the current category id is not in the locked set.
                    // The negated flag is computed first and written to Realm asynchronously, and
                    // the result reaches CatchUpChannelToggleCallback through FragmentCallback
                    // kind 21.
                    if (!NativeBridge2.lockedLiveCategoryIds.contains(((CategoryModel) frag.categories.get(frag.categoryIndex)).getId())) {
                        rendaNor.app4k.base.helper.AppUtils helper = rendaNor.app4k.base.helper.AppUtils.getInstance(frag.getContext());
                        String name = epgChannel.getName();
                        boolean isFavorite = !epgChannel.is_favorite();
                        CatchUpChannelToggleCallback resultCallback = new CatchUpChannelToggleCallback(frag, index, 0);
                        ((io.realm.Realm) helper.realm)
                                .executeTransactionAsync(new rendaNor.app4k.base.helper.FlagUpdateTransaction(1, name, isFavorite), new FragmentCallback(21, resultCallback), null);
                    }
                    epgChannel.is_favorite();
                } else {
                    // Focus only records the row in column 1, and nothing is loaded.
                    frag.focusPositions[1] = position;
                    frag.focusColumn = 1;
                    frag.mainActivity.canReturnToMenu = false;
                }
            }
        } /* switch */
    } /* onItemAction */
} /* ChannelActionCallback */
