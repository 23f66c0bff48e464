/*
 * The main screen: a text menu and a side icon bar choose which content fragment fills
 * R.id.frameLayout, on TV boxes and on phones. onCreate builds the menu entries, wires both
 * adapters, passes focus to the content, shows the home tab's fragment and posts a login-style
 * request. Menu selections arrive in onMenuItemSelected, which opens a dialog or the playlist
 * screen, or sets currentTab and calls showCurrentTabFragment. That method reuses a fragment found
 * by the tab id as its tag or builds a new one. dispatchKeyEvent moves focus between menu and
 * content, and the public flags are shared state that the content fragments read and set.
 */
package rendaNor.app4k.pages;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.AccountDialogFragment;
import actions.ActionHandler;
import actions.ExitDialogFragment2;

import app.adapters.DetailFragment;

import api.ApiClient;

import callbacks.FragmentCallback;

import okhttp3.MediaType;

import app.util.FragmentHelpers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.livetv.BaseLiveFragment;
import app.livetv.LiveFragment;
import app.livetv.LivePlayerFragment;

import app.movieinfo.MoviesFragment;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import app.search.GlobalSearchFragment;

import secure.text.kit.core.codec.runtime.MagicBox;
import strings.protect.cipher.runtime.core.decoder.StringCipher;

import app.settings.MainPresenter;

import shadeed.xplayer.R;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.BaseActivity;
import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.Marker;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.view.LiveVerticalGridView;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.DataRequestBody;
import rendaNor.app4k.models.WordModels;
import rendaNor.app4k.pages.catchup.CatchUpFragment;
import rendaNor.app4k.pages.playlist.PlaylistActivity;
import rendaNor.app4k.pages.series.SeriesFragment;

import app.util.AppUtils;

import network.ServerResponseCallback;

public class MainActivity extends BaseActivity implements Marker {
    public ConstraintLayout drawerLayout;
    public LinearLayout bottomLayout;
    public LiveVerticalGridView menuGrid;
    public ImageView mainIcon;
    public RecyclerView iconRecycler;
    public MenuAdapter mainMenuAdapter;
    public MenuAdapter sideMenuAdapter;
    public RelativeLayout menuView;
    public ImageView settingsIcon;
    public ImageView updateIcon;
    public RelativeLayout settingsLayout;
    public ImageView accountIcon;
    public ImageView exitIcon;
    public LinearLayout clockLayout;
    /**
     * onCreate replaces this value with the home tab id before any adapter or fragment reads it.
     */
    public String currentTab = MagicBox.decode("ScKit-1a6f73d7b157b9888adba22417da3688", "ScKit-9b95c572e2e9db06");
    /**
     * Starts true, but onCreate calls toggleMenuFocus once, so after creation the content has
     * focus and this is false.
     */
    public boolean menuFocused = true;
    /**
     * When true, DPAD_LEFT from the content moves focus back to the menu if the fragment does not
     * consume the key first.
     */
    public boolean canReturnToMenu = false;
    /**
     * When true, dispatchKeyEvent swallows DPAD_UP; onMenuItemSelected recomputes it from the
     * selected or focused item.
     */
    public boolean topBlocked = false;
    /**
     * When true, dispatchKeyEvent swallows DPAD_DOWN; it is recomputed together with topBlocked.
     */
    public boolean bottomBlocked = false;
    /**
     * Localized labels for menu entries, toasts and dialogs; reloaded in onCreate and
     * onAppInfoLoaded before they are used.
     */
    public WordModels words;
    /**
     * Holds the SharedPreferences read by buildMenuItems and updateClock, so it must be created in
     * onCreate before either runs.
     */
    public rendaNor.app4k.base.helper.AppUtils prefs;
    /** The menu panel, the side icon bar, the logo and the bottom bar, hidden by live full screen. */
    public View menuLayout, sideLayout, logoLayout, headerLayout;
    /** Whether the menu has focus, kept equal to menuFocused for the content screens. */
    public boolean menuOpen = true;
    /** Cleared by live TV while its programme guide covers the screen. */
    public boolean homeVisible = true;
    /** Set by catch-up while its category list has focus. */
    public boolean categoryFocus = false;
    /** Pending menu focus and toggle requests, cleared once the menu panel is shown on TV. */
    public boolean menuFocusPending = false;
    public boolean menuTogglePending = false;

    /**
     * With hasFocus true and an item that differs from currentTab, the item acts. Series with an
     * empty list only shows a toast. Exit, account and playlist open their screens without
     * changing currentTab, so choosing them again acts again. Any other id becomes currentTab and
     * is shown. After a selection made from the menu, focus moves to the content. With hasFocus
     * false, only the up/down block flags follow the item, and only on non-TV devices or while the
     * menu has focus.
     */
    public static void onMenuItemSelected(final MainActivity activity, final ChannelItem item, Boolean hasFocus) {
        final String settings = MagicBox.decode("ScKit-52d7e2dc3e46d919884986f5dd19bce7", "ScKit-2912b98313fca948");
        final String home = MagicBox.decode("ScKit-409dd45b7e6e778534e8d4e503f7b470", "ScKit-39bd4c67b858809e");
        final String exit = MagicBox.decode("ScKit-02af6e748172fb54c9e166d2e756be25", "ScKit-2912b98313fca948");
        if (hasFocus) {
            if (!activity.currentTab.equals(item.tabId)) {
                // This id is the one buildMenuItems pairs with words.getSeries(), so the series
                // tab is not opened while MyApp.seriesList is empty and currentTab stays as it
                // was.
                if (item.tabId.equals(MagicBox.decode("ScKit-2aee1b01393f2ebe17873223d96125e4", "ScKit-2912b98313fca948")) && MyApp.seriesList.isEmpty())
                    Toast.makeText(activity, MagicBox.decode("ScKit-f0377e3dcfb09d788094f4bff96562be603ff1689c3154784e842f117b34576d", "ScKit-9b95c572e2e9db06"), Toast.LENGTH_SHORT).show();
                else {
                    if (item.tabId.equals(exit))
                        activity.showExitDialog();
                    else if (item.tabId.equals(MagicBox.decode("ScKit-8da340bf791e76a95bc7136b95e4f237", "ScKit-2912b98313fca948")))
                        activity.showAccount();
                    else if (item.tabId.equals(MagicBox.decode("ScKit-6ccee44ac87c6591db1d98e688cf4557", "ScKit-2912b98313fca948"))) {
                        Intent intent = new Intent(activity, PlaylistActivity.class);
                        // CLEAR_TOP lets an existing PlaylistActivity instance in the task be
                        // brought forward instead of a new one being stacked on top; the boolean
                        // extra is always true here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(StringCipher.decode("ScKit-565c37d4526611e630e432e3efe4bf0e", "ScKit-8854717fcce9ebfe"), true);
                        activity.startActivity(intent);
                    } else {
                        activity.currentTab = item.tabId;
                        // showCurrentTabFragment, called next, sets this icon again from the
                        // settings id, except for the reload id, which returns before reaching
                        // that step.
                        activity.settingsIcon.setImageResource(item.tabId.equals(home) ? R.drawable.icon_settings_selected : R.drawable.icon_settings);
                        activity.showCurrentTabFragment();
                    }
                    // The id that blocks DPAD_DOWN depends on focus: the exit id while the menu is
                    // focused, the home id otherwise. For example, with the menu focused and
                    // currentTab equal to home, bottomBlocked becomes false.
                    activity.bottomBlocked = Objects.equals(activity.currentTab, activity.menuFocused ? exit : home);
                    activity.topBlocked = Objects.equals(activity.currentTab, settings);
                }
            }
            if (activity.menuFocused)
                activity.toggleMenuFocus();
        } else if (!AppHelper.isTv(activity) || activity.menuFocused) {
            activity.bottomBlocked = item.tabId.equals(activity.menuFocused ? exit : home);
            activity.topBlocked = item.tabId.equals(settings);
        }
    }


    @Override
    public final void onLoadComplete(boolean works) {
        hideLoader();
        isReloading = false;
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragment != null && fragment.isAdded()) {
            fragment.onLoad();
        }
    }

    @Override
    public final void onEmptyEvent() {
    }

    @Override
    public final void onRequestSent(DataRequestBody dataRequestBody) {
    }


    @Override
    public final void hideLoader() {
        ((GifImageView) findViewById(R.id.image_loader)).setVisibility(View.GONE);
    }


    @Override
    public final void showLoader() {
        ((GifImageView) findViewById(R.id.image_loader)).setVisibility(View.VISIBLE);
    }


    @Override
    public final void openPlaylistOrUrl() {
        int index = AppHelper.getPlaylistIndex(this);
        try {
            if (appInfo == null || appInfo.getResult() == null || appInfo.getResult().isEmpty() || (!AppUtils.isAmazonDevice() && appInfo.getResult().get(0).getId().equalsIgnoreCase(MagicBox.decode("ScKit-f2e87cd0539e94839a9336f088064ae0", "ScKit-39bd4c67b858809e"))))
                throw new Exception();
            else {
                // get(index) can throw IndexOutOfBoundsException when the stored playlist index is
                // stale; the catch below handles that like an empty list.
                connectPlaylist(appInfo.getResult().get(index));
            }
        } catch (Exception e) {
            startActivity(new Intent(this, PlaylistActivity.class));
            finish();
        }
    }


    /**
     * onAppInfoLoaded calls this when the account has expired.
     */
    public final void exitApp() {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        ActivityManager activityManager = (ActivityManager) getSystemService(MagicBox.decode("ScKit-eb767c69cfd8538528114abee3e1d972", "ScKit-39bd4c67b858809e"));
        if (activityManager != null) {
            List<ActivityManager.AppTask> recentTasks = activityManager.getAppTasks();
            if (recentTasks != null && !recentTasks.isEmpty()) {
                recentTasks.get(0).setExcludeFromRecents(true);
            }
        }
        finishAndRemoveTask();
    }


    /**
     * May return null before the first fragment transaction has executed; the cast assumes every
     * fragment placed in frameLayout extends BaseFragment.
     */
    public final BaseFragment currentFragment() {
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }


    /**
     * Entries keep a fixed order. Three boolean preferences (default false) each hide a group:
     * live and catch-up together, movies, and series. With nothing hidden the list has 11 entries;
     * with live hidden it has 9.
     */
    public final ArrayList buildMenuItems() {
        ArrayList list = new ArrayList<>();
        list.add(new ChannelItem(R.drawable.icon_search, R.drawable.icon_search_selected, words.getSearch(), MagicBox.decode("ScKit-5e4b38b65187bbb7cc84ec03eca26b48", "ScKit-39bd4c67b858809e")));
        list.add(new ChannelItem(R.drawable.icon_home, R.drawable.icon_home_selected, words.getHome(), MagicBox.decode("ScKit-409dd45b7e6e778534e8d4e503f7b470", "ScKit-39bd4c67b858809e")));
        if (!((SharedPreferences) prefs.preferences).getBoolean(MagicBox.decode("ScKit-660853ecc51e8f13661fbb1f929196df", "ScKit-39bd4c67b858809e"), false)) {
            list.add(new ChannelItem(R.drawable.icon_live, R.drawable.icon_live_selected, words.getLive_tv(), MagicBox.decode("ScKit-ce8c16ac23ecd2608585e7656ef967b7", "ScKit-39bd4c67b858809e")));
            list.add(new ChannelItem(R.drawable.icon_catch_up, R.drawable.icon_catch_up_selected, words.getCatch_up(), MagicBox.decode("ScKit-2ed3e16176f81df9e8e0ea7cf4a5cd9b", "ScKit-39bd4c67b858809e")));
        }

        if (!((SharedPreferences) prefs.preferences).getBoolean(MagicBox.decode("ScKit-17270d497eea7c5497f606ead84e243c", "ScKit-39bd4c67b858809e"), false)) {
            list.add(new ChannelItem(R.drawable.icon_movie, R.drawable.icon_movie_selected, words.getMovies(), MagicBox.decode("ScKit-38f3d4277bcb046973a714dc1c183b52", "ScKit-39bd4c67b858809e")));
        }
        if (!((SharedPreferences) prefs.preferences).getBoolean(MagicBox.decode("ScKit-82059efc4d8335e8d34470893991d08a", "ScKit-39bd4c67b858809e"), false)) {
            list.add(new ChannelItem(R.drawable.icon_series, R.drawable.icon_series_selected, words.getSeries(), MagicBox.decode("ScKit-2aee1b01393f2ebe17873223d96125e4", "ScKit-2912b98313fca948")));
        }
        list.add(new ChannelItem(R.drawable.icon_reload, R.drawable.icon_reload_selected, words.getReload_portal(), MagicBox.decode("ScKit-ede41b057d0cea4b724e3034f1f0e340", "ScKit-2912b98313fca948")));
        list.add(new ChannelItem(R.drawable.icon_playlist, R.drawable.icon_playlist_selected, words.getChange_playlist(), MagicBox.decode("ScKit-6ccee44ac87c6591db1d98e688cf4557", "ScKit-2912b98313fca948")));
        list.add(new ChannelItem(R.drawable.icon_account, R.drawable.icon_account_selected, words.getAccount(), MagicBox.decode("ScKit-8da340bf791e76a95bc7136b95e4f237", "ScKit-2912b98313fca948")));
        list.add(new ChannelItem(R.drawable.icon_settings, R.drawable.icon_settings_selected, words.getSettings(), MagicBox.decode("ScKit-52d7e2dc3e46d919884986f5dd19bce7", "ScKit-2912b98313fca948")));
        list.add(new ChannelItem(R.drawable.icon_exit, R.drawable.icon_exit_selected, words.getExit(), MagicBox.decode("ScKit-02af6e748172fb54c9e166d2e756be25", "ScKit-2912b98313fca948")));
        // The adapters are null during the first call from onCreate, which then assigns the items
        // itself; later calls refresh both adapters in place.
        if (mainMenuAdapter != null) {
            mainMenuAdapter.items = list;
            mainMenuAdapter.notifyDataSetChanged();
        }
        if (sideMenuAdapter != null) {
            // The side bar drops the last three entries (account, settings, exit), which onCreate
            // wires to their own icons. For 11 entries the side bar shows 8. subList is a view
            // backed by the same list, not a copy.
            sideMenuAdapter.items = list.subList(0, list.size() - 3);
            sideMenuAdapter.notifyDataSetChanged();
        }
        return list;
    }

    /**
     * Highlights tabName in the side bar and shows the given fragment. If that fragment is null or
     * already added, showCurrentTabFragment looks the tab up by tag or builds a new fragment
     * instead.
     */
    public final void selectTab(String tabName, BaseLiveFragment fragment) {
        this.currentTab = tabName;
        if (!tabName.equals(this.sideMenuAdapter.host)) {
            MenuAdapter menuAdapter = this.sideMenuAdapter;
            menuAdapter.host = this.currentTab;
            menuAdapter.notifyDataSetChanged();
        }
        if (!addFragmentIfNew(fragment)) {
            showCurrentTabFragment();
        }
    }


    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the content has focus, the fragment gets the first chance at every key, so it
            // can override the menu navigation below.
            if (!menuFocused && currentFragment().isAdded()) {
                if (currentFragment().handleKeyEvent(event)) {
                    return true;
                }
            }

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                // Menu and Back both toggle focus between menu and content and are always consumed
                // here.
                case KeyEvent.KEYCODE_BACK:
                    toggleMenuFocus();
                    return true;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // If the fragment does not consume the key, LEFT returns from the content to
                    // the menu when canReturnToMenu allows it. While the menu has focus, LEFT is
                    // swallowed so focus cannot leave the menu to the left.
                    if (!currentFragment().consumeBack()) {
                        if (canReturnToMenu && !menuFocused) {
                            toggleMenuFocus();
                            return true;
                        }
                        if (menuFocused) {
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // RIGHT moves focus from the menu into the content, unless the fragment
                    // consumed the key.
                    if (!currentFragment().consumeBack() && menuFocused) {
                        toggleMenuFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (topBlocked)
                        return true;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (bottomBlocked)
                        return true;
                    break;
                default:
            }
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Returns false without a transaction when the fragment is null or it is already added. The caller
     * then falls back to showCurrentTabFragment. The transaction is recorded under the currentTab
     * name.
     */
    public final boolean addFragmentIfNew(BaseFragment fragmentToShow) {
        if (fragmentToShow == null || fragmentToShow.isAdded()) {
            return false;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragmentToShow, null);
        // The back stack entry is named after currentTab, so onBackPressed can later pop to the
        // previous tab's screen.
        fragmentTransaction.addToBackStack(currentTab);
        fragmentTransaction.commit();
        return true;
    }


    /**
     * Highlights currentTab in the side bar, then either starts a reload or shows that tab's
     * fragment. It reuses a fragment found by the tab id as its tag; otherwise it builds one, and
     * every new fragment gets the tab id in its arguments under the same key plus a back-reference
     * to this activity. Every transaction goes on the back stack under the tab id.
     */
    public final void showCurrentTabFragment() {
        if (!currentTab.equals(sideMenuAdapter.host)) {
            sideMenuAdapter.host = currentTab;
            sideMenuAdapter.notifyDataSetChanged();
        }

        BaseFragment fragment;

        // The reload id shows no fragment: it sets isReloading, shows the loader and reruns
        // openPlaylistOrUrl. onLoadComplete later hides the loader and refreshes the visible
        // fragment.
        if (Objects.equals(currentTab, MagicBox.decode("ScKit-ede41b057d0cea4b724e3034f1f0e340", "ScKit-2912b98313fca948"))) {
            isReloading = true;
            showLoader();
            openPlaylistOrUrl();
            return;
        }


        FragmentManager fragmentManager = getSupportFragmentManager();

        // Fragments are added with currentTab as their tag below, so a fragment replaced earlier
        // but still held by the back stack is found and reused here rather than rebuilt.
        fragment = (BaseFragment) fragmentManager.findFragmentByTag(currentTab);
        String settings = MagicBox.decode("ScKit-52d7e2dc3e46d919884986f5dd19bce7", "ScKit-2912b98313fca948");
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.frameLayout, fragment, currentTab);
            fragmentTransaction.addToBackStack(currentTab);
            fragmentTransaction.commit();
        } else {
            if (currentTab.equals(MagicBox.decode("ScKit-5e4b38b65187bbb7cc84ec03eca26b48", "ScKit-39bd4c67b858809e"))) {
                GlobalSearchFragment searchFragment = new GlobalSearchFragment();
                fragment = searchFragment;
                Bundle bundle = new Bundle();
                bundle.putString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"), currentTab);
                // The search fragment also gets a second argument, set to an empty string.
                bundle.putString(MagicBox.decode("ScKit-389c1088b36b369d24ae7029a655c8ca", "ScKit-171f02807c24ae1f"), "");
                searchFragment.activity = this;
                fragment.setArguments(bundle);
            } else if (currentTab.equals(MagicBox.decode("ScKit-2aee1b01393f2ebe17873223d96125e4", "ScKit-2912b98313fca948"))) {
                SeriesFragment seriesFragment = new SeriesFragment();
                fragment = seriesFragment;
                Bundle bundle = new Bundle();
                bundle.putString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"), currentTab);
                seriesFragment.mainActivity = this;
                fragment.setArguments(bundle);
            } else if (currentTab.equals(MagicBox.decode("ScKit-2ed3e16176f81df9e8e0ea7cf4a5cd9b", "ScKit-39bd4c67b858809e"))) {
                CatchUpFragment catchUpFragment = new CatchUpFragment();
                fragment = catchUpFragment;
                Bundle bundle = new Bundle();
                bundle.putString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"), currentTab);
                catchUpFragment.mainActivity = this;
                fragment.setArguments(bundle);
            } else if (currentTab.equals(MagicBox.decode("ScKit-38f3d4277bcb046973a714dc1c183b52", "ScKit-39bd4c67b858809e"))) {
                MoviesFragment moviesFragment = new MoviesFragment();
                fragment = moviesFragment;
                Bundle bundle = new Bundle();
                bundle.putString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"), currentTab);
                moviesFragment.activity = this;
                fragment.setArguments(bundle);
            } else if (currentTab.equals(MagicBox.decode("ScKit-ce8c16ac23ecd2608585e7656ef967b7", "ScKit-39bd4c67b858809e"))) {
                BaseLiveFragment liveFragment;
                // TV devices get LiveFragment and other devices LivePlayerFragment, each with the
                // same tab id argument and a boolean argument of false.
                if (AppHelper.isTv(this)) {
                    liveFragment = new LiveFragment();
                    liveFragment.activity = this;
                    Bundle bundle = new Bundle();
                    bundle.putString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"), currentTab);
                    bundle.putBoolean(MagicBox.decode("ScKit-9fcaf8efe4edc7a9fc8b200f544945ad", "ScKit-171f02807c24ae1f"), false);
                    liveFragment.setArguments(bundle);
                } else {
                    liveFragment = new LivePlayerFragment();
                    liveFragment.activity = this;
                    Bundle bundle = new Bundle();
                    bundle.putString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"), currentTab);
                    bundle.putBoolean(MagicBox.decode("ScKit-9fcaf8efe4edc7a9fc8b200f544945ad", "ScKit-171f02807c24ae1f"), false);
                    liveFragment.setArguments(bundle);
                }
                fragment = liveFragment;
            } else if (currentTab.equals(settings)) {
                MainPresenter settingsFragment = new MainPresenter();
                fragment = settingsFragment;
                Bundle bundle = new Bundle();
                bundle.putString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"), currentTab);
                settingsFragment.activity = this;
                fragment.setArguments(bundle);
            } else {
                DetailFragment detailFragment = new DetailFragment();
                fragment = detailFragment;
                Bundle bundle = new Bundle();
                bundle.putString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"), currentTab);
                detailFragment.activity = this;
                fragment.setArguments(bundle);
            }
            if (!fragment.isAdded()) {
                FragmentManager fragmentManager1 = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = app.util.ViewHelpers.beginTransaction(fragmentManager1, fragmentManager1);
                fragmentTransaction.replace(R.id.frameLayout, fragment, currentTab);
                fragmentTransaction.addToBackStack(currentTab);
                fragmentTransaction.commit();
            }
        }
        // The settings icon shows its selected drawable only while the settings tab is current.
        settingsIcon.setImageResource(Objects.equals(currentTab, settings) ? R.drawable.icon_settings_selected : R.drawable.icon_settings);
    }


    /**
     * Does nothing until clockLayout is found in onCreate. A boolean preference (default true)
     * shows or hides the clock. An int preference (default 0) picks the format: 0 gives TextClock
     * only a 12-hour pattern, any other value only a 24-hour pattern, and the unused format is
     * cleared with null.
     */
    public final void updateClock() {
        if (clockLayout != null) {
            if (((SharedPreferences) prefs.preferences).getBoolean(MagicBox.decode("ScKit-d48fe606519b49d839557d8c3746a856", "ScKit-171f02807c24ae1f"), true)) {
                clockLayout.setVisibility(View.VISIBLE);
                TextClock textClock = findViewById(R.id.textClock);
                if (((SharedPreferences) prefs.preferences).getInt(MagicBox.decode("ScKit-b977bf451db4af84a37c375d8ee23a32", "ScKit-171f02807c24ae1f"), 0) == 0) {
                    textClock.setFormat12Hour(MagicBox.decode("ScKit-bef0c3b28366638b28085eaabdad45cf", "ScKit-171f02807c24ae1f"));
                    textClock.setFormat24Hour(null);
                } else {
                    textClock.setFormat12Hour(null);
                    textClock.setFormat24Hour(MagicBox.decode("ScKit-a6f3dd5c672fbc84e8312cf4938cc293", "ScKit-171f02807c24ae1f"));
                }
            } else {
                clockLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Acts as a toggle: if a dialog with this tag is already in the fragment manager, it is handed
     * to FragmentHelpers.remove with a new transaction instead of opening a second one. A new
     * dialog gets this activity and an ExitMenuCallback.
     */
    public final void showAccount() {
        accountIcon.setImageResource(R.drawable.icon_account_selected);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String tag = MagicBox.decode("ScKit-0781a41a9e4fc5a406abd73914e6ea6ec9f77825e84cb35f3d27e1392b876cbb", "ScKit-b36d14e652f6211c");
        Fragment openDialog = fragmentManager.findFragmentByTag(tag);
        if (openDialog != null)
            FragmentHelpers.remove(fragmentTransaction, openDialog, null, false);
        else {
            AccountDialogFragment accountDialog = new AccountDialogFragment();
            accountDialog.activity = this;
            accountDialog.homeScreen = new ExitMenuCallback(MainActivity.this);
            accountDialog.show(fragmentManager, tag);
        }
    }

    /**
     * The exit dialog toggles the same way as the account dialog. Its title, text and both button
     * labels come from words, so they follow the current language.
     */
    public final void showExitDialog() {
        exitIcon.setImageResource(R.drawable.icon_exit_selected);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String tag = MagicBox.decode("ScKit-51495abd005eb2935bb06667788335d1", "ScKit-b36d14e652f6211c");
        Fragment openDialog = fragmentManager.findFragmentByTag(tag);
        if (openDialog != null)
            FragmentHelpers.remove(fragmentTransaction, openDialog, null, false);
        else {
            ExitDialogFragment2 exitDialog = ExitDialogFragment2.newInstance(words.getExit(), words.getExit_description(), words.getStr_yes(), words.getNo());
            exitDialog.callback = new ExitMenuCallback(MainActivity.this);
            exitDialog.show(fragmentManager, tag);
        }
    }


    /**
     * Flips menuFocused and highlights currentTab in the adapter of the side that gains focus: the
     * side bar when the content gains focus, the text menu when the menu does. The layout change
     * runs 100 ms later through MenuLayoutTask, with mode 0 for content and 1 for menu. menuOpen
     * is copied last so the fragments see the final state.
     */
    public final void toggleMenuFocus() {
        if (menuFocused) {
            menuFocused = false;
            if (currentTab != null) {
                if (!currentTab.equals(sideMenuAdapter.host)) {
                    sideMenuAdapter.host = currentTab;
                    sideMenuAdapter.notifyDataSetChanged();
                }
                new Handler().postDelayed(new MenuLayoutTask(MainActivity.this, 0), 100L);
                BaseFragment fragment = currentFragment();
                // When the content gains focus and the fragment's searchText equals currentTab,
                // the fragment is told through isReady that it can take over.
                if (fragment != null && fragment.isAdded() && currentTab.equals(fragment.searchText)) {
                    fragment.isReady();
                }
            }
        } else {
            menuFocused = true;
            if (currentTab != null) {
                if (!currentTab.equals(mainMenuAdapter.host)) {
                    MenuAdapter menuAdapter = mainMenuAdapter;
                    menuAdapter.host = currentTab;
                    menuAdapter.notifyDataSetChanged();
                }
                new Handler().postDelayed(new MenuLayoutTask(MainActivity.this, 1), 100L);
            }
        }
        menuOpen = menuFocused;
    }


    @Override
    public final void onBackPressed() {
        // Pops only when the back stack holds at least two entries. With one entry, index is 0 and
        // nothing happens, so the first tab's transaction is never reversed and frameLayout is
        // never left empty.
        int index = getSupportFragmentManager().getBackStackEntryCount() - 1;
        if (index < 1) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // prefs must exist before the NativeBridge2 setup calls and buildMenuItems, which read it;
        // words is loaded next for the same reason.
        NativeBridge2.setupLive((this.prefs = new rendaNor.app4k.base.helper.AppUtils(this, 0)).getLiveCategories(), this, this.prefs);
        NativeBridge2.setupVod(this.prefs.getVodCategories(), this.prefs);
        NativeBridge2.setupSeries(this.prefs.getSeriesCategories(), this.prefs);
        words = AppHelper.getWords(this);
        // The home id is set here before the adapters take currentTab as their highlighted host.
        currentTab = MagicBox.decode("ScKit-409dd45b7e6e778534e8d4e503f7b470", "ScKit-39bd4c67b858809e");
        ((TextView) findViewById(R.id.textDate)).setText((new SimpleDateFormat(MagicBox.decode("ScKit-76fb4ec5bd8b3265ca5ce7397141b06b", "ScKit-b36d14e652f6211c"), Locale.getDefault())).format(Calendar.getInstance().getTime()));
        clockLayout = findViewById(R.id.lay_clock);
        bottomLayout = findViewById(R.id.layoutBottom);
        menuGrid = findViewById(R.id.menu_recyclerview);
        drawerLayout = findViewById(R.id.drawer_layout);
        mainIcon = findViewById(R.id.im_icon);
        iconRecycler = findViewById(R.id.icon_recyclerview);
        menuView = findViewById(R.id.view_menu);
        settingsIcon = findViewById(R.id.im_settings);
        updateIcon = findViewById(R.id.im_update_icon);
        settingsLayout = findViewById(R.id.lay_settings);
        // appInfo is inherited state; the update icon and the toast appear only when
        // AppUtils.isUpdateAvailable reports a newer version.
        if (AppUtils.isUpdateAvailable(appInfo)) {
            updateIcon.setVisibility(View.VISIBLE);
            Toast.makeText(this, words.getNew_software_update_available(), Toast.LENGTH_LONG).show();
        } else {
            updateIcon.setVisibility(View.GONE);
        }
        accountIcon = findViewById(R.id.im_account);
        exitIcon = findViewById(R.id.im_exit);
        menuLayout = findViewById(R.id.lay_menu);
        // These aliases point at views already found above, so fragments can hide the same views
        // through either name.
        sideLayout = menuView;
        logoLayout = mainIcon;
        headerLayout = bottomLayout;
        // The adapters do not exist yet, so buildMenuItems only returns the list here; both
        // adapters take their items directly below.
        ArrayList items = buildMenuItems();
        iconRecycler.setLayoutManager(new LinearLayoutManager(iconRecycler.getContext(), RecyclerView.VERTICAL, false));
        sideMenuAdapter = new MenuAdapter(1);
        sideMenuAdapter.host = currentTab;
        sideMenuAdapter.items = items.subList(0, items.size() - 3);
        sideMenuAdapter.subtitlesOrListener = new ActionHandler(9, MainActivity.this);
        iconRecycler.setAdapter(sideMenuAdapter);

        // On TV the menu is a single-column LiveVerticalGridView that does not wrap at its ends
        // and keeps focus across layouts; on other devices it is a plain vertical list.
        if (AppHelper.isTv(this)) {
            menuGrid.setNumColumns(1);
            menuGrid.setLoop(false);
            menuGrid.setPreserveFocusAfterLayout(true);
        } else {
            menuGrid.setLayoutManager(new LinearLayoutManager(menuGrid.getContext(), RecyclerView.VERTICAL, false));
        }
        mainMenuAdapter = new MenuAdapter(0);
        mainMenuAdapter.host = currentTab;
        mainMenuAdapter.items = items;
        mainMenuAdapter.subtitlesOrListener = new ActionHandler(9, MainActivity.this);
        menuGrid.setAdapter(mainMenuAdapter);
        // On TV the exit icon is hidden, and exit stays reachable through the last menu entry.
        if (AppHelper.isTv(this)) {
            exitIcon.setVisibility(View.GONE);
        } else {
            exitIcon.setVisibility(View.VISIBLE);
            exitIcon.setOnClickListener(new MainMenuClickListener(this, 0));
        }
        settingsLayout.setOnClickListener(new MainMenuClickListener(MainActivity.this, 1));
        accountIcon.setOnClickListener(new MainMenuClickListener(MainActivity.this, 2));
        // Run after both adapters are attached, because toggleMenuFocus reads sideMenuAdapter; it
        // moves the initial focus from the menu to the content.
        toggleMenuFocus();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        showCurrentTabFragment();
        // Builds a JSON body from NativeBridge2.username and NativeBridge2.password and posts it
        // with the API path and key from NativeBridge2. The response goes to a FragmentCallback
        // through ServerResponseCallback.
        FragmentCallback fragmentCallback = new FragmentCallback(22, this);
        String username = NativeBridge2.username;
        String password = NativeBridge2.password;
        HashMap<String, String> map1 = new HashMap<>();
        map1.put(MagicBox.decode("ScKit-581170db57d4f1ba24fecfbcb630315e", "ScKit-b36d14e652f6211c"), username);
        map1.put(MagicBox.decode("ScRgn-7clb60433l5lud4i4216o085liye873m", "ScKit-e4a9b8493c79de3b"), password);
        JSONObject jsonBody = new JSONObject(map1);
        String path = NativeBridge2.apiPath;
        String xKey = NativeBridge2.apiKey;
        try {
            String contentType = MagicBox.decode("ScKit-98593778eec12f8ff14357a52e628c54822b982881c296cd18f8e4e5b406a426", "ScKit-e4a9b8493c79de3b");
            MediaType mediaType = MultipartBody.MIXED;
            RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), jsonBody.toString());
            ApiClient.create(MagicBox.decode("ScKit-da790d6ae6b49328e422122d52d6390df6d35719c8ab43fac5e7a1d0aeeb6187", "ScKit-e4a9b8493c79de3b")).sendRequest(path, requestBody, xKey, MagicBox.decode("ScKit-345cb4d43cf7c20e87b99792f87858c9966b7c0cfafa38147e140937e16dc50a", "ScKit-e4a9b8493c79de3b")).enqueue(new ServerResponseCallback(4, fragmentCallback));
        } catch (Exception e) {
            // If building or enqueueing the request throws, the callback is called with null right
            // away, so it runs once in either case.
            fragmentCallback.onResult(null);
        }
        updateClock();
    }


    @Override
    public final void onAppInfoLoaded(AppInfoModel body) {
        words = AppHelper.getWords(MainActivity.this);
        retryCount = 0;
        DateFormat format = new SimpleDateFormat(MagicBox.decode("ScKit-de7df25dcda5fe006c856d3c8f6e6a52", "ScKit-e4a9b8493c79de3b"));
        long expires;
        try {
            expires = format.parse(body.getExpiredDate()).getTime();
        } catch (Exception e) {
            expires = 0L;
        }
        if (expires - (new Date()).getTime() >= 604800000L || AppUtils.isLocalVersionNewer(body)) {
            if (!body.getResult().isEmpty()) {
                openPlaylistOrUrl();
            } else {
                showMessage("", 0, words.getNo_playlist_description());
            }
        } else if (expires - (new Date()).getTime() > 0L && expires - (new Date()).getTime() < 604800000L) {
            // No empty-result check here; openPlaylistOrUrl itself falls back to PlaylistActivity
            // when the result list is empty.
            openPlaylistOrUrl();
        } else {
            Toast.makeText(MainActivity.this, words.getAccount_expired(), Toast.LENGTH_SHORT).show();
            exitApp();
        }


    }


    /**
     * Position of a tab in the text menu, found by its id since hidden tabs shift the others; the
     * fallback is used for an id the menu does not list.
     */
    public final int menuPosition(String tabId, int fallback) {
        // Only the text menu's items are an ArrayList; the side bar holds a subList view, which
        // this cast would not accept.
        ArrayList items = (ArrayList) mainMenuAdapter.items;
        // The scan returns the first entry whose tabId matches, so its result changes when
        // buildMenuItems hides or shows a group.
        for (int i = 0; i < items.size(); i++) {
            if (((ChannelItem) items.get(i)).tabId.equals(tabId)) {
                return i;
            }
        }
        return fallback;
    }

    /** Rebuilds the menu after a tab was hidden or shown. */
    public final ArrayList refreshMenu() {
        return buildMenuItems();
    }

    /** Applies the clock settings again. */
    public final void updateClockVisibility() {
        updateClock();
    }

    /** Shows the menu titles again in the language just chosen. */
    public final void updateTexts() {
        buildMenuItems();
    }

    /** The screen shown next to the menu, refreshed after a language change. */
    public final BaseFragment getMenu() {
        // May be null under the same conditions as currentFragment.
        return currentFragment();
    }

    /** Moves focus from the menu to the content when the menu has it. */
    public final void closeMenu() {
        // Does nothing while the content already has focus, so callers can use it without checking
        // menuFocused.
        if (menuFocused) {
            toggleMenuFocus();
        }
    }

    /** Shows the side icon bar again as the menu state wants it: hidden while the menu is open. */
    public final void restoreSideLayout() {
        // INVISIBLE keeps the side bar's space in the layout, unlike GONE, so the content does not
        // shift when the menu opens.
        sideLayout.setVisibility(menuFocused ? View.INVISIBLE : View.VISIBLE);
    }
}
