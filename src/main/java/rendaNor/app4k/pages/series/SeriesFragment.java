/*
 * Shows series in two columns, with categories on the left and a five-column grid of the chosen
 * category's series on the right, plus a sort spinner and a details panel. onCreateView builds the
 * binding once and calls selectFirstNonEmptyCategory, which rebuilds categories, picks
 * categoryIndex and calls loadCategorySeries. That call starts an asynchronous Realm query, and
 * its change listener receives the loaded series. The sort order comes from the "series_order"
 * preference, both for the spinner and for every query. handleKeyEvent moves focus between the
 * lists and the spinner, onPause blocks focus in both lists and onResume restores it, and
 * bindSeriesDetails fills the panel.
 */
package rendaNor.app4k.pages.series;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;

import actions.ActionHandler;

import api.ApiClient;

import app.adapters.DelayedTask;

import app.dispatch2.ActionRunnable;

import app.movieinfo.InfoResponseCallback;
import app.movieinfo.OrderSpinnerListener;
import app.movieinfo.RealmResultCallback;

import app.databinding.SeriesListBinding;

import app.ui.adapters.VodCategoryAdapter;
import app.ui.adapters.VodGridAdapter;
import app.ui.adapters.SortAdapter;

import kotlin.jvm.functions.Function1;


import io.realm.RealmResults;

import java.util.ArrayList;

import secure.text.kit.core.codec.runtime.MagicBox;
import shadeed.xplayer.R;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.InfoSerie;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.MultiPurposeHandler;

public class SeriesFragment extends BaseFragment {
    /**
     * Static, so every instance shares it. onResume compares it by reference with MyApp.seriesList
     * to detect that the global list was replaced.
     */
    public static ArrayList allCategories = new ArrayList<>();
    /**
     * Copy of allCategories that the category adapter shows; categoryIndex and categoryPosition
     * index into it.
     */
    public ArrayList categories = new ArrayList<>();
    public VodGridAdapter seriesAdapter;
    public VodCategoryAdapter categoryAdapter;
    /**
     * categoryIndex picks the category whose series are loaded. categoryPosition is only the
     * selection that fast-forward and rewind move.
     */
    public int categoryIndex = 0;
    public int categoryPosition = 0;
    /**
     * Grid position used with the five columns in handleKeyEvent. For example, 7 lies in row 2 and
     * column 3, so it is neither in the top row (below 5) nor in the first column (a multiple of
     * 5).
     */
    public int seriesPosition = 0;
    public int focusedColumn = -1; // 0 for categories, 1 for series
    /**
     * Read by isReady with focusedColumn as the index, so focusedColumn must be -1, 0 or 1.
     */
    public final int[] selectedPositions = {-1, -1}; // Stores the positions for categories and series
    public SeriesListBinding binding;
    public Handler handler;
    public MainActivity mainActivity;

    /**
     * Live result of the current category's query; loadCategorySeries detaches the listeners of
     * the previous one before replacing it.
     */
    public RealmResults seriesResults = null;
    public ArrayList filters = new ArrayList<>();
    public ArrayList backdropImages = new ArrayList<>();
    /** The backdrop the slideshow shows now, one of backdropImages. */
    public String currentImageUrl;
    public String filterText = "";
    /**
     * Final and empty, so every query in loadCategorySeries runs with empty search text.
     */
    public final String seriesQuery = "";
    public app.dispatch.FocusFollowUp pendingDetailsTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The search text is only read when arguments were supplied; otherwise the inherited
        // searchText keeps its value.
        if (getArguments() != null) {
            searchText = getArguments().getString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding outlives the view, so a second call returns the old root and skips all of
        // the setup below, keeping the existing adapters and listeners.
        if (binding != null) {
            return binding.getRoot();
        } else {
            binding = (SeriesListBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_series, container, false, null);
        }
       // Must run before getSortOptions below, because it loads the words (models) that the sort
       // options are built from.
       refresh();
        // On TV the list widgets set their own columns; elsewhere standard layout managers are
        // used. Both give the grid 5 columns, matching the 5 that handleKeyEvent assumes.
        if (AppHelper.isTv(getContext())) {
            binding.categoryRecycler.setNumColumns(1);
            binding.categoryRecycler.setLoop(false);
            binding.categoryRecycler.setPreserveFocusAfterLayout(true);
            binding.seriesRecycler.setNumColumns(5);
            binding.seriesRecycler.setLoop(false);
            binding.seriesRecycler.setPreserveFocusAfterLayout(true);
        } else {
            binding.categoryRecycler.setLayoutManager(new LinearLayoutManager(binding.categoryRecycler.getContext(), LinearLayoutManager.VERTICAL, false));
            binding.seriesRecycler.setLayoutManager(new GridLayoutManager(binding.seriesRecycler.getContext(), 5));
        }

        // Sets categories and categoryIndex and starts the first query. findAllAsync returns its
        // RealmResults at once, so seriesResults is already set when the grid adapter is built
        // below.
        selectFirstNonEmptyCategory();

        categoryAdapter = new VodCategoryAdapter(getContext(), categories, categoryIndex, helper.isM3uPlaylist(), false, new ActionHandler(10, this));
        binding.categoryRecycler.setAdapter(categoryAdapter);
        binding.categoryRecycler.setSelectedPosition(categoryIndex);
        binding.categoryRecycler.requestFocus();

        VodGridAdapter listAdapterState = new VodGridAdapter(seriesResults,0);
        listAdapterState.selectedPosition = -1;
        listAdapterState.context = getContext();
        seriesAdapter = listAdapterState;
        seriesAdapter.callback = new  MultiPurposeHandler(3,this);

        binding.seriesRecycler.setAdapter(seriesAdapter);
// Setup filters
        filters = AppHelper.getSortOptions(models);
        SortAdapter filterAdapter = new SortAdapter(getContext(), filters);
        binding.orderSpinner.setAdapter(filterAdapter);

// Load saved selection
        int savedOrder = ((SharedPreferences) helper.preferences).getInt("series_order", 1);
        binding.orderSpinner.setSelection(savedOrder);

// Handle selection
        binding.orderSpinner.setOnItemSelectedListener(
                new OrderSpinnerListener(2,this)
        );
        handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so the action runs on a later message, after this method has
        // returned the view.
        handler.post(new ActionRunnable(26, this));
        return binding.getRoot();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // While paused, neither list nor its children can take focus; onResume undoes both
        // settings.
        binding.seriesRecycler.setFocusable(false);
        binding.seriesRecycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        binding.categoryRecycler.setFocusable(false);
        binding.categoryRecycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public final void onResume() {
        super.onResume();
            // If the global category list was replaced (hidden or sorted anew) while this fragment
            // was away, the lists are rebuilt and the first non-empty category is chosen again.
            if (allCategories != MyApp.seriesList) {
                selectFirstNonEmptyCategory();
            }
            categoryAdapter.notifyItemChanged(0);
            categoryAdapter.notifyItemChanged(2);
            binding.seriesRecycler.setFocusable(true);
            binding.seriesRecycler.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            binding.categoryRecycler.setFocusable(true);
            binding.categoryRecycler.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            // Restores focus to the saved position, if there is one.
            isReady();
    }

    @Override
    public final boolean handleKeyEvent(android.view.KeyEvent event) {
        // Handle key events and perform corresponding actions
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (binding.seriesRecycler.hasFocus()) {
                        int columns = 5;
                        // Positions 0 to 4 are the top row, so UP from there goes to the spinner
                        // instead of leaving the grid.
                        if (seriesPosition < columns) {
                            binding.orderSpinner.requestFocus();
                            // Allow focus to go to filters
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (binding.orderSpinner.hasFocus()) {
                        binding.seriesRecycler.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // && binds tighter than ||, so this reads as (grid focused and in the first
                    // column) or spinner focused. For example, position 10 gives 10 % 5 == 0, and
                    // LEFT moves to the categories.
                    if (binding.seriesRecycler.hasFocus() && seriesPosition % 5 == 0 || binding.orderSpinner.hasFocus()) {
                        binding.categoryRecycler.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (binding.categoryRecycler.hasFocus()) {
                        // An empty grid can't take focus, so RIGHT goes to the spinner instead.
                        if (binding.seriesRecycler.getAdapter().getItemCount() > 0) {
                            binding.seriesRecycler.requestFocus();
                            return true;
                        } else {
                            binding.orderSpinner.requestFocus();
                            return true;
                        }
                    }
                    break;

                // Fast-forward moves the selection forward by 10. It only fires while at least 11
                // items lie ahead. For example, with 30 categories it works only while the
                // position is below 19.
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (binding.categoryRecycler.hasFocus()) {
                        if (categoryPosition < categories.size() - 10) {
                            categoryPosition += 10;
                            binding.categoryRecycler.setSelectedPosition(categoryPosition);
                        }
                    } else if (binding.seriesRecycler.hasFocus()) {
                        if (seriesPosition < (seriesResults.size() - 10)) {
                            seriesPosition += 10;
                            binding.seriesRecycler.setSelectedPosition(seriesPosition);
                        }
                    }
                    break;

                // Rewind moves the selection back by 10. It only fires when the position is
                // above 10, so positions 0 to 10 stay where they are.
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (binding.categoryRecycler.hasFocus()) {
                        if (categoryPosition > 10) {
                            categoryPosition -= 10;
                            binding.categoryRecycler.setSelectedPosition(categoryPosition);
                        }
                    } else if (binding.seriesRecycler.hasFocus()) {
                        if (seriesPosition > 10) {
                            seriesPosition -= 10;
                            binding.seriesRecycler.setSelectedPosition(seriesPosition);
                        }
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public final void onLoad() {
        loadCategorySeries(new callbacks.CompletionAction(10,this));
    }


    @Override
    public final boolean isReady() {
        // Returns false when no column was recorded or that column has no saved position; nothing
        // is refocused then.
        if (focusedColumn != -1 && selectedPositions[focusedColumn] != -1) {
            int newPosition = selectedPositions[focusedColumn];
            View targetView = null;
            switch (focusedColumn) {
                case 0: // Category RecyclerView
                    targetView = binding.categoryRecycler;
                    break;
                case 1: // Series RecyclerView
                    targetView = binding.seriesRecycler;
                    break;

            }

            if (targetView != null) {
                // The restore runs 100 ms later through the target view's message queue, not
                // within this call.
                targetView.postDelayed(new DelayedTask(this, targetView, newPosition, 4), 100);
            }
            return true;
        }
        return false;
    }

    @Override
    public final void refresh() {
        // Reloads the localized words, which also feed the sort options and the season labels in
        // bindSeriesDetails.
        models = AppHelper.getWords(getContext());
        binding.seriesTitle.setText(models.getSeries());
    }

    public final void requestSeries(String genre, Function1 callback) {
        try {
            // The response or failure reaches the callback through InfoResponseCallback. An
            // exception while building or queuing the request calls the callback at once with
            // null, so callers must handle null.
            ApiClient.create(helper.getServerUrl()).getSeriesDetails(helper.getUsername(), helper.getPassword(), genre).enqueue(new InfoResponseCallback(callback, 1));
        } catch (Exception e) {
            callback.invoke(null);
        }
    }

    /**
     * Index 0 is skipped on purpose. If no category from 1 onward has series, categoryIndex keeps
     * its previous value, or 0 when the list has become too short for it.
     */
    public final void selectFirstNonEmptyCategory() {
        refreshCategories();
        if (!categories.isEmpty()) {
            // Each category from index 1 is counted with empty text and order 0, and the first
            // with a count above zero wins. For example, [A, B with 0 series, C with 5] gives
            // categoryIndex 2.
            for (int i = 1; i < categories.size(); i++) {
                AppUtils appUtils = AppUtils.getInstance(getContext());
                long seriesCount = appUtils.getSeriesQuery((CategoryModel) categories.get(i), "", helper.isM3uPlaylist(), 0).count();
                if (seriesCount > 0L) {
                    categoryIndex = i;
                    break;
                }
            }
        }
        // Keeps the index inside the list after the list has shrunk.
        if (categoryIndex >= categories.size()) {
            categoryIndex = 0;
        }
        // This runs even when categories is empty. loadCategorySeries then fails, because
        // get(categoryIndex) has no element to read.
        loadCategorySeries(new callbacks.CompletionAction(10,this));
    }

    public final void bindSeriesDetails(InfoSerie infoSerie, SeriesModel seriesModel) {
        // A new list on each call, so backdrops of the series shown before never carry over.
        backdropImages = new ArrayList<>();
        if (seriesModel != null) {
            if (infoSerie != null) {
                // Backdrops from the info response take priority. Only when none exist does it
                // fall back to the series image, and then to the stream icon.
                backdropImages.addAll(infoSerie.getInfo().getBackdrop_path());
            }
            if (backdropImages.isEmpty()) {
                if (seriesModel.getImage() != null && !seriesModel.getImage().isEmpty()) {
                    backdropImages.add(seriesModel.getImage());
                } else if (seriesModel.getStream_icon() != null && !seriesModel.getStream_icon().isEmpty()) {
                    backdropImages.add(seriesModel.getStream_icon());
                }
            }
        }
        // getContext() is null once the fragment is detached, and Glide needs a context, so image loading
        // is skipped then.
        if (getContext() != null) {
            if (!backdropImages.isEmpty()) {
                // Only the first backdrop is loaded here; currentImageUrl and the slideshow state
                // are not changed by this method.
                Glide.with(getContext()).load((String) backdropImages.get(0)).into(binding.backdropImage);
            } else {
                binding.backdropImage.setImageResource(R.drawable.shadeed_splash);
            }
        }
        // The loading view is hidden even for a null series, which leaves the text fields as they
        // were.
        binding.loadingView.setVisibility(View.GONE);
        if (seriesModel == null) return;
        if (seriesModel.isIs_favorite()) {
            binding.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            binding.favoriteIcon.setVisibility(View.GONE);
        }
        binding.nameText.setText(seriesModel.getName());
        binding.plotText.setText(seriesModel.getPlot());
        // getGenre must not return null here, or this line throws.
        if (seriesModel.getGenre().isEmpty()) {
            binding.genreContainer.setVisibility(View.GONE);
        } else {
            binding.genreContainer.setVisibility(View.VISIBLE);
            binding.genreText.setText(seriesModel.getGenre());
        }
        // Keeps the part before the first dash, so "2019-05-01" becomes "2019 •". A null date, or
        // one that starts with a dash, gives an empty text.
        String yearText = (seriesModel.getReleaseDate() != null && !seriesModel.getReleaseDate().split("-")[0].isEmpty()) ? seriesModel.getReleaseDate().split("-")[0] + " •" : "";
        binding.releaseDateText.setText(yearText);
        String seasonText = "";
        if (infoSerie != null && infoSerie.getSeasons() != null && !infoSerie.getSeasons().isEmpty()) {
            binding.seasonsText.setVisibility(View.VISIBLE);
            // The season count is passed with both the singular and the plural word, so the helper
            // can choose a label.
            seasonText = app.util.AppUtils.formatPluralLabel(" " + models.getSeason(), infoSerie.getSeasons().size(), " " + models.getSeasons());
            binding.seasonsText.setText(seasonText);
        } else {
            // Without season data the view still shows, with a fixed count of 1.
            binding.seasonsText.setVisibility(View.VISIBLE);
            seasonText = 1 + " " + models.getSeason();
            binding.seasonsText.setText(seasonText);
        }
        // The quality text is fixed and does not depend on the stream.
        binding.qualityText.setText("HD");
        setTextOrHide(binding.ageText, seriesModel.getAge());
        // A null or empty rating hides its view.
        setTextOrHide(binding.ratingText, seriesModel.getRating());
        setTextOrHide(binding.castText, seriesModel.getCast());
        setTextOrHide(binding.directorText, seriesModel.getDirector());
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. A value present sets VISIBLE again, so a view
     * hidden for one series reappears for the next.
     */
    public static void setTextOrHide(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
    public final void refreshCategories() {
        // The static list shares its reference with MyApp.seriesList. The copy in categories can
        // change without affecting the global list.
        allCategories = MyApp.seriesList;
        categories = new ArrayList<>(allCategories);
        // The adapter is null during the first onCreateView call. Later calls hand the new copy to
        // the existing adapter and redraw it.
        if (categoryAdapter != null) {
            categoryAdapter.categories = categories;
            categoryAdapter.notifyDataSetChanged();
        }
    }
    public final void loadCategorySeries(callbacks.CompletionAction afterLoad) {
        AppUtils appUtils = AppUtils.getInstance(getContext());
        // categoryIndex must point into a non-empty categories list, or get throws.
        CategoryModel currentCategory = (CategoryModel) categories.get(categoryIndex);
        String query = seriesQuery;
        boolean showHiddenContent = helper.isM3uPlaylist();
        // Read again on every load, so a change stored by the spinner applies to the next query.
        int order = ((SharedPreferences) helper.preferences).getInt("series_order", 1);
        // The results of the category shown before stop feeding the grid.
        if (seriesResults != null) {
            seriesResults.removeAllChangeListeners();
        }
        // findAllAsync returns at once; RealmResultCallback gets the loaded rows on a change event
        // and is handed afterLoad.
        seriesResults = appUtils.getSeriesQuery(currentCategory, query, showHiddenContent, order).findAllAsync();
        seriesResults.addChangeListener(new RealmResultCallback(this, afterLoad,1));
    }
}
