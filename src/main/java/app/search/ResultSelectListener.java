/*
 * Handles focus and clicks on items of the three search rows, the row chosen by mode: 0 live
 * channels, 1 movies, any other value series. On focus it stores the item's position in the
 * fragment's rowFocusPositions and lastFocusedRow, which isReady uses to restore focus, and tells
 * the host whether the item is the first in its row. On click it opens the item: a channel by
 * saving its category and channel positions and switching the host's tab, a movie through
 * openMovie or a passcode dialog for adult categories, a series by pushing its episodes screen.
 * Opening makes the grids take focus before their items until onResume gives it back.
 */
package app.search;

import android.os.Bundle;
import android.view.ViewGroup;

import actions.LockPasscodeFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.livetv.BaseLiveFragment;
import app.livetv.LivePlayerFragment;
import app.livetv.LiveFragment;

import callbacks.ChannelCallback;

import secure.text.kit.core.codec.runtime.MagicBox;

import io.realm.RealmResults;
import app.util.FragmentHelpers;

import java.util.ArrayList;

import callbacks.PinListener;

import kotlin.jvm.functions.Function3;

import shadeed.xplayer.R;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.Marker;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.series.SeasonEpisodesFragment;

public final class ResultSelectListener implements Function3 {
    /**
     * 0 live, 1 movies, any other value series, as set in onCreateView.
     */
    public final int mode;
    public final GlobalSearchFragment fragment;

    public ResultSelectListener(GlobalSearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    // item, position in its row, and whether it was clicked (false: it only gained focus)
    @Override
    public final Object invoke(Object item, Object index, Object clicked) {
        switch (this.mode) {
            case 0:
                {
                    EPGChannel channel = (EPGChannel) item;
                    Integer position = (Integer) index;
                    boolean wasClicked = (Boolean) clicked;
                    GlobalSearchFragment fragment = this.fragment;
                    // Stays 0 when the channel is not found in its category's list.
                    int channelPosition = 0;
                    if (wasClicked) {
                        AppUtils.getInstance(fragment.getContext()).updateChannel(channel.getName(), true, new ChannelCallback(12));
                        // MyApp.liveCategories is read right after this call to find the channel's
                        // category.
                        NativeBridge2.setupLive(fragment.helper.getLiveCategories(), fragment.getContext(), fragment.helper);
                        ArrayList categories = MyApp.liveCategories;
                        int categoryPosition;
                        // With names, the first category whose name matches ignoring case wins; no
                        // match falls back to position 0.
                        if (fragment.helper.usesCategoryNames()) {
                            String categoryName = channel.getCategory_name();
                            categoryPosition = 0;
                            while (true) {
                                if (categoryPosition >= categories.size()) {
                                    categoryPosition = 0;
                                    break;
                                }
                                if (((CategoryModel) categories.get(categoryPosition)).getName().equalsIgnoreCase(categoryName)) {
                                    break;
                                }
                                categoryPosition++;
                            }
                        } else {
                            // With ids the loop runs to the end, so the last matching category
                            // wins and no match leaves 0; for example ids [A, B, A] and channel id
                            // A give 2.
                            String categoryId = channel.getCategory_id();
                            categoryPosition = 0;
                            for (int i = 0; i < categories.size(); i++) {
                                if (((CategoryModel) categories.get(i)).getId().equalsIgnoreCase(categoryId)) {
                                    categoryPosition = i;
                                }
                            }
                        }
                        // The category's channels are fetched at once with findAll, with an empty
                        // filter and the saved live sort, so the index below refers to that sorted
                        // list.
                        RealmResults channels = AppUtils.getInstance(fragment.getContext()).getChannels(
                                (CategoryModel) categories.get(categoryPosition), "",
                                fragment.helper.usesCategoryNames(), fragment.helper.getLiveSort(), false).findAll();
                        // The first name match ignoring case gives the position; a channel listed
                        // third gives 2.
                        for (int i = 0; i < channels.size(); i++) {
                            if (channel.getName().equalsIgnoreCase(((EPGChannel) channels.get(i)).getName())) {
                                channelPosition = i;
                                break;
                            }
                        }
                        // Both positions are saved before the live screen is built and the tab
                        // switched.
                        fragment.helper.saveCategoryPosition(categoryPosition);
                        fragment.helper.saveChannelPosition(channelPosition);
                        Marker activity = fragment.activity;
                        BaseLiveFragment liveFragment;
                        // TV gets a LiveFragment and other devices a LivePlayerFragment; both get
                        // the same arguments, with is_full true.
                        if (AppHelper.isTv(fragment.getContext())) {
                            Marker host = fragment.activity;
                            liveFragment = new LiveFragment();
                            liveFragment.activity = host;
                            Bundle bundle = new Bundle();
                            bundle.putString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"), MagicBox.decode("ScKit-ce8c16ac23ecd2608585e7656ef967b7", "ScKit-39bd4c67b858809e"));
                            bundle.putBoolean("is_full", true);
                            liveFragment.setArguments(bundle);
                        } else {
                            Marker host = fragment.activity;
                            liveFragment = new LivePlayerFragment();
                            liveFragment.activity = host;
                            Bundle bundle = new Bundle();
                            bundle.putString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"), MagicBox.decode("ScKit-ce8c16ac23ecd2608585e7656ef967b7", "ScKit-39bd4c67b858809e"));
                            bundle.putBoolean("is_full", true);
                            liveFragment.setArguments(bundle);
                        }
                        ((MainActivity) activity).selectTab(MagicBox.decode("ScKit-ce8c16ac23ecd2608585e7656ef967b7", "ScKit-39bd4c67b858809e"), liveFragment);
                        // While the opened screen covers them, the grids take focus before their
                        // items; onResume gives it back to the items.
                        fragment.binding.liveGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        fragment.binding.seriesGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        fragment.binding.movieGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        return null;
                    }
                    // Focus only: the position is remembered, and canReturnToMenu is true only for
                    // the first item of the row.
                    fragment.rowFocusPositions[0] = position;
                    fragment.lastFocusedRow = 0;
                    Marker activity = fragment.activity;
                    ((MainActivity) activity).canReturnToMenu = position.intValue() == 0;
                    return null;
                }
            case 1:
                {
                    MovieModel model = (MovieModel) item;
                    Integer position = (Integer) index;
                    boolean wasClicked = (Boolean) clicked;
                    GlobalSearchFragment fragment = this.fragment;
                    // Starts true and is cleared only when the name check finds none of the three
                    // words.
                    boolean adult = true;
                    if (wasClicked) {
                        String categoryName = model.getCategory_name().toLowerCase();
                        String categoryId = model.getCategory_id();
                        if (fragment.helper.usesCategoryNames()) {
                            // The name check ignores case, so "XXX" counts as adult too.
                            if (!categoryName.contains("xxx") && !categoryName.contains("porn")
                                    && !categoryName.contains("adult")) {
                                adult = false;
                            }
                        } else {
                            // With ids, a movie counts as adult when its category id is any entry
                            // of lockedVodCategoryIds.
                            adult = NativeBridge2.lockedVodCategoryIds.contains(categoryId);
                        }
                        if (adult) {
                            // The passcode dialog lives in the child fragment manager under the
                            // tag fragment_lock; when one is already there, it is passed to
                            // FragmentHelpers.remove with the transaction instead of a second one
                            // being shown.
                            FragmentManager manager = fragment.getChildFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                            Fragment lockFragment = manager.findFragmentByTag("fragment_lock");
                            if (lockFragment != null) {
                                FragmentHelpers.remove(transaction, lockFragment, null, false);
                            } else {
                                // The dialog gets the parental password, and a PinListener holding
                                // the fragment, the movie and mode 5 receives its outcome.
                                LockPasscodeFragment passcodeFragment = LockPasscodeFragment.newInstance(fragment.helper.getParentalPassword());
                                passcodeFragment.callback = new PinListener(fragment, model, 5, false);
                                passcodeFragment.show(manager, "fragment_lock");
                            }
                        } else {
                            // Movies outside the adult categories open at once.
                            fragment.openMovie(model);
                        }
                    } else {
                        // Same focus bookkeeping as the live row, for row 1.
                        fragment.rowFocusPositions[1] = position;
                        fragment.lastFocusedRow = 1;
                        Marker activity = fragment.activity;
                        ((MainActivity) activity).canReturnToMenu = position.intValue() == 0;
                    }
                    return null;
                }
            default:
                {
                    SeriesModel model = (SeriesModel) item;
                    Integer position = (Integer) index;
                    boolean wasClicked = (Boolean) clicked;
                    GlobalSearchFragment fragment = this.fragment;
                    if (wasClicked) {
                        // The category passed is the series' category name when names are in use,
                        // else getSecondaryCategoryName of its id.
                        SeasonEpisodesFragment episodesFragment = SeasonEpisodesFragment.newInstance(model.getName(), model.getSeries_id(),
                                fragment.helper.usesCategoryNames() ? model.getCategory_name() : app.util.AppUtils.getSecondaryCategoryName(model.getCategory_id()), fragment.activity);
                        FragmentManager manager = fragment.getParentFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        // Put in frameLayout and on the back stack as in openMovie, so Back
                        // returns to the search and onResume restores item focus.
                        transaction.replace(R.id.frameLayout, episodesFragment, null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        fragment.binding.liveGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        fragment.binding.seriesGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                        fragment.binding.movieGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    } else {
                        // Same focus bookkeeping as the live row, for row 2.
                        fragment.rowFocusPositions[2] = position;
                        fragment.lastFocusedRow = 2;
                        Marker activity = fragment.activity;
                        ((MainActivity) activity).canReturnToMenu = position.intValue() == 0;
                    }
                    return null;
                }
        }
    }
}
