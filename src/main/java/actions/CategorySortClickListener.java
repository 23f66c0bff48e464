/*
 * Handles the OK and Cancel buttons of the category sort dialog while it still shows the list of
 * sort orders. OK stores the chosen order index for the live, VOD or series category type. For
 * every choice but Custom it then rebuilds that category set. For Custom it switches the dialog
 * into reordering mode: it loads the movable categories and their saved id order, builds a
 * multi-select list and reroutes OK and Cancel to the fragment, which saves the ids later. Cancel
 * only closes the dialog.
 */
package actions;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.MultiSelectAdapter;
import callbacks.ValueCallback;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.base.CategoryOrderComparator;

/**
 * Mode 0 is OK and any other mode acts as Cancel. The fragment is the shared state, and this class
 * reads and writes its public fields directly.
 */
public final class CategorySortClickListener implements View.OnClickListener {
    public final int mode;
    public final CustomSortCategoriesFragment fragment;

    public CategorySortClickListener(CustomSortCategoriesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                // categoryType 0 is live, 1 is VOD and 2 is series. savedOrder is the row index in
                // the order list built in onCreateView, where 3 is Custom. The index is saved
                // first, so it stays stored even if the dialog goes on to the custom step and is
                // cancelled there.
                if (fragment.categoryType == 0) {
                    SharedPreferences.Editor editor = ((SharedPreferences) fragment.settings.preferences).edit();
                    editor.putInt("live_category_order", fragment.savedOrder);
                    editor.apply();
                    // Custom skips the rebuild here because the id order is not final yet. The
                    // fragment's own OK handler rebuilds after saving the ids.
                    if (fragment.savedOrder != 3) {
                        NativeBridge2.setupLive(fragment.settings.getLiveCategories(), fragment.context, fragment.settings);
                    }
                } else if (fragment.categoryType == 1) {
                    SharedPreferences.Editor editor = ((SharedPreferences) fragment.settings.preferences).edit();
                    editor.putInt("vod_category_order", fragment.savedOrder);
                    editor.apply();
                    if (fragment.savedOrder != 3) {
                        NativeBridge2.setupVod(fragment.settings.getVodCategories(), fragment.settings);
                    }
                } else if (fragment.categoryType == 2) {
                    SharedPreferences.Editor editor = ((SharedPreferences) fragment.settings.preferences).edit();
                    editor.putInt("series_category_order", fragment.savedOrder);
                    editor.apply();
                    if (fragment.savedOrder != 3) {
                        NativeBridge2.setupSeries(fragment.settings.getSeriesCategories(), fragment.settings);
                    }
                }

                if (fragment.savedOrder == 3) {
                    fragment.actionButtons.setVisibility(View.VISIBLE);
                    if (fragment.categoryType == 1) {
                        fragment.headerText.setText(fragment.words.getVodCategorySort() + ": " + fragment.words.getCustom());
                        // The first offset entries of each list are fixed and left out of
                        // reordering, and live uses its own count. categories is a subList view,
                        // so sorting and moves made through it also reorder the backing list
                        // returned by the settings getter.
                        fragment.offset = MyApp.fixedCategoryCount;
                        List vodCategories = fragment.settings.getVodCategories();
                        fragment.categories = vodCategories.subList(fragment.offset, vodCategories.size());
                        fragment.customIds = fragment.settings.getVodCustomIds();
                    } else if (fragment.categoryType == 0) {
                        fragment.headerText.setText(fragment.words.getLiveCategorySort() + ": " + fragment.words.getCustom());
                        fragment.offset = MyApp.fixedLiveCategoryCount;
                        List liveCategories = fragment.settings.getLiveCategories();
                        fragment.categories = liveCategories.subList(fragment.offset, liveCategories.size());
                        fragment.customIds = fragment.settings.getLiveCustomIds();
                    } else if (fragment.categoryType == 2) {
                        fragment.headerText.setText(fragment.words.getSeriesCategorySort() + ": " + fragment.words.getCustom());
                        fragment.offset = MyApp.fixedCategoryCount;
                        List seriesCategories = fragment.settings.getSeriesCategories();
                        fragment.categories = seriesCategories.subList(fragment.offset, seriesCategories.size());
                        fragment.customIds = fragment.settings.getSeriesCustomIds();
                    }

                    // Ids are reconciled only when the counts differ. With no saved ids, the
                    // current category order is taken. Otherwise the ids of categories not yet
                    // saved are appended after the saved ones. Example: saved [5, 7] and
                    // categories with ids 5, 7 and 9 give [5, 7, 9].
                    if (fragment.customIds.size() != fragment.categories.size()) {
                        if (fragment.customIds.isEmpty()) {
                            for (int j = 0; j < fragment.categories.size(); j++) {
                                fragment.customIds.add(((CategoryModel) fragment.categories.get(j)).getId());
                            }
                        } else {
                            List mergedIds = new ArrayList<>(fragment.customIds);
                            for (Object category : fragment.categories) {
                                if (!fragment.customIds.contains(((CategoryModel) category).getId())) {
                                    mergedIds.add(((CategoryModel) category).getId());
                                }
                            }
                            fragment.customIds = mergedIds;
                        }
                    }
                    // Orders categories by the reconciled id list, then reads the ids back from them
                    // (an id whose category was deleted drops out) so both lists share the same
                    // indexes, which the move buttons rely on.
                    fragment.categories.sort(new CategoryOrderComparator(1, fragment.customIds));
                    fragment.customIds = new ArrayList();
                    for (Object category : fragment.categories) fragment.customIds.add(((CategoryModel) category).getId());

                    // The order list is replaced by the category names, and the move buttons act
                    // on this adapter's selectedPositions.
                    fragment.adapter = new MultiSelectAdapter(fragment.getContext(), CustomSortCategoriesFragment.extractNames(fragment.categories), new ValueCallback(2, fragment));
                    fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
                    fragment.recyclerView.setAdapter(fragment.adapter);

                    // From here OK and Cancel go to the fragment's own onClick, so the next OK
                    // saves customIds instead of the order index.
                    fragment.okButton.setOnClickListener(fragment);
                    fragment.cancelButton.setOnClickListener(fragment);

                    fragment.getDialog().setOnKeyListener(new FocusKeyListener(fragment, 2));
                } else {
                    // Default, A-Z and Z-A need no further step, so the list is refreshed and the
                    // dialog closes.
                    fragment.refreshListener.refreshList();
                    fragment.dismiss();
                }
                break;
            // Cancel closes the dialog without saving anything.
            default:
                fragment.dismiss();
        }

    }
}
