package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import actions.ActionHandler;
import actions.AddPlaylistDialog;
import actions.CategoryVisibilityDialog;
import actions.CustomSortCategoriesFragment;
import actions.GroupsDialogFragment;
import actions.HideCategoriesFragment;
import app.databinding.FragmentSettingsBinding;
import app.ui.adapters.ContentAdapter;
import app.util.AppUtils;
import secure.text.kit.core.codec.runtime.MagicBox;
import shadeed.xplayer.R;

import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.LabeledIndex;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.WordModels;
import rendaNor.app4k.pages.MainActivity;

/**
 * The settings tab: a two-column list of setting rows, each told apart by its label; a click goes
 * to ActionHandler kind 6, which opens the row's choice dialog or toggles it.
 */
public class MainPresenter extends BaseFragment {
    /**
     * This is set from outside. While it is null, refresh leaves the clock as it is.
     */
    public MainActivity activity;
    public FragmentSettingsBinding binding;
    /** The texts of the chosen language. */
    public WordModels strings = new WordModels();
    /** The preferences helper, under the three names its callers use. */
    public rendaNor.app4k.base.helper.AppUtils prefs;
    public rendaNor.app4k.base.helper.AppUtils appUtils;
    public rendaNor.app4k.base.helper.AppUtils preferences;
    public ContentAdapter adapter;
    /**
     * Rebuilt by every showSettings call, so a position in it holds only until the next rebuild.
     */
    public ArrayList settingsItems = new ArrayList();
    /** The row that last had focus, focused again when the list is rebuilt. */
    public int selectedPosition = 0;
    public AddPlaylistDialog addPlaylistDialog;
    /** The panel's app information, which holds the latest version and its APK link. */
    public AppInfoModel latestVersion;
    /** What redraws the time after the time format changed: this screen, with the clock. */
    public BaseFragment timeDisplay = this;
    /** Asks for the install permission; its answer installs the downloaded APK. */
    public ActivityResultLauncher installPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString returns null when the argument bundle lacks this key, so searchText is
            // then null.
            searchText = getArguments().getString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"));
        }
        // A launcher must be registered before the fragment reaches STARTED. installApk runs
        // later, so the launcher is made here.
        installPermission = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SettingsOptionListener(this, 9));
    }

    /**
     * Every view is rebuilt here, so each field below is set again whenever the view is made
     * again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = (FragmentSettingsBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_settings, container, false, null);
        prefs = new rendaNor.app4k.base.helper.AppUtils(requireContext(), 0);
        // All three names point to the same helper, so a value written through one is read through
        // the others.
        appUtils = prefs;
        preferences = prefs;
        binding.buttonLeft.setVisibility(View.GONE);
        binding.buttonRight.setVisibility(View.GONE);
        // handleKeyEvent reads this span count back. With 2 columns, Up moves the selection by 2
        // positions.
        binding.listRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // showSettings reads binding and prefs, so it may run only after both are set above.
        showSettings();
        return binding.getRoot();
    }

    /** Reads the texts and the panel's app information again and shows the rows. */
    public final void showSettings() {
        // The texts are read again on every call, so a language change shows on the next load.
        strings = AppHelper.getWords(requireContext());
        latestVersion = prefs.getAppInfo();
        binding.titleText.setText(strings.getSettings());
        binding.subtitleText.setText(strings.getMac_address() + ": " + prefs.getMacAddress());
        binding.footerText.setText(strings.getDevice_key() + ": " + prefs.getDeviceKey());
        settingsItems = buildSettingsItems(strings);
        // The update row is marked when the panel offers a newer version.
        String marked = "";
        // If the update check fails, the list is still shown, only without the mark.
        try {
            if (AppUtils.isUpdateAvailable(latestVersion)) {
                marked = strings.getUpdate_now();
            }
        } catch (RuntimeException ignored) {
        }
        // marked holds the update row's own label, since rows are told apart by their label.
        adapter = new ContentAdapter(settingsItems, marked, new ActionHandler(6, this));
        // The remembered selection is copied before the adapter is set, so the first bind already
        // knows which row to focus.
        adapter.selectedPosition = selectedPosition;
        binding.listRecycler.setAdapter(adapter);
    }

    /**
     * The setting rows, each a label with its icon. The clock and tab rows name the change they
     * make, so their labels follow the stored state.
     */
    public final ArrayList buildSettingsItems(WordModels words) {
        // Labels, not positions, identify the rows, so the order here is only the order in which
        // they are shown.
        SharedPreferences stored = (SharedPreferences) prefs.preferences;
        ArrayList items = new ArrayList();
        items.add(new LabeledIndex(words.getAdd_playlist(), R.drawable.icon_playlist));
        items.add(new LabeledIndex(words.getChange_playlist(), R.drawable.icon_playlist));
        items.add(new LabeledIndex(words.getParent_control(), R.drawable.ic_lock));
        items.add(new LabeledIndex(words.getChange_language(), R.drawable.icon_settings));
        items.add(new LabeledIndex(words.getChangeLayout(), R.drawable.ic_list));
        items.add(new LabeledIndex(words.getSelect_device_type(), R.drawable.tv_icon));
        items.add(new LabeledIndex(words.getLive_stream_format(), R.drawable.icon_live));
        items.add(new LabeledIndex(words.getAllow_protocol(), R.drawable.icon_settings));
        items.add(new LabeledIndex(words.getExternal_player(), R.drawable.ic_play));
        items.add(new LabeledIndex(words.getSubtitle_settings(), R.drawable.icon_settings));
        items.add(new LabeledIndex(words.getTime_format(), R.drawable.icon_catch_up));
        // The clock flag defaults to true. With nothing stored, the row offers to hide the clock.
        items.add(new LabeledIndex(stored.getBoolean(MagicBox.decode("ScKit-d48fe606519b49d839557d8c3746a856", "ScKit-171f02807c24ae1f"), true) ? words.getHide_clock() : words.getShow_clock(), R.drawable.icon_catch_up));
        items.add(new LabeledIndex(words.getAutomatic(), R.drawable.icon_reload));
        items.add(new LabeledIndex(words.getLive_sort(), R.drawable.icon_live));
        items.add(new LabeledIndex(words.getFavoriteLiveChannelsSort(), R.drawable.heart_fav));
        items.add(new LabeledIndex(words.getLiveCategorySort(), R.drawable.icon_live));
        items.add(new LabeledIndex(words.getVodCategorySort(), R.drawable.icon_movie));
        items.add(new LabeledIndex(words.getSeriesCategorySort(), R.drawable.icon_series));
        items.add(new LabeledIndex(words.getHide_live_category(), R.drawable.icon_live));
        items.add(new LabeledIndex(words.getHide_vod_category(), R.drawable.icon_movie));
        items.add(new LabeledIndex(words.getHide_series_category(), R.drawable.icon_series));
        // These three flags default to false. With nothing stored, each row offers to hide its
        // tab.
        items.add(new LabeledIndex(stored.getBoolean(MagicBox.decode("ScKit-660853ecc51e8f13661fbb1f929196df", "ScKit-39bd4c67b858809e"), false) ? words.getShow_live() : words.getHide_live(), R.drawable.icon_live));
        items.add(new LabeledIndex(stored.getBoolean(MagicBox.decode("ScKit-17270d497eea7c5497f606ead84e243c", "ScKit-39bd4c67b858809e"), false) ? words.getShow_movies() : words.getHide_movies(), R.drawable.icon_movie));
        items.add(new LabeledIndex(stored.getBoolean(MagicBox.decode("ScKit-82059efc4d8335e8d34470893991d08a", "ScKit-39bd4c67b858809e"), false) ? words.getShow_series() : words.getHide_series(), R.drawable.icon_series));
        items.add(new LabeledIndex(words.getHomeVod(), R.drawable.icon_home));
        items.add(new LabeledIndex(words.getHomeSeries(), R.drawable.icon_home));
        items.add(new LabeledIndex(words.getClear_history_channels(), R.drawable.icon_live));
        items.add(new LabeledIndex(words.getClear_history_movies(), R.drawable.icon_movie));
        items.add(new LabeledIndex(words.getClear_history_series(), R.drawable.icon_series));
        items.add(new LabeledIndex(words.getUpdate_now(), R.drawable.icon_reload));
        items.add(new LabeledIndex(words.getRate_us(), R.drawable.heart_fav_fill));
        return items;
    }

    /** Shows a dialog under tag, unless one with that tag is already shown. */
    private void showOnce(androidx.fragment.app.DialogFragment dialog, String tag) {
        // If a fragment with this tag exists, it is removed and no new dialog is shown. A repeated
        // call therefore closes the dialog instead of opening another.
        FragmentManager manager = getChildFragmentManager();
        Fragment existing = manager.findFragmentByTag(tag);
        if (existing != null) {
            app.util.FragmentHelpers.remove(app.util.ViewHelpers.beginTransaction(manager, manager), existing, null, false);
        } else {
            dialog.show(manager, tag);
        }
    }

    /** The categories to hide of live (0), movies (1) or series (2). */
    public final void showHideCategoryDialog(int type) {
        GroupsDialogFragment dialog = new GroupsDialogFragment();
        dialog.context = getContext();
        dialog.type = type;
        // OwnerIndex keeps the type, so the answer can be traced to live, movies or series.
        dialog.callback = new OwnerIndex(this, type);
        showOnce(dialog, "fragment_hide_category");
    }

    /** The category order of live (0), movies (1) or series (2), and its custom order. */
    public final void showCategorySortDialog(int type) {
        CustomSortCategoriesFragment dialog = new CustomSortCategoriesFragment();
        dialog.context = getContext();
        dialog.categoryType = type;
        // The sort type is also the listener's kind, so 0 to 2 must not clash with its other
        // kinds, such as 9 for the install answer.
        dialog.refreshListener = new SettingsOptionListener(this, type);
        showOnce(dialog, "fragment_category_sort");
    }

    /** The recent channels (0), movies (1) or series (2) to keep; the others leave the history. */
    public final void confirmClearHistory(int mode) {
        HideCategoriesFragment dialog = new HideCategoriesFragment();
        dialog.context = getContext();
        dialog.mode = mode;
        showOnce(dialog, "fragment_clear_history");
    }

    /** The movie (1) or series (2) category shown on the home page. */
    public final void setHomeSection(int type) {
        CategoryVisibilityDialog dialog = new CategoryVisibilityDialog();
        dialog.context = getContext();
        dialog.categoryType = type;
        // Only 1 and 2 are used here. The type is passed through to the callback as it was given.
        dialog.target = new OwnerIndex(this, type);
        showOnce(dialog, "fragment_home_category");
    }

    /** Where changed settings are reported: see handleResult. */
    public final MainPresenter getResultHandler() {
        return this;
    }

    /**
     * Tells the tab screens that a setting they show changed (type 0 live, 1 movies, 2 series),
     * as the hide-categories dialog does.
     */
    public final void handleResult(Bundle result) {
        // Listeners registered in the parent's manager under this key receive the bundle. Without
        // one, only the latest bundle for the key is kept until a listener registers.
        getParentFragmentManager().setFragmentResult("hide_categories", result);
    }

    /** The add-playlist dialog shown from the settings, which its confirm callback closes. */
    public final AddPlaylistDialog getDialog() {
        return addPlaylistDialog;
    }

    public final Context getHostContext() {
        // getContext returns null once the fragment is detached. requireHostContext throws
        // instead.
        return getContext();
    }

    public final Context requireHostContext() {
        return requireContext();
    }

    /**
     * Opens the downloaded APK in the system installer by its file address; without the install
     * permission it is asked for first, and its answer comes back here.
     */
    public final void installApk(File file) {
        // requireHostContext throws when the fragment is detached, before any intent is built.
        Context context = requireHostContext();
        // From Android O on, installing needs the per-app grant to install unknown apps. Older
        // versions skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.getPackageManager().canRequestPackageInstalls()) {
            // The package address opens this app's own entry in that settings screen.
            installPermission.launch(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName())));
            return;
        }
        AppUtils.prepare();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void onLoad() {
        // onLoad can arrive before the view exists. Without this check, showSettings would reach a
        // null binding.
        if (binding != null) {
            showSettings();
        }
    }

    /** Shows the texts of the chosen language and the time in the chosen format. */
    @Override
    public void refresh() {
        if (binding != null) {
            showSettings();
        }
        if (activity != null) {
            activity.updateClockVisibility();
        }
    }

    /**
     * Up moves the selection one row up the list; MainActivity swallows Up while this tab shows,
     * so on the top row the key is left to it and the selection stays.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Example with 2 columns: position 5 goes to 3. Positions 0 and 1 form the top row and
        // return false.
        int columns = ((GridLayoutManager) binding.listRecycler.getLayoutManager()).getSpanCount();
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP || selectedPosition < columns) {
            return false;
        }
        selectedPosition -= columns;
        // This is null for a row that is off screen. The adapter is then given the selection and
        // the list scrolls, so the row is focused once it is bound.
        RecyclerView.ViewHolder row = binding.listRecycler.findViewHolderForAdapterPosition(selectedPosition);
        if (row != null) {
            row.itemView.requestFocus();
        } else {
            adapter.selectedPosition = selectedPosition;
            binding.listRecycler.scrollToPosition(selectedPosition);
        }
        return true;
    }

    /** Focus comes back from the menu: the row that last had it takes it again. */
    @Override
    public boolean isReady() {
        // Before the first showSettings there is no adapter, and false is returned.
        if (adapter == null) {
            return false;
        }
        adapter.selectedPosition = selectedPosition;
        // Every row is rebound, so the remembered row can take focus again.
        adapter.notifyDataSetChanged();
        return true;
    }
}
