package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextClock;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import actions.CategoryVisibilityDialog;
import actions.ColorPickerFragment;
import actions.CustomSortCategoriesFragment;
import actions.CustomSortFragment;
import actions.GroupsDialogFragment;
import actions.HideCategoriesFragment;
import actions.LanguageDialog;
import actions.OptionDialog;
import actions.ParentControlDialog;
import actions.SelectionDialog;
import actions.SubtitleDialog;
import actions.UpdateDialog;
import app.adapters.DetailFragment;
import app.livetv.BaseLiveFragment;
import app.livetv.LiveFragment;
import app.movieinfo.MovieInfoFragment;
import app.movieinfo.MoviesFragment;
import app.movieinfo.MoviesTab;
import io.realm.Realm;
import portal.PortalServer;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.LabeledIndex;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.FlagUpdateTransaction;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.ResumeSeriesModel;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.models.WordModels;
import rendaNor.app4k.pages.ChannelItem;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.MenuItemViewHolder;
import rendaNor.app4k.pages.SplashActivity;
import rendaNor.app4k.pages.playlist.PlaylistActivity;
import rendaNor.app4k.pages.series.SeriesFragment;
import shadeed.xplayer.R;
import testing.TestPortal;

/**
 * The settings tab, opened as the app opens it, with each row clicked, a choice picked in its
 * dialog, and the result checked where the app reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPresenterTest {
    private PortalServer portal;
    private MainActivity main;
    private MainPresenter settings;
    private WordModels w;
    private AppUtils prefs;

    @Before
    public void setUp() throws Exception {
        // Every test starts its own portal and stops it in tearDown, which JUnit runs whether the
        // test passes or fails.
        portal = TestPortal.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private void openSettings() {
        // Every field below comes from this one settings fragment, so a test that leaves settings
        // and comes back must read the new fragment again.
        main = TestPortal.connect(portal).get();
        main.settingsLayout.performClick();
        TestPortal.await(() -> main.currentFragment() instanceof MainPresenter, 5_000);
        settings = (MainPresenter) main.currentFragment();
        w = settings.strings;
        prefs = new AppUtils(main, 0);
    }

    private static void idle() {
        // Clicks post their follow-up work to the main looper; this runs it now, so dialog results
        // and list updates land before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the item of a list at a position once the list has laid it out. */
    private static void click(RecyclerView list, int position) {
        // A RecyclerView has view holders only for laid-out positions, so the list scrolls first
        // and then waits up to 5 s for the holder.
        list.scrollToPosition(position);
        TestPortal.await(() -> list.findViewHolderForAdapterPosition(position) != null, 5_000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Clicks the settings row with this label. */
    private void row(String label) {
        List<?> items = settings.settingsItems;
        for (int i = 0; i < items.size(); i++) {
            // The first row with an equal label wins; a missing label fails with an error instead
            // of clicking nothing.
            if (((LabeledIndex) items.get(i)).label.equals(label)) {
                click(settings.binding.listRecycler, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private <T extends Fragment> T dialog(Class<T> type) {
        for (Fragment f : settings.getChildFragmentManager().getFragments()) {
            // Only a fragment still added counts, so a dialog dismissed earlier is not returned;
            // null means no such dialog is open.
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void press(DialogFragment d, int button) {
        d.getView().findViewById(button).performClick();
        idle();
    }

    /** Opens a row's choice list, picks a position and presses OK. */
    private <T extends DialogFragment> T choose(String label, Class<T> type, int position) {
        row(label);
        T d = dialog(type);
        // Positions are zero based in the dialog's choice list.
        click(d.getView().findViewById(R.id.recyclerGroups), position);
        press(d, R.id.btn_ok);
        return d;
    }

    private static List<String> names(List<?> categories) {
        List<String> names = new ArrayList<>();
        for (Object c : categories) {
            names.add(((CategoryModel) c).getName());
        }
        return names;
    }

    private List<String> menuTitles() {
        List<String> titles = new ArrayList<>();
        for (Object item : (List<?>) main.mainMenuAdapter.items) {
            titles.add(((ChannelItem) item).title);
        }
        return titles;
    }

    /** Opens a menu tab by clicking its row, as the user does. */
    private void openTab(String title) {
        RecyclerView menu = main.menuGrid;
        // A one-element array holds the match because the lambda can only capture effectively
        // final locals; the wait lasts until a laid-out menu row shows this title.
        View[] found = new View[1];
        TestPortal.await(() -> {
            for (int i = 0; i < menu.getChildCount(); i++) {
                RecyclerView.ViewHolder h = menu.getChildViewHolder(menu.getChildAt(i));
                if (h instanceof MenuItemViewHolder && ((MenuItemViewHolder) h).title.getText().toString().equals(title)) {
                    found[0] = h.itemView;
                }
            }
            return found[0] != null;
        }, 5_000);
        found[0].performClick();
        idle();
    }

    private BaseLiveFragment openLive() {
        openTab(main.words.getLive_tv());
        // The wait lasts until the stream URL is set, not just until the fragment appears, because
        // tests read that URL and the loaded channels.
        TestPortal.await(() -> main.currentFragment() instanceof BaseLiveFragment
                && ((BaseLiveFragment) main.currentFragment()).streamUrl != null, 10_000);
        return (BaseLiveFragment) main.currentFragment();
    }

    private static List<String> channelNames(BaseLiveFragment live) {
        List<String> names = new ArrayList<>();
        for (Object c : live.channels) {
            names.add(((EPGChannel) c).getName());
        }
        return names;
    }

    @Test
    public void choicesAreStoredAndPreselectedWhenTheRowOpensAgain() {
        openSettings();
        choose(w.getChangeLayout(), SelectionDialog.class, 1);
        choose(w.getAllow_protocol(), OptionDialog.class, 1);
        choose(w.getAutomatic(), OptionDialog.class, 3);
        SharedPreferences p = (SharedPreferences) prefs.preferences;
        // Layout position 1 stores true under "is_grid".
        assertTrue(p.getBoolean("is_grid", false));
        assertTrue(prefs.isProtocolAllowed());
        // The stored update mode equals the picked position, 3.
        assertEquals(3, prefs.getAutoUpdateMode());

        row(w.getChangeLayout());
        // On reopening, the dialog preselects the stored choice.
        assertEquals(1, dialog(SelectionDialog.class).adapter.selectedIndex);
        press(dialog(SelectionDialog.class), R.id.btn_cancel);
        row(w.getAllow_protocol());
        assertEquals(1, dialog(OptionDialog.class).adapter.selectedIndex);
        press(dialog(OptionDialog.class), R.id.btn_cancel);
        row(w.getAutomatic());
        assertEquals(3, dialog(OptionDialog.class).adapter.selectedIndex);
        // Cancel keeps what is stored.
        click(dialog(OptionDialog.class).groupsList, 0);
        press(dialog(OptionDialog.class), R.id.btn_cancel);
        assertEquals(3, prefs.getAutoUpdateMode());
    }

    @Test
    public void streamFormatAndChannelOrderReachTheLiveScreen() {
        openSettings();
        choose(w.getLive_stream_format(), SelectionDialog.class, 1);
        choose(w.getLive_sort(), SelectionDialog.class, 2);

        BaseLiveFragment live = openLive();
        // Format position 1 gives URLs of the form .../live/<user>/<password>/<streamId>.m3u8.
        assertTrue(live.streamUrl, live.streamUrl.endsWith("/live/" + portal.getUsername() + "/" + portal.getPassword() + "/"
                + live.currentStreamId + ".m3u8"));
        List<String> shown = channelNames(live);
        List<String> sorted = new ArrayList<>(shown);
        // Sort position 2 gives the names in reverse natural order.
        sorted.sort(java.util.Collections.reverseOrder());
        // With one channel or none the order check would prove nothing.
        assertTrue(shown.size() > 1);
        assertEquals(sorted, shown);
    }

    @Test
    public void clockRowsSetTheMainScreenClock() {
        openSettings();
        TextClock clock = main.findViewById(R.id.textClock);
        assertNotNull(clock.getFormat12Hour());
        choose(w.getTime_format(), SelectionDialog.class, 1);
        // Time format position 1 removes the 12-hour pattern and keeps a 24-hour one.
        assertNull(clock.getFormat12Hour());
        assertNotNull(clock.getFormat24Hour());

        assertEquals(View.VISIBLE, main.clockLayout.getVisibility());
        // Hide and show are separate rows with no dialog; each click applies at once.
        row(w.getHide_clock());
        assertEquals(View.GONE, main.clockLayout.getVisibility());
        row(w.getShow_clock());
        assertEquals(View.VISIBLE, main.clockLayout.getVisibility());
    }

    @Test
    public void tabRowsHideAndShowTheMenuTabs() {
        openSettings();
        row(w.getHide_live());
        row(w.getHide_movies());
        row(w.getHide_series());
        List<String> titles = menuTitles();
        // Hiding live also removes the catch-up tab.
        for (String tab : Arrays.asList(main.words.getLive_tv(), main.words.getCatch_up(), main.words.getMovies(), main.words.getSeries())) {
            assertFalse(tab, titles.contains(tab));
        }
        row(w.getShow_movies());
        assertTrue(menuTitles().contains(main.words.getMovies()));
        // Showing movies again leaves the live tab hidden.
        assertFalse(menuTitles().contains(main.words.getLive_tv()));
    }

    @Test
    public void categoryOrderIsTheOrderOfTheCategoryLists() {
        openSettings();
        choose(w.getLiveCategorySort(), CustomSortCategoriesFragment.class, 2);
        // The fixed categories at the head of the list are skipped; only the server categories
        // follow the chosen order.
        assertEquals(Arrays.asList("Sports", "News", "Adult XXX"), names(MyApp.liveCategories.subList(MyApp.fixedLiveCategoryCount, MyApp.liveCategories.size())));

        // Custom: OK on the order switches the dialog to the reorder list.
        CustomSortCategoriesFragment custom = choose(w.getVodCategorySort(), CustomSortCategoriesFragment.class, 3);
        // Order position 3 is the custom order: OK keeps the dialog open and switches it to the
        // reorder list.
        assertTrue(custom.isAdded());
        click(custom.recyclerView, 1);
        press(custom, R.id.btn_move_top);
        press(custom, R.id.btn_ok);
        assertFalse(custom.isAdded());
        // The second entry moved to the top is stored first: "12" before "11".
        assertEquals(Arrays.asList("12", "11"), prefs.getVodCustomIds());
        assertEquals(Arrays.asList("Comedy", "Action"), names(MyApp.channelList.subList(MyApp.fixedCategoryCount, MyApp.channelList.size())));

        // The series tab, opened before, shows the new order when it comes back.
        openTab(main.words.getSeries());
        TestPortal.await(() -> main.currentFragment() instanceof SeriesFragment, 10_000);
        SeriesFragment series = (SeriesFragment) main.currentFragment();
        main.settingsLayout.performClick();
        idle();
        // Opening settings again creates a new fragment, so the field is read again.
        settings = (MainPresenter) main.currentFragment();
        choose(w.getSeriesCategorySort(), CustomSortCategoriesFragment.class, 1);
        openTab(main.words.getSeries());
        // The series tab comes back as the same instance, so the new order must reach a fragment
        // that already exists.
        TestPortal.await(() -> main.currentFragment() == series, 10_000);
        assertEquals(Arrays.asList("Documentary", "Drama"), names(series.categories.subList(MyApp.fixedCategoryCount, series.categories.size())));
    }

    @Test
    public void customOrderDropsTheIdOfADeletedCategory() {
        openSettings();
        ((SharedPreferences) prefs.preferences).edit().putString("vod_custom_categories_ids" + prefs.getAccountKey(), "[\"12\",\"99\",\"11\"]").apply();
        CustomSortCategoriesFragment custom = choose(w.getVodCategorySort(), CustomSortCategoriesFragment.class, 3);
        click(custom.recyclerView, 1);
        press(custom, R.id.btn_move_top);
        press(custom, R.id.btn_ok);
        assertEquals(Arrays.asList("11", "12"), prefs.getVodCustomIds());
    }

    @Test
    public void movingSelectedEndRowsKeepsTheirOrder() {
        openSettings();
        CustomSortCategoriesFragment custom = choose(w.getLiveCategorySort(), CustomSortCategoriesFragment.class, 3);
        // A copy is taken, because the assertions compare it with the live list.
        List<Object> order = new ArrayList<>(custom.customIds);
        click(custom.recyclerView, 0);
        click(custom.recyclerView, 1);
        // The first two rows are already at the top: Up must neither swap them nor wrap them
        // around.
        press(custom, R.id.btn_move_up);
        assertEquals(order, custom.customIds);
        click(custom.recyclerView, 1);
        click(custom.recyclerView, 2);
        // Rows 1 and 2 are the last two of the three, so Down must likewise change nothing.
        press(custom, R.id.btn_move_down);
        assertEquals(order, custom.customIds);
    }

    @Test
    public void changePlaylistOpensThePlaylistScreenThatBackCloses() {
        openSettings();
        row(w.getChange_playlist());
        Intent next = shadowOf(main).getNextStartedActivity();
        // Opened from settings, the playlist screen is set to finish on Back.
        assertTrue(org.robolectric.Robolectric.buildActivity(PlaylistActivity.class, next).setup().get().finishOnBack);
    }

    @Test
    public void hiddenCategoriesLeaveTheCategoryLists() {
        openSettings();
        row(w.getHide_live_category());
        GroupsDialogFragment hide = dialog(GroupsDialogFragment.class);
        click(hide.listView, 1);
        press(hide, R.id.btn_ok);
        // Position 1 is the category with id "2"; only its id is stored as hidden.
        assertEquals(Arrays.asList("2"), prefs.getHiddenLiveCategories());
        assertFalse(names(MyApp.liveCategories).contains("Sports"));
        assertTrue(names(MyApp.liveCategories).contains("News"));
        // All, then Sports unticked again: only Sports stays shown.
        row(w.getHide_live_category());
        hide = dialog(GroupsDialogFragment.class);
        press(hide, R.id.btn_all);
        click(hide.listView, 1);
        press(hide, R.id.btn_ok);
        // All ticks ids 1 to 3, and unticking position 1 leaves 1 and 3 hidden.
        assertEquals(Arrays.asList("1", "3"), prefs.getHiddenLiveCategories());

        row(w.getHide_series_category());
        hide = dialog(GroupsDialogFragment.class);
        press(hide, R.id.btn_all);
        press(hide, R.id.btn_ok);
        // With every series category hidden, only the fixed entries remain.
        assertEquals(MyApp.fixedCategoryCount, MyApp.seriesList.size());
    }

    @Test
    public void selectAllAfterAnUntickClearsTheWholeHistory() {
        openSettings();
        AppUtils db = AppUtils.getInstance(main);
        db.updateChannel("News One", true, () -> { });
        db.updateChannel("Sport Arena", true, () -> { });
        // Channel updates are written asynchronously, so the test waits for both.
        TestPortal.await(() -> db.getRecentChannels().size() == 2, 5_000);
        row(w.getClear_history_channels());
        HideCategoriesFragment clear = dialog(HideCategoriesFragment.class);
        click(clear.listView, 0);
        press(clear, R.id.btn_all);
        press(clear, R.id.btn_all);
        // After one entry is ticked and All is pressed twice, OK still clears both entries.
        press(clear, R.id.btn_ok);
        TestPortal.await(() -> !clear.isAdded(), 5_000);
        assertTrue(db.getRecentChannels().isEmpty());
    }

    @Test
    public void favouriteOrderIsTheOrderOfTheLiveFavourites() {
        openSettings();
        row(w.getFavoriteLiveChannelsSort());
        // With no favourites the row shows a toast and opens no dialog.
        assertEquals(w.getNo_channels(), ShadowToast.getTextOfLatestToast());
        // Marked as the live screen's favourite button marks them.
        Realm realm = (Realm) AppUtils.getInstance(main).realm;
        realm.executeTransaction(new FlagUpdateTransaction(1, "News One", true));
        realm.executeTransaction(new FlagUpdateTransaction(1, "Sport Arena", true));

        row(w.getFavoriteLiveChannelsSort());
        CustomSortFragment sort = dialog(CustomSortFragment.class);
        assertEquals(2, sort.channels.size());
        String second = ((EPGChannel) sort.channels.get(1)).getName();
        click(sort.channelList, 1);
        press(sort, R.id.btn_move_top);
        press(sort, R.id.btn_ok);
        TestPortal.await(() -> !sort.isAdded(), 5_000);

        BaseLiveFragment live = openLive();
        // The favourites category sits at position 2 of the live categories, with id "fav_id".
        assertEquals("fav_id", ((CategoryModel) live.categories.get(2)).getId());
        click(live.categoryGrid, 2);
        TestPortal.await(() -> channelNames(live).size() == 2, 5_000);
        // The channel moved to the top is listed first in the favourites category.
        assertEquals(second, channelNames(live).get(0));
    }

    @Test
    public void homeCategoryRowsAreTheHomeScreenRows() {
        openSettings();
        row(w.getHomeVod());
        CategoryVisibilityDialog home = dialog(CategoryVisibilityDialog.class);
        click(home.groupsList, 4);
        press(home, R.id.btn_ok);
        // The clicked position, 4, is stored as the home index.
        assertEquals(4, prefs.getHomeVodCategoryIndex());

        openTab(main.words.getHome());
        TestPortal.await(() -> main.currentFragment() instanceof DetailFragment, 5_000);
        DetailFragment detail = (DetailFragment) main.currentFragment();
        List<String> rows = new ArrayList<>();
        for (Object c : (List<?>) detail.adapter.items) {
            rows.add(((CategoryModel) c).getName());
        }
        assertTrue(rows.toString(), rows.contains("Comedy"));
    }

    /** Ticks the first entry of a clear-history row's list and confirms; returns its name. */
    private String clearFirst(String label) {
        row(label);
        HideCategoriesFragment clear = dialog(HideCategoriesFragment.class);
        // Each calling test records exactly two entries. The name is read from the dialog after it
        // closes.
        assertEquals(2, clear.names.length);
        click(clear.listView, 0);
        press(clear, R.id.btn_ok);
        TestPortal.await(() -> !clear.isAdded(), 5_000);
        return clear.names[0];
    }

    private static List<String> resumeNames(List<?> entries) {
        List<String> names = new ArrayList<>();
        for (Object e : entries) {
            // Entries must be one of these two types; any other type throws ClassCastException.
            names.add(e instanceof ResumeModel ? ((ResumeModel) e).getName() : ((ResumeSeriesModel) e).getName());
        }
        return names;
    }

    @Test
    public void clearHistoryKeepsOnlyTheUntickedEntries() {
        openSettings();
        row(w.getClear_history_channels());
        assertEquals(w.getNo_recently_channels(), ShadowToast.getTextOfLatestToast());
        row(w.getClear_history_movies());
        assertEquals(w.getNo_recently_movies(), ShadowToast.getTextOfLatestToast());
        // An empty history shows a toast instead of a dialog.
        assertNull(dialog(HideCategoriesFragment.class));

        // Watched as the players record it: recent in the database, resume entries in the settings.
        AppUtils db = AppUtils.getInstance(main);
        db.updateChannel("News One", true, () -> { });
        db.updateChannel("Sport Arena", true, () -> { });
        // The callback copies the database's recent movies into the settings, so both stores start
        // equal; the test checks later that clearing keeps them equal.
        db.updateMovieResume("201", "1001", true, 60_000L, 10, () -> prefs.saveResumeMovies(db.getRecentMovies()));
        db.updateMovieResume("202", "1002", true, 30_000L, 5, () -> prefs.saveResumeMovies(db.getRecentMovies()));
        List<ResumeSeriesModel> series = new ArrayList<>();
        for (String name : Arrays.asList("Harbour Lights", "Wild Earth")) {
            db.updateSeriesResume(name, true, 1, 0, () -> { });
            ResumeSeriesModel resume = new ResumeSeriesModel();
            resume.setName(name);
            resume.setSeason_pos(1);
            series.add(resume);
        }
        prefs.saveResumeSeries(series);
        // The database writes are asynchronous; both stores must be filled before clearing.
        TestPortal.await(() -> db.getRecentChannels().size() == 2 && prefs.getResumeMovies().size() == 2, 5_000);

        String channel = clearFirst(w.getClear_history_channels());
        assertEquals(1, db.getRecentChannels().size());
        assertFalse(db.getRecentChannels().contains(channel));

        String movie = clearFirst(w.getClear_history_movies());
        assertEquals(1, db.getRecentMovies().size());
        assertFalse(resumeNames(db.getRecentMovies()).contains(movie));
        assertEquals(resumeNames(db.getRecentMovies()), resumeNames(prefs.getResumeMovies()));

        String show = clearFirst(w.getClear_history_series());
        assertEquals(1, prefs.getResumeSeries().size());
        assertFalse(resumeNames(prefs.getResumeSeries()).contains(show));
        // Clearing a series also drops its recent flag in the database, leaving one flagged.
        assertEquals(1, ((Realm) db.realm).where(SeriesModel.class).equalTo("is_recent", true).count());
    }

    @Test
    public void subtitleStyleIsTheLivePlayersStyle() {
        openSettings();
        row(w.getSubtitle_settings());
        SubtitleDialog subtitles = dialog(SubtitleDialog.class);
        int size = subtitles.subtitleSize;
        press(subtitles, R.id.btn_plus);
        press(subtitles, R.id.ly_text_color);
        ColorPickerFragment colours = (ColorPickerFragment) subtitles.getChildFragmentManager().findFragmentByTag("fragment_subtitle_color");
        click(colours.colorGrid, 1);
        press(colours, R.id.btn_ok);
        press(subtitles, R.id.btn_ok);
        // One press of plus raises the size by 2.
        assertEquals(size + 2, prefs.getSubtitleSize());
        assertEquals(colours.textColors[1], prefs.getSubtitleTextColor());

        SubtitleView view = openLive().playerView.getSubtitleView();
        // SubtitleView exposes neither field, so both are read by reflection.
        CaptionStyleCompat style = ReflectionHelpers.getField(view, "style");
        assertEquals(Color.parseColor(colours.textColors[1]), style.foregroundColor);
        // The size is applied in points: applyDimension turns size + 2 into pixels with the
        // display metrics, checked within 0.01.
        float points = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, size + 2, main.getResources().getDisplayMetrics());
        assertEquals(points, (float) ReflectionHelpers.getField(view, "defaultTextSize"), 0.01f);
    }

    @Test
    public void externalPlayerPlaysTheMovies() {
        openSettings();
        choose(w.getExternal_player(), OptionDialog.class, 1);
        PackageInfo vlc = new PackageInfo();
        vlc.packageName = "org.videolan.vlc";
        vlc.applicationInfo = new ApplicationInfo();
        vlc.applicationInfo.packageName = vlc.packageName;
        // Option position 1 picks the external player. The package is installed in the shadow
        // package manager so that Play can target it.
        shadowOf(main.getPackageManager()).installPackage(vlc);

        openTab(main.words.getMovies());
        TestPortal.await(() -> main.currentFragment() instanceof MoviesFragment
                && ((MoviesFragment) main.currentFragment()).movieAdapter.getItemCount() > 0, 10_000);
        click(((MoviesFragment) main.currentFragment()).binding.movieRecycler, 0);
        TestPortal.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof MovieInfoFragment, 5_000);
        Fragment info = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        info.getView().findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals("org.videolan.vlc", play.getPackage());
        // The first movie plays from .../movie/<user>/<password>/201.mp4.
        assertTrue(play.getDataString(), play.getDataString().endsWith("/movie/" + portal.getUsername() + "/" + portal.getPassword() + "/201.mp4"));
    }

    @Test
    public void languageChoiceReloadsTheTexts() {
        // The start screen stores the language list, and the system language when there is none.
        Locale system = Locale.getDefault();
        // The default locale is process-wide, so it is restored in finally even when the splash
        // fails.
        Locale.setDefault(Locale.GERMAN);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The permission request is answered with 0, PackageManager.PERMISSION_GRANTED, so the
            // splash goes on to store the languages.
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                    shadowOf(splash).getLastRequestedPermission().requestedPermissions, new int[]{0});
            TestPortal.await(() -> !new AppUtils(splash, 0).getLanguages().isEmpty(), 10_000);
        } finally {
            Locale.setDefault(system);
        }
        openSettings();
        assertEquals("de", prefs.getLanguage());
        // German has no texts: the row offers English, the first language held.
        row(w.getChange_language());
        LanguageDialog languages = dialog(LanguageDialog.class);
        // Position 0, English, is preselected because the stored "de" has no texts.
        assertEquals(0, languages.selectedIndex);
        click(languages.groupsList, 0);
        press(languages, R.id.btn_ok);
        assertFalse(languages.isAdded());
        assertEquals("en", prefs.getLanguage());
        // The main screen's texts are reloaded, and the settings title shows them without
        // reopening.
        assertEquals(AppHelper.getWords(main).getSettings(), main.words.getSettings());
        assertEquals(main.words.getSettings(), settings.binding.titleText.getText().toString());
    }

    @Test
    public void deviceTypeDecidesTheTvLayout() {
        openSettings();
        assertFalse(AppHelper.isTv(main));
        row(w.getSelect_device_type());
        SelectionDialog type = dialog(SelectionDialog.class);
        // On this device the type dialog preselects position 1; position 0 stores 21 and switches
        // to the TV layout.
        assertEquals(1, type.adapter.selectedIndex);
        click(type.listView, 0);
        press(type, R.id.btn_ok);
        assertEquals(21, prefs.getDeviceType());
        assertTrue(AppHelper.isTv(main));
        openTab(main.words.getLive_tv());
        // A TV device opens live TV as LiveFragment.
        TestPortal.await(() -> main.currentFragment() instanceof LiveFragment, 10_000);
    }

    @Test
    public void upMovesUpTheListOnATvAndOkOpensTheRowReached() {
        // The device type is stored on the application before the activity starts, so settings
        // open in the TV layout.
        new AppUtils(org.robolectric.RuntimeEnvironment.getApplication(), 0).setDeviceType(21);
        openSettings();
        RecyclerView list = settings.binding.listRecycler;
        TestPortal.await(() -> list.findViewHolderForAdapterPosition(0) != null, 5_000);
        View focused = list.findViewHolderForAdapterPosition(0).itemView;
        focused.requestFocus();
        // Down moves the focus as the system does, a row (two settings) at a time.
        for (int i = 0; i < 5; i++) {
            focused = focused.focusSearch(View.FOCUS_DOWN);
            focused.requestFocus();
            idle();
        }
        assertEquals(10, settings.selectedPosition);
        for (int i = 0; i < 3; i++) {
            MoviesTab.key(main, android.view.KeyEvent.KEYCODE_DPAD_UP);
        }
        // Each Up moves back two positions: 10 − 3 × 2 = 4. Focus follows the selection.
        assertEquals(4, settings.selectedPosition);
        assertEquals(4, list.getChildAdapterPosition(list.getFocusedChild()));
        MoviesTab.key(main, android.view.KeyEvent.KEYCODE_DPAD_CENTER);
        SelectionDialog layout = dialog(SelectionDialog.class);
        // Center opens the row at position 4, the layout row.
        assertEquals(w.getChangeLayout(), layout.titleText);
        layout.dismiss();
        idle();
        // On the top row Up leaves the selection where it is.
        for (int i = 0; i < 3; i++) {
            MoviesTab.key(main, android.view.KeyEvent.KEYCODE_DPAD_UP);
        }
        // From 4, Up goes to 2, then to 0, and a third press stays at 0.
        assertEquals(0, settings.selectedPosition);
        assertEquals(0, list.getChildAdapterPosition(list.getFocusedChild()));
    }

    @Test
    public void parentalPinChangeWaitsForThePanel() {
        openSettings();
        row(w.getParent_control());
        ParentControlDialog pin = dialog(ParentControlDialog.class);
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "1a2b3c4d5e6f7a8b");
        pin.passwordInput.setText("9999");
        pin.newPasswordInput.setText("1234");
        pin.confirmPasswordInput.setText("1234");
        press(pin, R.id.btn_ok);
        // A wrong current PIN shows an error and stores nothing.
        assertEquals(w.getPass_incorrect(), pin.passwordInput.getError().toString());

        pin.passwordInput.setText("0000");
        // The error is cleared by hand, so the null check proves that the second press set none.
        pin.passwordInput.setError(null);
        press(pin, R.id.btn_ok);
        assertNull(pin.passwordInput.getError());
        // The panel's answer never comes: the new PIN is not stored.
        long later = System.currentTimeMillis() + 1_000;
        TestPortal.await(() -> System.currentTimeMillis() > later, 5_000);
        assertEquals("0000", prefs.getParentalPassword());
        assertTrue(pin.isAdded());
    }

    @Test
    public void addPlaylistUpdateAndRateRows() {
        openSettings();
        row(w.getAdd_playlist());
        assertNotNull(settings.getChildFragmentManager().findFragmentByTag("fragment_add"));

        row(w.getUpdate_now());
        UpdateDialog update = dialog(UpdateDialog.class);
        assertEquals(w.getApp_is_up_to_date(), update.descriptionView.getText().toString());
        press(update, R.id.btn_ok);
        assertFalse(update.isAdded());

        row(w.getRate_us());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }
}
