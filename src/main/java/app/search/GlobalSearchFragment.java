/*
 * Searches live channels, movies and series by name and shows each kind in its own horizontal row,
 * with D-pad focus moving between the search field and the rows. search starts three asynchronous
 * queries and hands each to a ResultsChangeListener, which fills the matching adapter, appends its
 * grid to focusableViews and sets that row's loaded flag; checkNoResults decides on the empty
 * toast. ResultSelectListener records the focused item per row in rowFocusPositions and
 * lastFocusedRow, or opens a chosen title, and isReady later reads those two fields to put focus
 * back. The binding must exist before search runs, since search reads the back button and search
 * field from it.
 */
package app.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import actions.SearchTextWatcher;
import actions.ViewClickDispatcher;

import app.adapters.DelayedTask;
import app.movieinfo.MovieInfoFragment;
import app.ui.adapters.CastAdapter;
import app.databinding.GlobalSearchBinding;

import secure.text.kit.core.codec.runtime.MagicBox;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;

import shadeed.xplayer.R;

import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.Marker;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.view.LiveHorizontalGridView;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MainActivity;

public class GlobalSearchFragment extends BaseFragment {
    /**
     * The host screen; the listeners cast it to MainActivity to set canReturnToMenu and to switch
     * tabs.
     */
    public Marker activity;
    public CastAdapter liveAdapter;
    public CastAdapter movieAdapter;
    public CastAdapter seriesAdapter;
    public GlobalSearchBinding binding;

    /**
     * Index of the last focused item in each row, 0 live, 1 movies, 2 series; -1 means no item of
     * that row has had focus yet.
     */
    public final int[] rowFocusPositions = {-1, -1, -1};
    /**
     * Order used by the up and down keys: first the back button or the search field, then each
     * grid in the order its results arrive, which can differ from the order on screen.
     */
    public final ArrayList focusableViews = new ArrayList();
    /**
     * Live result sets of the current search; search detaches the listeners from the previous ones
     * before replacing them.
     */
    public RealmResults liveResults;
    public RealmResults movieResults;
    public RealmResults seriesResults;
    /**
     * Row, 0 to 2, whose item last had focus, or -1 before any item has had it.
     */
    public int lastFocusedRow = -1;
    /**
     * True when the fragment was opened with a non-empty search_key argument; only then does Back
     * pop this fragment off the back stack.
     */
    public boolean hasSearchKey = false;
    /**
     * Each flag is set by the first answer of its row's query; checkNoResults waits for all three.
     */
    public boolean liveLoaded = false;
    public boolean movieLoaded = false;
    public boolean seriesLoaded = false;

    // Once all three queries have answered, shows a toast when none of them found anything.
    public static void checkNoResults(GlobalSearchFragment fragment) {
        if (fragment.liveLoaded && fragment.movieLoaded && fragment.seriesLoaded) {
            if (fragment.liveResults == null || fragment.liveResults.isEmpty()) {
                if (fragment.movieResults == null || fragment.movieResults.isEmpty()) {
                    if (fragment.seriesResults == null || fragment.seriesResults.isEmpty()) {
                        // Focus goes back to the field so the query can be edited right away.
                        fragment.binding.searchInput.requestFocus();
                        Toast.makeText(fragment.getContext(), fragment.models.getNo_result(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The grids' items take focus first again, as before a chosen title's screen covered them.
        binding.liveGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        binding.movieGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        binding.seriesGrid.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // Puts focus back on the item that had it before, when one is recorded.
        isReady();
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        // Key-up and other actions are left unconsumed by returning false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

        // Stays -1 when none of the views in focusableViews holds focus.
        int focusedIndex = -1;

        int i = 0;
        while (true) {
            if (i >= focusableViews.size()) break;
            if (((View) focusableViews.get(i)).hasFocus()) {
                focusedIndex = i;
                break;
            }
            i++;
        }

        // Example with focusableViews [searchInput, movieGrid, seriesGrid] and focus in movieGrid
        // (index 1): Down moves to seriesGrid, Up to searchInput, and Left returns false, leaving
        // the event unconsumed.
        int key = event.getKeyCode();
        if (key != KeyEvent.KEYCODE_DPAD_DOWN) {
            if (key != KeyEvent.KEYCODE_DPAD_UP) {
                if (key != KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Back is consumed only when the fragment was opened with a search key; then
                    // it pops the back stack.
                    if (key == KeyEvent.KEYCODE_BACK) {
                        if (!hasSearchKey) return false;
                        requireActivity().getSupportFragmentManager().popBackStack();
                        return true;
                    }
                    return false;
                } else if (focusedIndex >= 1) return false;
                else {
                    binding.searchInput.requestFocus();
                    return true;
                }
            } else if (focusedIndex > 0) {
                ((View) focusableViews.get(focusedIndex - 1)).requestFocus();
                return true;
            } else {
                binding.searchInput.requestFocus();
                return true;
            }
        } else if (focusedIndex == -1 || focusedIndex >= focusableViews.size() - 1) {
            if (focusedIndex == -1) {
                binding.searchInput.requestFocus();
            }
            return true;
        } else {
            ((View) focusableViews.get(focusedIndex + 1)).requestFocus();
            return true;
        }
    }

    @Override
    public final void onLoad() {
        // Reruns the search with whatever text the field holds now.
        search(binding.searchInput.getText().toString());
    }

    @Override
    public final boolean isReady() {
        // Does nothing and returns false until some row item has had focus.
        if (lastFocusedRow == -1 || rowFocusPositions[lastFocusedRow] == -1) {
            return false;
        }

        View targetView = null;

        switch (lastFocusedRow) {
            case 0:
                targetView = binding.liveGrid;
                break;
            case 1:
                targetView = binding.movieGrid;
                break;
            case 2:
                targetView = binding.seriesGrid;
                break;
        }

        if (targetView != null) {
            final View view = targetView;
            final int index = rowFocusPositions[lastFocusedRow];

            // Posts a DelayedTask with the grid and its saved index to run on that grid after 100
            // ms, and reports true once it is posted.
            view.postDelayed(new DelayedTask(this, view, index, 2), 100);
        }

        return true;
    }

    @Override
    public final void refresh() {
        // Reloads the word set and sets the row titles, the field hint and the page title from it;
        // onCreateView calls this right after inflating.
        this.models = AppHelper.getWords(getContext());
        this.binding.liveTitle.setText(this.models.getLive_tv());
        this.binding.movieTitle.setText(this.models.getMovies());
        this.binding.seriesTitle.setText(this.models.getSeries());
        this.binding.searchInput.setHint(this.models.getSearch_by_title());
        this.binding.searchTitle.setText(this.models.getSearch());
    }


    public final void openMovie(MovieModel movie) {
        // The category passed is the movie's category name when names are in use, else the name
        // looked up from its category id.
        MovieInfoFragment movieInfoFragment = MovieInfoFragment.newInstance(movie.getName(), movie.getStream_id(), this.helper.usesCategoryNames() ? movie.getCategory_name() : app.util.AppUtils.getCategoryName(movie.getCategory_id()), this.activity);
        FragmentManager manager = getParentFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replacing the content of frameLayout and adding to the back stack lets Back return here,
        // where onResume gives item focus back to the grids.
        transaction.replace(R.id.frameLayout, movieInfoFragment, null);
        transaction.addToBackStack(null);
        transaction.commit();

        // While the movie screen covers this one, the grids take focus before their items.
        this.binding.liveGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        this.binding.seriesGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        this.binding.movieGrid.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    public final void search(String text) {
        // The results of an earlier search stop filling the rows.
        for (RealmResults earlier : new RealmResults[]{liveResults, movieResults, seriesResults}) {
            if (earlier != null) {
                earlier.removeAllChangeListeners();
            }
        }
        // The focus list is rebuilt from scratch; the grids are appended by the listeners as their
        // results arrive.
        focusableViews.clear();

        if (binding.backButton.getVisibility() == View.VISIBLE)
            focusableViews.add(binding.backButton);
        else
            focusableViews.add(binding.searchInput);

        AppUtils liveUtils = AppUtils.getInstance(getContext());
        boolean liveByName = helper.usesCategoryNames();
        Realm liveRealm = (Realm) liveUtils.realm;
        String noCategory = "";
        String categoryField = "category_name";
        RealmResults live;
        // With category names in use, channels whose category name contains xxx, adult or porn in
        // any case are left out; otherwise channels whose category_id equals the first entry of
        // lockedLiveCategoryIds are excluded, with an empty string compared when the list is
        // empty.
        if (liveByName) {
            RealmQuery query = liveRealm.where(EPGChannel.class);
            query.contains("name", text.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
            // Each not() negates only the condition right after it, and the conditions are joined
            // with AND.
            query.not();
            query.contains("category_name", "xxx", Case.INSENSITIVE);
            query.not();
            query.contains("category_name", "adult", Case.INSENSITIVE);
            query.not();
            query.contains("category_name", "porn", Case.INSENSITIVE);
            // findAllAsync returns at once with a result set that is not loaded yet; the listener
            // attached at the end receives it when the query has run.
            live = query.findAllAsync();
        } else {
            RealmQuery query = liveRealm.where(EPGChannel.class);
            query.contains("name", text.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
            ArrayList categoryIds = NativeBridge2.lockedLiveCategoryIds;
            query.notEqualTo("category_id", categoryIds.size() > 0 ? (String) categoryIds.get(0) : "");
            live = query.findAllAsync();
        }
        liveResults = live;

        AppUtils movieUtils = AppUtils.getInstance(getContext());
        boolean moviesByName = helper.usesCategoryNames();
        Realm movieRealm = (Realm) movieUtils.realm;
        if (!moviesByName) {
            categoryField = "category_id";
        }
        RealmResults movies;
        // Same filtering as for live channels, applied to movies, with lockedVodCategoryIds in the
        // id branch.
        if (moviesByName) {
            RealmQuery query = movieRealm.where(MovieModel.class);
            query.contains("name", text.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
            query.not();
            query.contains(categoryField, "xxx", Case.INSENSITIVE);
            query.not();
            query.contains(categoryField, "adult", Case.INSENSITIVE);
            query.not();
            query.contains(categoryField, "porn", Case.INSENSITIVE);
            movies = query.findAllAsync();
        } else {
            RealmQuery query = movieRealm.where(MovieModel.class);
            query.contains("name", text.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
            ArrayList categoryIds = NativeBridge2.lockedVodCategoryIds;
            query.notEqualTo("category_id", categoryIds.size() > 0 ? (String) categoryIds.get(0) : noCategory);
            movies = query.findAllAsync();
        }
        movieResults = movies;

        // Series are matched by name only, with no category filter.
        RealmQuery seriesQuery = ((Realm) AppUtils.getInstance(getContext()).realm).where(SeriesModel.class);
        seriesQuery.contains("name", text.toLowerCase(Locale.ROOT), Case.INSENSITIVE);
        seriesResults = seriesQuery.findAllAsync();

        // Listeners fill the rows; they are attached to each new result set, and the results of
        // earlier searches lost theirs above.
        liveResults.addChangeListener(new ResultsChangeListener(this, 0));

        movieResults.addChangeListener(new ResultsChangeListener(this, 1));

        seriesResults.addChangeListener(new ResultsChangeListener(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // helper is needed by search and by every selection, so it is set before the view exists.
        helper = new AppUtils(getContext(), 0);
        models = AppHelper.getWords(getContext());


        if (getArguments() != null) {
            // searchText is read from the arguments under a key that MagicBox.decode produces at
            // run time.
            this.searchText = getArguments().getString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the fragment comes back from the back stack, the existing root is returned as is,
        // so the adapters, listeners and rows of the earlier search stay in place.
        if (binding != null) return binding.getRoot();

        this.binding =
                (GlobalSearchBinding) ViewDataBinding.inflateInternal(
                        inflater, R.layout.fragment_global_search, container, false, null);
        refresh();
        // Any exception while checking the current tab is ignored, leaving the back button
        // visible.
        try {

            MainActivity mainActivity = (MainActivity) getActivity();
            // The back button is hidden when the host's current tab equals a name decoded at run
            // time.
            if (mainActivity != null && mainActivity.currentTab.equals(MagicBox.decode("ScKit-5e4b38b65187bbb7cc84ec03eca26b48", "ScKit-39bd4c67b858809e"))) {
                binding.backButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }

        if (getArguments() != null) {
            hasSearchKey = getArguments().getString("search_key") != null && !getArguments().getString("search_key").isEmpty();
        }

        binding.backButton.setOnClickListener(new ViewClickDispatcher(9, this));
        binding.backButton.setOnFocusChangeListener(new SearchFocusListener(this, 0));
        LiveHorizontalGridView[] grids = {binding.liveGrid, binding.movieGrid, binding.seriesGrid};

        for (LiveHorizontalGridView grid : grids) {
            // On TV the grids stop looping and keep focus across layout passes.
            if (AppHelper.isTv(getContext())) {
                grid.setLoop(false);
                grid.setPreserveFocusAfterLayout(true);
            } else {
                // On phones the grids scroll horizontally.
                grid.setLayoutManager(new LinearLayoutManager(grid.getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        }

        binding.searchInput.setOnFocusChangeListener(new SearchFocusListener(this, 1));
        binding.searchInput.addTextChangedListener(new SearchTextWatcher(1, this));

        liveAdapter = new CastAdapter(2);
        liveAdapter.context = getContext();
        liveAdapter.items = new ArrayList();
        // Each adapter's listener carries its row index, 0 live, 1 movies, 2 series, matching
        // rowFocusPositions.
        liveAdapter.listener = new ResultSelectListener(this, 0);
        binding.liveGrid.setAdapter(liveAdapter);

        movieAdapter = new CastAdapter(4);
        movieAdapter.context = getContext();
        movieAdapter.items = new ArrayList();
        movieAdapter.listener = new ResultSelectListener(this, 1);
        binding.movieGrid.setAdapter(movieAdapter);

        seriesAdapter = new CastAdapter(3);
        seriesAdapter.context = getContext();
        // Takes whatever seriesResults holds now; the change listener replaces the items once a
        // search answers.
        seriesAdapter.items = seriesResults;
        seriesAdapter.listener = new ResultSelectListener(this, 2);
        binding.seriesGrid.setAdapter(seriesAdapter);

        // With a preset key the text is filled in, focus goes to the movie grid and the field can
        // no longer take focus; with an empty key the field gets focus.
        if (getArguments() != null) {
            String query = getArguments().getString("search_key");
            if (query != null && !query.isEmpty()) {
                binding.searchInput.setText(query);
                binding.movieGrid.requestFocus();
                binding.searchInput.setFocusable(false);
            } else binding.searchInput.requestFocus();
        }

        return binding.getRoot();
    }

}
