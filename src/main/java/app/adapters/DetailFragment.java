package app.adapters;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import actions.ChannelActionCallback;
import app.databinding.FragmentHomeBinding;
import app.dispatch2.ActionRunnable;
import callbacks.ValueCallback;
import listeners.ClickCallback;
import secure.text.kit.core.codec.runtime.MagicBox;
import shadeed.xplayer.R;

import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.CategoryType;
import rendaNor.app4k.base.Marker;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.pages.MainActivity;

/**
 * The home tab: one poster row each for the recent channels, movies and series, then the movie
 * and series categories chosen for the home page in the settings. The focused movie or series
 * fills the detail panel above the rows, with its backdrops shown as a slideshow.
 */
public class DetailFragment extends BaseFragment implements ClickCallback {
    public MainActivity activity;
    /** The host handed to the info and seasons pages opened from a row. */
    public Marker detailListener;
    public AppUtils preferences;
    public FragmentHomeBinding binding;
    public CategoryAdapter adapter;

    /** The home categories (settings indexes) the rows were built with. */
    public int homeVodIndex, homeSeriesIndex;

    /** Row and column that last had focus; -1 while no row has been focused. */
    public int selectedCategory = -1;
    public int selectedItem = 0;

    /** Debounces the detail request of the focused poster. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable previewRunnable;

    /** Backdrop slideshow of the focused title, advanced by ActionRunnable kind 10. */
    public final Handler slideHandler = new Handler(Looper.getMainLooper());
    public ArrayList imageUrls = new ArrayList();
    public String currentImageUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = helper;
        // detailListener is copied only here, so activity must be set before onCreate or it stays
        // null.
        detailListener = activity;
        if (getArguments() != null) {
            // Without arguments, searchText keeps whatever value it already had.
            searchText = getArguments().getString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept, so coming back from an info page shows the same rows; they are built
        // again only when other home categories were chosen in the settings meanwhile.
        if (binding != null) {
            if (homeVodIndex != helper.getHomeVodCategoryIndex() || homeSeriesIndex != helper.getHomeSeriesCategoryIndex()) {
                showRows();
            }
            return binding.getRoot();
        }
        // Not attached to the container, since the fragment manager adds the returned root itself.
        binding = (FragmentHomeBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, container, false, null);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        showRows();
        return binding.getRoot();
    }

    /** Builds the rows again from the stored categories and the home settings. */
    public final void showRows() {
        ArrayList rows = new ArrayList();
        // Rows 0 to 2 are always the recent rows, even when their lists are empty, so the home
        // categories start at row 3.
        rows.add(new CategoryModel("resume_id", models.getRecently_viewed(), CategoryType.LIVE));
        rows.add(new CategoryModel("resume_id", models.getResume_to_watch(), CategoryType.VOD));
        rows.add(new CategoryModel("resume_id", models.getRecently_viewed(), CategoryType.SERIES));
        // Stored before the rows are built, so onCreateView can tell when the settings have
        // changed.
        homeVodIndex = helper.getHomeVodCategoryIndex();
        homeSeriesIndex = helper.getHomeSeriesCategoryIndex();
        addHomeCategory(rows, helper.getVodCategories(), homeVodIndex, CategoryType.VOD);
        addHomeCategory(rows, helper.getSeriesCategories(), homeSeriesIndex, CategoryType.SERIES);
        adapter = new CategoryAdapter(this, getContext(), rows, new ChannelActionCallback(1, this), new ValueCallback(11, this), this);
        binding.recyclerView.setAdapter(adapter);
    }

    /** Adds the category chosen for the home page, unless it is the recent one already shown. */
    private static void addHomeCategory(ArrayList rows, List categories, int index, CategoryType type) {
        // An index of -1, or one past the end of the list, adds no row.
        if (index >= 0 && index < categories.size()) {
            CategoryModel category = (CategoryModel) categories.get(index);
            // The stored list can hold the recent entry, and adding it here would repeat a row
            // above.
            if (!category.getId().equalsIgnoreCase("resume_id")) {
                // The type is set on the object of the stored list itself, not on a copy.
                category.setType(type);
                rows.add(category);
            }
        }
    }

    /** Brings the newly focused row into view. */
    public final void onCategorySelected(int row) {
        binding.recyclerView.smoothScrollToPosition(row);
    }

    /** Starts the slideshow over new backdrops, with the first one shown at once. */
    public final void setBackdropImages(ArrayList urls) {
        imageUrls = urls;
        currentImageUrl = null;
        // Drops the pending steps of the previous title, so only one chain of slides runs.
        slideHandler.removeCallbacksAndMessages(null);
        slideHandler.post(new ActionRunnable(10, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The rows' items take focus first again, as before a chosen title's page covered them.
        binding.rootLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // onPause removed the slide steps, so they are restarted here, but only when there is
        // something to show. A preview request cancelled by onPause is not re-sent.
        if (!imageUrls.isEmpty()) {
            slideHandler.post(new ActionRunnable(10, this));
        }
        isReady();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Neither a debounced detail request nor a slide may fire while the tab is hidden.
        handler.removeCallbacksAndMessages(null);
        slideHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onLoad() {
        if (binding != null) {
            showRows();
        }
    }

    @Override
    public final void refresh() {
        // Only the texts are reloaded; the rows pick them up on the next showRows.
        models = AppHelper.getWords(getContext());
    }

    @Override
    public final boolean handleKeyEvent(KeyEvent event) {
        // Returning false leaves every key to the host.
        return false;
    }

    /** Puts focus back on the poster that last had it, once its row is laid out. */
    @Override
    public final boolean isReady() {
        if (binding == null || selectedCategory == -1) {
            return false;
        }
        // The 100 ms delay leaves the RecyclerView time to lay the row out before focus is asked
        // for.
        binding.recyclerView.postDelayed(new DelayedTask(this, selectedCategory, new int[]{selectedItem}, 0), 100);
        return true;
    }
}
