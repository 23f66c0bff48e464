/*
 * Shows a movie browser made of a category list, a five-column movie grid, a sort spinner and a
 * details panel for the current movie. onCreateView builds the binding once, copies the shared
 * channel list into categories, picks a starting category and starts an asynchronous query whose
 * change listener hands the results to a callback. selectedCategory, categoryPosition,
 * moviePosition and focusedList are shared by the key handler, the adapter callbacks and the
 * resume logic. onPause blocks focus on both lists, and onResume unblocks it before isReady()
 * restores a saved position. openMovie swaps this fragment for a detail fragment on the back
 * stack.
 */
package app.movieinfo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import io.realm.RealmResults;

import java.util.ArrayList;

import secure.text.kit.core.codec.runtime.MagicBox;
import shadeed.xplayer.R;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.MovieInfo;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.pages.MainActivity;

import actions.ActionHandler;
import app.ui.adapters.VodCategoryAdapter;
import app.ui.adapters.VodGridAdapter;
import app.ui.adapters.SortAdapter;
import api.ApiClient;
import app.adapters.DelayedTask;
import app.catchup.epg.CancelClickListener;
import app.catchup.epg.PositiveClickListener;
import app.databinding.MovieListBinding;
import app.dispatch2.ActionRunnable;
import app.livetv.ListLoadedCallback;
import app.util.AppUtils;
import callbacks.ValueCallback;
import dialog.AlertDialogBuilder;
import dialog.AlertParams;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import wrappers.TaggedWrapper;

public class MoviesFragment extends BaseFragment {
    /**
     * Static, so it outlives each instance; it holds the list reference loaded last, and onResume
     * compares it by identity, not by content.
     */
    public static ArrayList allCategories = new ArrayList();
    public VodCategoryAdapter categoryAdapter;
    public ArrayList categories;
    public MainActivity activity;
    public MovieListBinding binding;
    public RealmResults movies;
    public ArrayList sortOptions;
    /**
     * Index into categories that fetchMovies reads; it must be in range whenever a query is built.
     */
    public int selectedCategory;
    public int categoryPosition;
    /**
     * Grid index of the focused movie. handleKeyEvent reads it for row and column checks and moves
     * it in steps of 10.
     */
    public int moviePosition;
    public Handler handler;
    public VodGridAdapter movieAdapter;
    /**
     * -1 means no list is focused, 0 the category list, 1 the movie grid; it also indexes
     * savedPositions.
     */
    public int focusedList;
    public final String searchFilter;
    /**
     * One saved position per list, by focusedList; -1 means nothing is saved, so isReady()
     * restores nothing.
     */
    public final int[] savedPositions;
    /**
     * Filled by bindMovieDetails in priority order; currentImageUrl is picked from it.
     */
    public ArrayList imageUrls;
    /** The backdrop the slideshow shows now, one of imageUrls. */
    public String currentImageUrl = "";
    public app.dispatch.FocusFollowUp selectTask;
    public String query;

    public MoviesFragment() {
        categories = new ArrayList();
        movies = null;
        sortOptions = new ArrayList();
        selectedCategory = 0;
        categoryPosition = 0;
        moviePosition = 0;
        focusedList = -1;
        searchFilter = "";
        imageUrls = new ArrayList();
        query = "";
        savedPositions = new int[]{-1, -1};
    }

    /**
     * Needs a non-empty categories list. The sort order comes from "vod_order" with default 1, the
     * same key and default the sort spinner uses.
     */
    public final void fetchMovies(ListLoadedCallback callback) {
        rendaNor.app4k.base.helper.AppUtils orm = rendaNor.app4k.base.helper.AppUtils.getInstance(getContext());
        CategoryModel category = (CategoryModel) categories.get(selectedCategory);
        boolean useCategoryNames = this.helper.usesCategoryNames();
        int order = ((SharedPreferences) helper.preferences).getInt("vod_order", 1);
        // The results of the category shown before stop feeding the grid.
        if (movies != null) {
            movies.removeAllChangeListeners();
        }
        // findAllAsync returns at once with results that are not loaded yet; the listener added
        // next fires once they are, and again on each later change.
        movies = orm.queryMovies(category, searchFilter, useCategoryNames, order).findAllAsync();
        movies.addChangeListener(new RealmResultCallback(MoviesFragment.this, callback, 0));
    }


    /**
     * Every call in this class passes null, so ListLoadedCallback gets no failure action.
     */
    public final void loadMovies(Function0 onFailure) {
        fetchMovies(new ListLoadedCallback(MoviesFragment.this,2,onFailure));
    }

    /**
     * Index 0 is never tested: the loop starts at 1, so selectedCategory stays 0 when no later
     * category has movies or when the list has one entry. An empty list also leaves it 0, and
     * fetchMovies then calls categories.get(0) on it. An index the list has become too short for
     * goes back to 0.
     */
    public final void selectFirstNonEmptyCategory() {
        loadCategories();
        if (!categories.isEmpty()) {
            for (int i = 1; i < categories.size(); i++) {
                rendaNor.app4k.base.helper.AppUtils orm = rendaNor.app4k.base.helper.AppUtils.getInstance(getContext());
                CategoryModel category = (CategoryModel) categories.get(i);
                // count() runs synchronously with an empty filter and order 0, since only whether
                // any movie exists matters here.
                if (orm.queryMovies(category, "", this.helper.usesCategoryNames(), 0).count() > 0) {
                    selectedCategory = i;
                    break;
                }
            }
        }
        if (selectedCategory >= categories.size()) {
            selectedCategory = 0;
        }
        loadMovies(null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The key is decoded by MagicBox at runtime. Without arguments, searchText keeps its
            // previous value.
            searchText = args.getString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept across view recreation, so coming back from the back stack shows the
        // same views and adapters without inflating or querying again.
        if (binding!= null)
            return binding.getRoot();
        binding = (MovieListBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_movies, container, false, null);
        // refresh() writes to the binding, so it has to run after inflation.
        refresh();
        // Both branches use five columns, which the % 5 and < 5 tests in handleKeyEvent rely on to
        // find the first column and first row.
        if (AppHelper.isTv(getContext())) {
            binding.categoryRecycler.setNumColumns(1);
            binding.categoryRecycler.setLoop(false);
            binding.categoryRecycler.setPreserveFocusAfterLayout(true);
            binding.movieRecycler.setNumColumns(5);
            binding.movieRecycler.setLoop(false);
            binding.movieRecycler.setPreserveFocusAfterLayout(true);
        } else {
            binding.categoryRecycler.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(binding.categoryRecycler.getContext(), androidx.recyclerview.widget.RecyclerView.VERTICAL, false));
            binding.movieRecycler.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(binding.movieRecycler.getContext(), 5));
        }

        selectFirstNonEmptyCategory();
        categoryAdapter = new VodCategoryAdapter(
                getContext(),
                categories,
                selectedCategory,
                this.helper.usesCategoryNames(),
                true,
                new ActionHandler(4, this)
        );
        binding.categoryRecycler.setAdapter(categoryAdapter);
        binding.categoryRecycler.setSelectedPosition(selectedCategory);
        binding.categoryRecycler.requestFocus();


        movieAdapter = new VodGridAdapter(movies, 1);
        // -1 starts the grid with no highlighted movie.
        movieAdapter.selectedPosition = -1;
        movieAdapter.context = getContext();
        movieAdapter.callback = new TaggedWrapper(6,this);
        binding.movieRecycler.setAdapter(movieAdapter);

        sortOptions = AppHelper.getSortOptions(models);
        SortAdapter sortAdapter = new SortAdapter(getContext(), sortOptions);
        binding.sortSpinner.setAdapter(sortAdapter);
        // The spinner index is the stored order value itself, so the list from getSortOptions must
        // be in order-value order.
        binding.sortSpinner.setSelection(((SharedPreferences) helper.preferences).getInt("vod_order", 1));
        binding.sortSpinner.setOnItemSelectedListener(new OrderSpinnerListener(0,this));

        handler = new Handler(Looper.getMainLooper());
        // Posted to the main looper, so the task runs after this method returns and the view is
        // attached.
        handler.post(new ActionRunnable(15, this));

        return binding.getRoot();
    }


    /**
     * categories is a new copy of the shared channel list, so the adapter's list is not the static
     * one; allCategories keeps the reference so onResume() can tell when the source list changed size.
     */
    public final void loadCategories() {
        // Taking the reference first lets onResume detect when MyApp.channelList has since been
        // swapped for another list.
        allCategories = MyApp.channelList;
        categories = new ArrayList(allCategories);
        if (categoryAdapter != null) {
            categoryAdapter.categories = categories;
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void refresh() {
        // models holds the display strings; showExternalPlayerDialog also reads them, so this must
        // run before that.
        models = AppHelper.getWords(getContext());
        binding.headerTitleText.setText(models.getMovies());
    }

    @Override
    public final void onLoad() {
        loadMovies(null);
    }

    @Override
    public final boolean isReady() {
        // Returns true only when a list is focused and has a saved position. For example,
        // focusedList 1 with savedPositions[1] = 7 schedules a DelayedTask for position 7 on the
        // movie grid.
        if (focusedList == -1 || savedPositions[focusedList] == -1) {
            return false;
        } else {
            int position = savedPositions[focusedList];
            View view = null;
            switch (focusedList) {
                case 0:
                    view = binding.categoryRecycler;

                    break;
                case 1:
                    view = binding.movieRecycler;
                    break;
            }
            if (view != null) {
                // The 100 ms delay gives the list time to lay out after focus was unblocked in
                // onResume.
                view.postDelayed(new DelayedTask(MoviesFragment.this, view, position, 1), 100L);
            }

            return true;
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
        binding.movieRecycler.setFocusable(false);
        binding.movieRecycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        binding.categoryRecycler.setFocusable(false);
        binding.categoryRecycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Categories are reloaded when the shared list was replaced (hidden or sorted anew).
        if (allCategories != MyApp.channelList) {
            selectFirstNonEmptyCategory();
        }
        // Only rows 0 and 2 of the category list are rebound, not the whole list.
        categoryAdapter.notifyItemChanged(0);
        categoryAdapter.notifyItemChanged(2);

        // Undoes the focus blocking set in onPause() before isReady() restores the saved position.
        binding.movieRecycler.setFocusable(true);
        binding.movieRecycler.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        binding.categoryRecycler.setFocusable(true);
        binding.categoryRecycler.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        isReady();
    }

    /**
     * Needs movies to be non-null. With results, the first movie's info is fetched and the grid
     * selects it. With none, every detail field is cleared or hidden and the default backdrop is
     * shown.
     */
    public final void refreshDetails() {
        if (!movies.isEmpty()) {
            fetchMovieInfo(((MovieModel) movies.get(0)).getStream_id(), new ValueCallback(6,this));
            binding.movieRecycler.setSelectedPosition(0);
        } else {
            binding.backgroundImage.setImageResource(R.drawable.shadeed_splash);
            binding.clockImage.setVisibility(View.GONE);
            binding.titleText.setText("");
            binding.descriptionText.setText("");
            binding.genreLayout.setVisibility(View.GONE);
            binding.releaseText.setText("");
            binding.tvCodec.setText("");
            binding.durationText.setText("");
            binding.ageText.setText("");
            binding.rateText.setText("");
            binding.actorText.setText("");
            binding.directorText.setText("");
            binding.certificateImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        // Only key-down is handled, so each press moves focus once.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Each case returns true only when it moved focus or selection itself; otherwise false
            // lets the key pass on to default handling.
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (binding.sortSpinner.hasFocus()) {
                        binding.movieRecycler.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // moviePosition % 5 == 0 is the first column: position 10 goes left to the
                    // categories, while 11 stays in the grid.
                    if ((binding.movieRecycler.hasFocus() && this.moviePosition % 5 == 0) || binding.sortSpinner.hasFocus()) {
                        binding.categoryRecycler.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (binding.categoryRecycler.hasFocus()) {
                        // With an empty grid, right goes to the sort spinner, since the grid has
                        // nothing to focus.
                        if (binding.movieRecycler.getAdapter().getItemCount() > 0) {
                            binding.movieRecycler.requestFocus();
                        } else {
                            binding.sortSpinner.requestFocus();
                        }
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Positions 0 to 4 form the top row of the five-column grid, so up from there
                    // reaches the spinner.
                    if (binding.movieRecycler.hasFocus() && this.moviePosition < 5) {
                        binding.sortSpinner.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    if (binding.categoryRecycler.hasFocus()) {
                        // Rewind jumps back 10 items, only when more than 10 are before it, so the
                        // result stays above 0 (11 becomes 1, while 10 stays put).
                        if (categoryPosition > 10) {
                            categoryPosition -= 10;
                            binding.categoryRecycler.setSelectedPosition(categoryPosition);
                        }
                    } else if (binding.movieRecycler.hasFocus() && moviePosition > 10) {
                        moviePosition -= 10;
                        binding.movieRecycler.setSelectedPosition(moviePosition);
                    }
                    break;
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    if (binding.categoryRecycler.hasFocus()) {
                        // Fast-forward jumps forward 10 items only while at least 11 remain; with 30
                        // categories the limit is 19, so the furthest result is 29, the last
                        // index.
                        if (categoryPosition < categories.size() - 10) {
                            categoryPosition += 10;
                            binding.categoryRecycler.setSelectedPosition(categoryPosition);
                        }
                    } else if (binding.movieRecycler.hasFocus() && moviePosition < movies.size() - 10) {
                        moviePosition += 10;
                        binding.movieRecycler.setSelectedPosition(moviePosition);
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }


    /**
     * Any exception thrown while building or enqueuing the request calls the callback with null at
     * once, so callers must treat null as "no info". Otherwise InfoResponseCallback handles the
     * reply later.
     */
    public final void fetchMovieInfo(String streamId, Function1 callback) {
        try {
            ApiClient.create(this.helper.getServerUrl()).getMovieInfo(this.helper.getUsername(), this.helper.getPassword(), streamId).enqueue(new InfoResponseCallback(callback,0));
        } catch (Exception e) {
            callback.invoke(null);
        }
    }
    public final void bindMovieDetails(MovieInfo movieInfo, MovieModel movieModel) {
        String[] durationParts;
        // This local list shadows the field and is stored into it only after all sources are
        // checked.
        ArrayList imageUrls = new ArrayList();
        if (movieInfo != null) {
            // Sources in order: the backdrop list, then the large cover, then the movie image.
            // When movieInfo is null, the list model's stream icon is used instead.
            if (movieInfo.getBackdropPath() != null && !movieInfo.getBackdropPath().isEmpty()) {
                imageUrls.addAll(movieInfo.getBackdropPath());
            } else {
                if (movieInfo.getCoverBig() != null && !movieInfo.getCoverBig().isEmpty()) {
                    imageUrls.add(movieInfo.getCoverBig());
                } else {
                    if (movieInfo.getMovieImage() != null && !movieInfo.getMovieImage().isEmpty()) {
                        imageUrls.add(movieInfo.getMovieImage());
                    }
                }
            }
        } else {
            imageUrls.add(movieModel.getStreamIcon());
        }

        // The field is replaced by a new list on each call, not updated in place.
        this.imageUrls = imageUrls;
        if (getContext() != null) {
            if (!imageUrls.isEmpty()) {
                // The first URL is loaded with Glide; it is skipped when getContext() is null, since a
                // detached fragment has no context to load into.
                com.bumptech.glide.Glide.with(getContext()).load((String) imageUrls.get(0)).into(binding.backgroundImage);
            } else {
                binding.backgroundImage.setImageResource(R.drawable.shadeed_splash);
            }
        }

        // The favourite mark comes from the list model, so it shows even when no info was fetched.
        if (movieModel.isIs_favorite()) {
            binding.favImage.setVisibility(View.VISIBLE);
        } else {
            binding.favImage.setVisibility(View.GONE);
        }

        binding.clockImage.setVisibility(View.VISIBLE);
        binding.titleText.setText(movieModel.getName());

        // With no info, only the backdrop, favourite mark, clock and title change; the other
        // fields keep what the previous movie left in them.
        if (movieInfo == null) {
            return;
        }

        binding.descriptionText.setText(movieInfo.getPlot());

        // getGenre() is not checked for null here, unlike the duration and release date.
        if (movieInfo.getGenre().isEmpty()) {
            binding.genreLayout.setVisibility(View.GONE);
        } else {
            binding.genreLayout.setVisibility(View.VISIBLE);
            binding.genre.setText(movieInfo.getGenre());
        }

        // Set release date
        binding.releaseText.setText(movieInfo.getReleasedate() != null && !movieInfo.getReleasedate().split("-")[0].isEmpty() ? movieInfo.getReleasedate().split("-")[0] : "");

        // Format duration

        if (movieInfo.getDuration() != null) {
            durationParts = movieInfo.getDuration().split(":");
        } else {
            durationParts = new String[0];
        }
        // "01:45:00" has three parts and shows as "1h 45m", since parseInt drops the leading zero;
        // "45:00" has two parts and is shown unchanged.
        if (durationParts.length > 2) {
            AppUtils.setTextOrHide(binding.durationText, Integer.parseInt(durationParts[0]) + "h " + Integer.parseInt(durationParts[1]) + "m");
        } else {
            AppUtils.setTextOrHide(binding.durationText, movieInfo.getDuration());
        }


        // Set other text fields
        AppUtils.setTextOrHide(binding.ageText, movieInfo.getAge());
        // A null or empty rating hides its text.
        AppUtils.setTextOrHide(binding.rateText, movieInfo.getRating());
        AppUtils.setTextOrHide(binding.actorText, movieInfo.getActors());
        AppUtils.setTextOrHide(binding.directorText, movieInfo.getDirector());

        // A null rating hides the certificate; any other value picks an icon from
        // AppUtils.getCertificationIcon.
        if (movieInfo.getRatingMpaa() == null) {
            binding.certificateImage.setVisibility(View.GONE);
        } else {
            binding.certificateImage.setImageResource(AppUtils.getCertificationIcon(movieInfo.getRatingMpaa()));
            binding.certificateImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through a button; position goes to the
     * positive listener.
     */
    public final void showExternalPlayerDialog(int position) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        builder.setTitle(models.getInstall_external_player());
        AlertParams params = builder.params;
        params.message = models.getWant_external_player();
        params.cancelable = false;
        params.positiveButtonText = models.getOk();
        params.positiveButtonListener = new PositiveClickListener(this, position, 2);
        params.negativeButtonText = models.getCancel();
        params.negativeButtonListener = new CancelClickListener(2);
        builder.create().show();
    }
    /**
     * Static, taking the fragment as a parameter. The category label is the movie's own category
     * name or a lookup by category id, matching usesCategoryNames.
     */
    public static void openMovie(MoviesFragment moviesFragment, MovieModel movie) {
        MovieInfoFragment fragment = MovieInfoFragment.newInstance(
                movie.getName(),
                movie.getStream_id(),
                moviesFragment.helper.usesCategoryNames() ? movie.getCategory_name() : AppUtils.getCategoryName(movie.getCategory_id()),
                moviesFragment.activity
        );
        FragmentManager fragmentManager = moviesFragment.getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever fragment fills frameLayout. The activity passed to newInstance is the
        // one stored in this fragment's activity field.
        transaction.replace(R.id.frameLayout, fragment, null);
        // Added to the back stack, so pressing back returns to this list; commit() applies it.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
