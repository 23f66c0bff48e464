/*
 * Shows a full-screen search over live channels. Each text change reruns a query and replaces the
 * grid's adapter with a ContentAdapter over the Realm results. The caller sets context, category,
 * filterEnabled and selectedIndex before the view is built, and selectedIndex chooses between a
 * group's channels and a category query.
 */
package actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.adapters.ContentAdapter;
import io.realm.RealmResults;
import app.livetv.ChannelDataCallback;
import shadeed.xplayer.R;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.view.LiveVerticalGridView;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.WordModels;

public class SearchFragment extends DialogFragment
{
    public Context context;
    public AppUtils dataSource;
    public CategoryModel category;
    public boolean filterEnabled;
    public ChannelDataCallback resultSource;
    public EditText searchBox;
    public LiveVerticalGridView resultsGrid;
    public int selectedIndex =0;
    public int lastPosition = -1;
    public WordModels wordModels = new WordModels();
    public RealmResults realmResults;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // dataSource is built from the context field, so context must be set before the view is
        // created.
        dataSource = new AppUtils(context, 0);
        wordModels = AppHelper.getWords(context);
        // A click on the root view goes to a ViewClickDispatcher of kind 2 holding this fragment.
        view.setOnClickListener(new ViewClickDispatcher(2, this));
        searchBox = view.findViewById(R.id.et_search);
        resultsGrid = view.findViewById(R.id.recycler_channels);
        // On TV, the grid shows one column, does not wrap around at the ends and keeps focus
        // across layouts. Elsewhere, it gets a plain vertical linear layout.
        if (AppHelper.isTv(context)){
            resultsGrid.setNumColumns(1);
            resultsGrid.setLoop(false);
            resultsGrid.setPreserveFocusAfterLayout(true);
        }else{
            resultsGrid.setLayoutManager(new LinearLayoutManager(resultsGrid.getContext(), LinearLayoutManager.VERTICAL, false));

        }

        searchBox.addTextChangedListener(new SearchTextWatcher(0, this));
        // An empty query fills the grid before the user types anything.
        updateResults( "");
        if (AppHelper.isTv(context)){
            // On TV, the search box cannot take focus, so the focus request below goes to the
            // results grid.
            searchBox.setFocusable(false);
        }
        resultsGrid.requestFocus();
        getDialog().setOnKeyListener(new FocusKeyListener(this, 9));
        return view;
    }

    // Indexes from MyApp.fixedLiveCategoryCount on select a group; lower indexes search the current category.
    public final void updateResults(final String query) {

        // With the four fixed categories, selectedIndex 4 maps to group 0. For example, with 2
        // groups, indexes 4 and 5 search a group, and 6 or more fall back to the category search.
        if (this.selectedIndex > MyApp.fixedLiveCategoryCount - 1 && this.selectedIndex < (this.dataSource.getGroupNames().size() + MyApp.fixedLiveCategoryCount)) {
            if (this.dataSource.getGroupNames().size() > 0) {
                // The query narrows the channels of the group at selectedIndex minus the fixed
                // category count.
                realmResults = AppUtils.getInstance(this.context).queryGroupChannels(query, this.dataSource.getGroupChannels((String) this.dataSource.getGroupNames().get(this.selectedIndex - MyApp.fixedLiveCategoryCount)));
            }
        } else {
           // When selectedIndex is not a group index, the query runs on the category with
           // filterEnabled.
           realmResults = AppUtils.getInstance(this.context).queryChannels(this.category, query, this.filterEnabled, 0, false);
        }
        // Every call, including each keystroke, replaces the grid's adapter with a new one built
        // over the latest results.
        this.resultsGrid.setAdapter(new ContentAdapter(this.context, this.realmResults, -1, new ChannelActionCallback(0, this)));
    }
}
