/*
 * A full-screen dialog that lets the user choose how live, VOD or series categories are ordered
 * and, for the Custom order, rearrange them by hand. onCreateView shows the four order choices
 * with the saved one marked, and hands OK and Cancel to CategorySortClickListener. When Custom is
 * confirmed, that listener fills categories and customIds and points OK and Cancel back at this
 * class. The move buttons then shift the selected rows in both lists in step, and OK stores
 * customIds as JSON under a per-account key and rebuilds the category set. context, categoryType
 * and refreshListener must be set by the caller before the view is created.
 */
package actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callbacks.CallbackAction;
import app.ui.adapters.MultiSelectAdapter;
import app.ui.adapters.ExternalPlayerAdapter;
import app.settings.SettingsOptionListener;
import shadeed.xplayer.R;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.WordModels;

public class CustomSortCategoriesFragment extends DialogFragment implements View.OnClickListener {

    public WordModels words = new WordModels();

    public AppUtils settings;

    public Context context;

    /**
     * categoryType picks the set: 1 is VOD, 2 is series, and any other value is treated as live in
     * onCreateView. offset is how many leading fixed categories are left out of custom sorting.
     * savedOrder is the chosen order index.
     */
    public int categoryType, offset = 0, savedOrder, selectedPosition;

    public RecyclerView recyclerView;

    /**
     * The movable categories, a subList of the settings list. Every move changes it together with
     * customIds so that the same index refers to the same category in both.
     */
    public List categories;

    public TextView headerText;
    public ImageView moveTopButton;
    public ImageView moveUpButton;
    public ImageView moveDownButton;
    public ImageView moveBottomButton;
    public LinearLayout actionButtons;
    public Button okButton;
    public Button cancelButton;


    /**
     * Category ids in the user's order. They are written to preferences on OK.
     */
    public List customIds = new ArrayList();

    public MultiSelectAdapter adapter;

    public SettingsOptionListener refreshListener;

    /**
     * Maps CategoryModel items to their names in the same order, giving the adapter its row
     * labels. An empty list gives an empty result.
     */
    public static ArrayList extractNames(List list) {
        ArrayList names = new ArrayList();

        for (Object n : list) {
            names.add(((CategoryModel) n).getName());
        }
        return names;
    }

    @Override
    public void onClick(View view) {
        // OK persists the order. The key is suffixed with the account key, so each account keeps
        // its own custom order; the chosen set is then rebuilt and the caller's list refreshed.
        if (view.getId() == R.id.btn_ok) {
            if (categoryType == 0) {
                SharedPreferences.Editor editor = ((SharedPreferences) settings.preferences).edit();
                editor.putString("live_custom_categories_ids" + settings.getAccountKey(), ((com.google.gson.Gson) settings.gson).toJson(customIds));
                editor.apply();
                NativeBridge2.setupLive(settings.getLiveCategories(), context, settings);
            } else if (categoryType == 1) {
                SharedPreferences.Editor editor = ((SharedPreferences) settings.preferences).edit();
                editor.putString("vod_custom_categories_ids" + settings.getAccountKey(), ((com.google.gson.Gson) settings.gson).toJson(customIds));
                editor.apply();
                NativeBridge2.setupVod(settings.getVodCategories(), settings);
            } else if (categoryType == 2) {
                SharedPreferences.Editor editor = ((SharedPreferences) settings.preferences).edit();
                editor.putString("series_custom_categories_ids" + settings.getAccountKey(), ((com.google.gson.Gson) settings.gson).toJson(customIds));
                editor.apply();
                NativeBridge2.setupSeries(settings.getSeriesCategories(), settings);
            }
            refreshListener.refreshList();
            dismiss();
        } else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (view.getId() == R.id.btn_move_top) {
            // Move to top: positions are sorted so the moved items keep their relative order,
            // copied out, removed, and then inserted at index 0. Example: rows A B C D E with rows
            // 4 and 1 selected give B E A C D.
            if (adapter.selectedPositions != null && !adapter.selectedPositions.isEmpty()) {
                Collections.sort(adapter.selectedPositions);
                ArrayList movedIds = new ArrayList();
                ArrayList movedCategories = new ArrayList();

                for (Object o : adapter.selectedPositions) {
                    movedIds.add(customIds.get((int) o));
                    movedCategories.add(categories.get((int) o));
                }

                for (int j = adapter.selectedPositions.size() - 1; j >= 0; --j) {
                    // Removal is by value, not by index, so earlier removals do not shift later
                    // targets. With duplicate entries, the first equal one is removed.
                    customIds.remove(movedIds.get(j));
                    categories.remove(movedCategories.get(j));
                }

                customIds.addAll(0, movedIds);
                categories.addAll(0, movedCategories);

                adapter.setItems(extractNames(categories));
                recyclerView.scrollToPosition(0);
                // The focus step is posted so it runs after the current UI work, once the new
                // items and the scroll have been applied.
                recyclerView.post(new FocusRunnable(this, 0));
                adapter.clearSelection();


            }
        } else {
            int i;
            if (view.getId() == R.id.btn_move_up) {
                if (adapter.selectedPositions != null && !adapter.selectedPositions.isEmpty()) {
                    Collections.sort(adapter.selectedPositions);
                    i = 0;

                    // After the ascending sort, i counts the selected rows above pos. Example:
                    // with rows 0, 1 and 3 selected, rows 0 and 1 stay and row 3 swaps with row 2.
                    // With rows 2 and 3 selected, both move up, to 1 and 2.
                    for (int j = adapter.selectedPositions.size(); i < j; ++i) {
                        int pos = (int) adapter.selectedPositions.get(i);
                        // An item already at the top, or below a selected row that stays, stays put
                        // and the rest still move.
                        if (pos > i) {
                            Collections.swap(customIds, pos, pos-1);
                            Collections.swap(categories, pos, pos-1);
                        }
                    }

                    adapter.setItems(extractNames(categories));

                    // selectedPositions still holds the old indexes here, because clearSelection
                    // comes after. The target is the first selected row's old index minus 1,
                    // floored at 0; a selection starting at row 3 gives 2.
                    int target = (int) adapter.selectedPositions.get(0) - 1 >= 0 ? (int) adapter.selectedPositions.get(0) - 1 : 0;
                    recyclerView.scrollToPosition(target);

                    recyclerView.post(new FocusRequestRunnable(this, target, 0));
                    adapter.clearSelection();
                }
            } else if (view.getId() == R.id.btn_move_down) {
                if (adapter.selectedPositions != null && !adapter.selectedPositions.isEmpty()) {
                    // Move down mirrors move up. Positions are taken largest first, and i selected
                    // rows lie below pos, so pos < size - 1 - i leaves room to move. Example with
                    // 5 rows and rows 4 and 2 selected: row 4 stays and row 2 swaps with row 3.
                    Collections.sort(adapter.selectedPositions, Collections.reverseOrder());
                    i = 0;

                    for (int j = adapter.selectedPositions.size(); i < j; ++i) {
                        int pos = (int) adapter.selectedPositions.get(i);
                        if (pos < categories.size() - 1 - i) {
                            Collections.swap(customIds, pos, pos+1);
                            Collections.swap(categories, pos, pos+1);
                        }
                    }

                    adapter.setItems(extractNames(categories));

                    // After the descending sort, entry 0 is the lowest selected row, and the
                    // target is one past it, capped at the last row. With rows 4 and 2 selected in
                    // 5 rows, 4 + 1 = 5 is capped to 4.
                    int target = (int) adapter.selectedPositions.get(0) + 1 < categories.size() ? (int) adapter.selectedPositions.get(0) + 1 : categories.size() - 1;
                    recyclerView.scrollToPosition(target);

                    recyclerView.post(new FocusRequestRunnable(this, target, 1));
                    adapter.clearSelection();
                }
            } else if (view.getId() == R.id.btn_move_bottom && adapter.selectedPositions != null && !adapter.selectedPositions.isEmpty()) {
                // Move to bottom uses the same copy-out and remove steps as move to top, but
                // appends the items, keeping their relative order. Rows A B C D E with rows 1 and
                // 3 selected give A C E B D.
                Collections.sort(adapter.selectedPositions);
                ArrayList movedIds = new ArrayList();
                ArrayList movedCategories = new ArrayList();

                for (Object o : adapter.selectedPositions) {
                    movedIds.add(customIds.get((int) o));
                    movedCategories.add(categories.get((int) o));
                }

                for (int j = adapter.selectedPositions.size() - 1; j >= 0; --j) {
                    customIds.remove(movedIds.get(j));
                    categories.remove(movedCategories.get(j));
                }

                customIds.addAll(movedIds);
                categories.addAll(movedCategories);

                adapter.setItems(extractNames(categories));
                recyclerView.scrollToPosition(categories.size() - 1);
                recyclerView.post(new FocusRunnable(this, 1));
                adapter.clearSelection();

            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_sort_categories, container, false);

        headerText = view.findViewById(R.id.txt_header);

        recyclerView = view.findViewById(R.id.recyclerGroups);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        moveTopButton = view.findViewById(R.id.btn_move_top);
        moveUpButton = view.findViewById(R.id.btn_move_up);
        moveDownButton = view.findViewById(R.id.btn_move_down);
        moveBottomButton = view.findViewById(R.id.btn_move_bottom);
        actionButtons = view.findViewById(R.id.ly_action_buttons);

        moveTopButton.setOnClickListener(this);
        moveUpButton.setOnClickListener(this);
        moveDownButton.setOnClickListener(this);
        moveBottomButton.setOnClickListener(this);

        // Both are built from the context field, which must already be set, and words supplies
        // every label shown.
        settings = new AppUtils(context, 0);

        words = AppHelper.getWords(context);

        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());

        // The move buttons stay hidden until Custom is confirmed.
        actionButtons.setVisibility(View.GONE);

        // The row order fixes what a saved index means: 0 is default, 1 is A-Z, 2 is Z-A and 3 is
        // Custom, matching the check for 3 in CategorySortClickListener.
        ArrayList orderNames = new ArrayList();
        orderNames.add(words.getStringDefault());
        orderNames.add(words.getSort_a_z());
        orderNames.add(words.getSort_z_a());
        orderNames.add(words.getCustom());

        String title;

        int savedPosition;
        // Each type reads its own order preference, defaulting to 0 when none has been saved.
        if (categoryType != 1 && categoryType != 2) {
            title = words.getLiveCategorySort();
            savedPosition = ((SharedPreferences) settings.preferences).getInt("live_category_order", 0);
        } else if (categoryType == 1) {
            title = words.getVodCategorySort();
            savedPosition = ((SharedPreferences) settings.preferences).getInt("vod_category_order", 0);
        } else {
            title = words.getSeriesCategorySort();
            savedPosition = ((SharedPreferences) settings.preferences).getInt("series_category_order", 0);
        }

        savedOrder = savedPosition;

        headerText.setText(title);

        // The saved index is passed in to mark the current choice, and the list scrolls to it.
        ExternalPlayerAdapter sortAdapter = new ExternalPlayerAdapter(getContext(), orderNames, savedPosition, new CallbackAction(2, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(sortAdapter);
        recyclerView.smoothScrollToPosition(savedPosition);
        recyclerView.requestFocus();

        // OK and Cancel first go to the order-choice listener, which hands them to this fragment
        // if Custom is chosen.
        okButton.setOnClickListener(new CategorySortClickListener(this, 0));
        cancelButton.setOnClickListener(new CategorySortClickListener(this, 1));

        return view;
    }
}
