/*
 * Routes many different UI and concurrency callbacks through one Function3: each instance pairs a
 * kind number with a target object, and invoke switches on kind, casts target to that kind's type
 * and reads item, position and clicked accordingly. Most kinds are list-row handlers that react to
 * a click with a dialog, a load or navigation, and to a focus change by storing positions and the
 * menu-return flag. Kind 5 opens ConnectDialog with a ValueTriple selection, and kind 0 later
 * reads the same selection to act on the option picked there. Kinds 7 and 8 release a Mutex or a
 * Semaphore, and onItemSelected forwards the series player's episode rows into invoke.
 */
package actions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.ContentAdapter;
import listeners.LockListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import callbacks.ValueCallback;
import listeners.DeleteListener;
import app.livetv.BaseLiveFragment;
import app.movieinfo.MovieInfoFragment;
import app.movieinfo.MoviesFragment;
import app.settings.ArraySupplier;
import app.settings.MainPresenter;
import app.settings.SettingsOptionListener;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.LabeledIndex;
import rendaNor.app4k.base.Marker;
import rendaNor.app4k.base.NativeBridge2;
import strings.protect.cipher.runtime.core.decoder.StringCipher;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.AppInfoModel;
import rendaNor.app4k.models.CastModel;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.LanguageModel;
import rendaNor.app4k.pages.ChannelItem;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.movie.MovieCreditActivity;
import rendaNor.app4k.pages.playlist.PlaylistActivity;
import rendaNor.app4k.pages.series.SeriesFragment;
import rendaNor.app4k.pages.series.SeriesPlayerActivity;
import coroutines.LockWaiter;
import coroutines.Mutex;
import coroutines.Semaphore;
import app.util.AppUtils;
import wrappers.TaggedWrapper;
import secure.text.kit.core.codec.runtime.MagicBox;

/**
 * A single invoke body serves every kind, so a caller must pair each kind with a target of the
 * matching type; a wrong pairing only fails at the cast inside invoke, with a ClassCastException
 * when that branch runs.
 */
public final class ActionHandler implements Function3 {
    /**
     * Selects the switch branch in invoke. Values 0 through 10 have their own cases, and any other
     * value, for example 11 or a negative number, falls to the default branch, which treats target
     * as a SeriesPlayerActivity.
     */
    public final int kind;
    /**
     * The object every branch acts on, cast to a different type per kind; it is fixed at
     * construction and shared by all later calls to invoke.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so an unknown kind or a target of the wrong type
     * is only noticed when invoke runs that branch.
     */
    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The meaning of item, position and clicked depends on kind. Most list cases receive a row's
     * item and position, and clicked true when it was clicked or false when it only took focus;
     * case 1 gets a throwable as item and case 9 a menu row as position.
     * Cases 1, 7 and 8 return Unit.INSTANCE and the rest return null.
     */
    @Override
    public final Object invoke(Object item, Object position, Object clicked) {
        // Fetched once so that the branches returning a Kotlin Unit all hand back this same
        // singleton.
        Unit unit = Unit.INSTANCE;
        // Each case body sits in its own braces so names such as fragment, pos and isClick can be
        // reused, and every case ends in a return, so no case falls through into the next.
        switch (kind) {
            case 0: {
                // Answer from ConnectDialog: position carries the chosen option index, while item
                // and clicked are not read here.
                ConnectDialog dialog = (ConnectDialog)target;
                Integer option = (Integer) position;
                // The dialog is dismissed before the option is examined, so every answer closes
                // it, including an option number that matches none of the cases below.
                dialog.dismiss();
                // selection was built by case 5 as (activity, row position, playlist), so owner,
                // number and value are cast back to exactly those three types.
                callbacks.ValueTriple selection = dialog.selection;
                PlaylistActivity activity = (PlaylistActivity) selection.owner;
                int index = selection.number;
                AppInfoModel.UrlModel playlist = (AppInfoModel.UrlModel) selection.value;
                switch (option) {
                    case 0:
                        // Option 0 connects. When finishOnBack is set and the chosen row is
                        // already the current one, the activity finishes instead of reconnecting.
                        // For example, with currentIndex 2, picking row 2 finishes, while picking
                        // row 3 sets currentIndex to 3 and calls connectPlaylist.
                        if (activity.finishOnBack && activity.currentIndex == index) {
                            activity.finish();
                            return null;
                        }
                        activity.currentIndex = index;
                        activity.connectPlaylist(playlist);

                        break;
                    case 1:
                        // Option 1 edits. A playlist whose is_protected value equals "1", ignoring
                        // case, only shows the protected toast; any other value opens the edit
                        // dialog for this row index.
                        if (playlist.getIs_protected().equalsIgnoreCase("1")) {
                            Toast.makeText(activity, activity.strings.getPlaylist_protected(), Toast.LENGTH_SHORT).show();
                        } else {
                            activity.showEditDialog(index);
                        }
                        break;
                    case 2:
                        // Option 2 asks before deleting. If a fragment tagged fragment_delete is
                        // already present, it is passed to FragmentHelpers.remove instead of a
                        // second copy being shown, so two quick presses do not stack two dialogs.
                        androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_delete");
                        if (existing != null) {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        } else {
                            DeleteDialog deleteDialog = DeleteDialog.newInstance(activity.strings.getDelete_playlist() + "?", activity.strings.getWant_delete_playlist(), activity.strings.getStr_yes(), activity.strings.getNo());
                            // The DeleteListener is given the activity, the dialog and this
                            // playlist, so whatever it does on confirmation is tied to the row the
                            // dialog was opened for.
                            deleteDialog.listener = new DeleteListener(activity, deleteDialog, playlist);
                            deleteDialog.show(manager, "fragment_delete");
                        }
                        break;
                }
                // Options other than 0, 1 and 2 do nothing beyond the dismiss above.
                return null;
            }

            // Forwards the throwable in item to the boolean callback. It may be null when there was
            // no error.
            case 1: {ValueCallback callback = (ValueCallback) target;
                Throwable error = (Throwable) item;
                callback.invoke(error);
                return unit;}
            // Live TV category row: item is the CategoryModel, position its index, and clicked is
            // true for a click and false when the row only took focus.
            case 2: {BaseLiveFragment fragment = (BaseLiveFragment)target;
                CategoryModel category = (CategoryModel)item;
                Integer pos = (Integer)position;
                boolean isClick = (Boolean)clicked;
                int[] selected = fragment.selectedPositions;
                // savedPositions[0] takes the row position on both click and focus, before any
                // other check.
                fragment.savedPositions[0] = pos;
                if (isClick) {
                    // A click on the category already held in selectedPositions[0] does nothing,
                    // so re-clicking the current category never reloads it.
                    if (selected[0] != pos.intValue()) {
                        // Three outcomes follow. A category that NativeBridge2.isCategoryLocked
                        // reports as unlocked, and whose id is not "lock_id", is selected at once.
                        // The "lock_id" row opens the lock dialog only when locked channels exist.
                        // Any other locked category always goes through the lock dialog.
                        if (!NativeBridge2.isCategoryLocked(fragment.preferences, category.getId(), category.getName())
                                && !category.getId().equalsIgnoreCase("lock_id")) {
                            fragment.onCategorySelected(pos);
                        } else if (category.getId().equalsIgnoreCase("lock_id")) {
                            if (!fragment.preferences.getLockedChannels().isEmpty()) {
                                fragment.showLockDialog(pos);
                            } else {
                                // With no locked channels, the lock row is marked selected and a
                                // toast is shown. Because selected[0] now equals pos, a second
                                // click on the same row is skipped by the check above. For
                                // example, pos 4 sets selected[0] to 4 without loading anything.
                                selected[0] = pos;
                                Toast.makeText(fragment.getContext(), fragment.words.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            fragment.showLockDialog(pos);
                        }
                    }
                } else {
                    // Focus resets focusedGrid to 0 and allows a return to the menu; the cast
                    // requires fragment.activity to be a MainActivity.
                    fragment.focusedGrid = 0;
                    ((MainActivity) fragment.activity).canReturnToMenu = true;
                }
                return null;}
            // Cast row in the movie details screen: item is the CastModel, and position and
            // clicked follow the usual row convention.
            case 3: {MovieInfoFragment fragment = (MovieInfoFragment)target;
                CastModel cast = (CastModel)item;
                boolean isClick = (Boolean)clicked;
                Integer pos = (Integer)position;
                if (isClick) {
                    // Only a cast entry with a positive id opens the credit screen, and ids of 0
                    // or below ignore the click. The intent carries the person id and the movie's
                    // name, and it is started through the fragment's launcher rather than
                    // startActivity.
                    if (cast.getId() > 0) {
                        Intent intent = new Intent(fragment.getContext(), MovieCreditActivity.class);
                        intent.putExtra("person_id", cast.getId());
                        intent.putExtra("name", fragment.movie.getName());
                        fragment.launcher.launch(intent);
                    }
                } else {
                    // On focus, returning to the menu is allowed only while the first cast row has
                    // focus. For example, position 0 sets canReturnToMenu true and position 2 sets
                    // it false. host must be a MainActivity for the cast to succeed.
                    Marker host = fragment.host;
                    ((MainActivity) host).canReturnToMenu = pos.intValue() == 0;
                }
                return null;}
            // Movie category row: item is the CategoryModel, position its index and clicked the
            // click flag.
            case 4: {MoviesFragment fragment = (MoviesFragment)target;
                CategoryModel category = (CategoryModel)item;
                Integer pos = (Integer)position;
                boolean isClick = (Boolean)clicked;
                // categoryPosition follows the row on both click and focus, while selectedCategory
                // below changes only on a successful click.
                fragment.categoryPosition = pos;
                if (isClick) {
                    // A click on the category that is already selected is ignored.
                    if (fragment.selectedCategory != pos.intValue() ) {
                        // A locked movie category does not load on click. It opens the
                        // parent-password LockDialog, and the LockListener carries the position
                        // so the category can be selected after the password succeeds.
                        if (NativeBridge2.lockedVodCategoryIds.contains(category.getId())) {
                            int intValue = pos;
                            androidx.fragment.app.FragmentManager manager = fragment.getChildFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                            // Same tag check as the other dialogs: an existing fragment_lock
                            // fragment goes to FragmentHelpers.remove, and a new
                            // LockPasscodeFragment is built only when none is present.
                            androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_lock");
                            if (existing != null) {
                                app.util.FragmentHelpers.remove(transaction, existing, null, false);
                            } else {
                                // The dialog is created with the parental password that
                                // fragment.helper returns, so the check is made against that
                                // stored value.
                                LockPasscodeFragment lockDialog = LockPasscodeFragment.newInstance(fragment.helper.getParentalPassword());
                                lockDialog.callback = new LockListener(intValue, 6, fragment);
                                lockDialog.show(manager, "fragment_lock");
                            }
                        } else {
                            // selectedCategory is set before loadMovies is called, so a repeat
                            // click on the same row while loading is already caught by the
                            // equality check above. CompletionAction kind 4 receives this
                            // fragment.
                            fragment.selectedCategory = pos;
                            fragment.loadMovies(new callbacks.CompletionAction(4, fragment));
                        }
                    }
                } else {
                    // On focus the row position is stored in savedPositions[0] and moviePosition
                    // goes back to 0, so a movie index from the previously focused category does
                    // not carry over.
                    int[] positions = fragment.savedPositions;
                    positions[0] = pos;
                    fragment.moviePosition = 0;
                    // The activity is reached only while the fragment is still attached, which is
                    // when getActivity() is non-null.
                    if (fragment.getActivity() != null) {
                        fragment.activity.canReturnToMenu = true;
                    }
                }
                return null;}
            // Playlist row in PlaylistActivity: item is the playlist model, which may be null, and
            // position its row index.
            case 5: {PlaylistActivity activity = (PlaylistActivity)target;
                AppInfoModel.UrlModel playlist = (AppInfoModel.UrlModel)item;
                Integer pos = (Integer)position;
                boolean isClick = (Boolean)clicked;
                if (isClick) {
                    // A click on a row without a playlist opens the edit dialog with index -1, the
                    // same value the settings add-playlist path stores as editIndex.
                    if (playlist == null) {
                        activity.showEditDialog(-1);
                    } else {
                        // selectedUrl is stored before the branch, so it is set both when the
                        // playlist connects at once and when it goes through ConnectDialog.
                        activity.selectedUrl = playlist;
                        // A playlist with id "0" connects at once. Any other playlist first opens
                        // ConnectDialog, whose selection holds (activity, position, playlist). Case 0
                        // then handles the dialog's answer using those same three values.
                        if (activity.selectedUrl.getId().equalsIgnoreCase("0")) { activity.connectPlaylist(activity.selectedUrl);
                        } else { AppInfoModel.UrlModel selected = activity.selectedUrl;
                            int intValue = pos;
                            androidx.fragment.app.FragmentManager manager = activity.getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                            // An existing fragment_connect fragment is passed to
                            // FragmentHelpers.remove; only when none exists is a new ConnectDialog
                            // filled in and shown.
                            androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_connect");
                            if (existing != null) {
                                app.util.FragmentHelpers.remove(transaction, existing, null, false);
                            } else {
                                String name = selected.getName();
                                ConnectDialog connectDialog = new ConnectDialog();
                                connectDialog.context = activity;
                                connectDialog.portalName = name;
                                connectDialog.selection = new callbacks.ValueTriple(activity, intValue, selected);
                                connectDialog.show(manager, "fragment_connect");
                            }
                        }
                    }
                } else {
                    // Focus only records focusedIndex, and nothing is opened or loaded.
                    activity.focusedIndex = pos;
                }
                return null;}
            // Settings menu row. The row's label is compared with the localized strings in
            // presenter.strings, so the displayed text, not the position, selects the action, and
            // a label that matches none of them does nothing.
            case 6: {MainPresenter presenter = (MainPresenter)target;
                LabeledIndex row = (LabeledIndex)item;
                Integer pos = (Integer)position;
                boolean isClick = (Boolean)clicked;
                // selectedPosition is updated on click and on focus, and the adapter refreshes
                // further down copy it back, so the highlight stays on the same index after the
                // list is rebuilt.
                presenter.selectedPosition = pos;
                if (isClick) {
                    String label = row.label;
                    if (label.equals(presenter.strings.getAdd_playlist())) {
                        // Add playlist: when no fragment_add fragment is present, a new
                        // AddPlaylistDialog is created with editIndex -1, wrapped listener kind 11
                        // and the presenter's context. It is kept in presenter.addPlaylistDialog
                        // before it is shown.
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_add");
                        if (existing != null) {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        } else {
                            AddPlaylistDialog addDialog = new AddPlaylistDialog();
                            addDialog.context = presenter.getContext();
                            addDialog.listener = new TaggedWrapper(11, presenter);
                            addDialog.editIndex = -1;
                            presenter.addPlaylistDialog = addDialog;
                            presenter.addPlaylistDialog.show(manager, "fragment_add");
                        }
                    } else if (label.equals(presenter.strings.getParent_control())) {
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_parent");
                        if (existing != null) {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        } else {
                            // Parental control needs no setup values; the dialog is only shown
                            // under the fragment_parent tag when no fragment with that tag is
                            // present.
                            ParentControlDialog parentControlDialog = new ParentControlDialog();
                            parentControlDialog.show(manager, "fragment_parent");
                        }
                    } else if (label.equals(presenter.strings.getChange_playlist())) {
                        // Change playlist reopens PlaylistActivity with FLAG_ACTIVITY_CLEAR_TOP
                        // and one boolean extra set to true. The extra's key is produced at
                        // runtime by StringCipher.decode.
                        Intent intent = new Intent(presenter.getContext(), PlaylistActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra(StringCipher.decode("ScKit-565c37d4526611e630e432e3efe4bf0e", "ScKit-8854717fcce9ebfe"), true);
                        presenter.startActivity(intent);
                    } else if (label.equals(presenter.strings.getChange_language())) {
                        // Searches the helper's language list for the saved code, ignoring case;
                        // -1 means it was not found. For example, a saved "EN" against the list
                        // [fr, en] gives index 1.
                        int languageIndex = -1;
                        rendaNor.app4k.base.helper.AppUtils languagePrefs = new rendaNor.app4k.base.helper.AppUtils(presenter.getContext(), 0);
                        String savedCode = languagePrefs.getLanguage();
                        List<LanguageModel> languages = languagePrefs.getLanguages();
                        for (int i = 0; i < languages.size(); i++) {
                            LanguageModel language = languages.get(i);
                            if (savedCode.equalsIgnoreCase(language.getCode())) {
                                languageIndex = i;
                                break;
                            }
                        }
                        // Current language not in the list: fall back to English if available
                        if (languageIndex == -1) {
                            // languageIndex is first reset to 0, so if the list has no "en" entry
                            // either, the first language is preselected and the saved code is left
                            // unchanged. When "en" exists, it is also written back through
                            // setLanguage.
                            languageIndex = 0;
                            for (int i = 0; i < languages.size(); i++) {
                                LanguageModel language = languages.get(i);
                                if ("en".equalsIgnoreCase(language.getCode())) { languagePrefs.setLanguage("en"); languageIndex = i; break; }
                            }
                        }
                        // The dialog lists presenter.prefs.getLanguages(), while the index above came
                        // from a separate PreferenceHelper. The index only lines up if both return
                        // the same list order.
                        List<LanguageModel> dialogLanguages = presenter.prefs.getLanguages();
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_language");
                        if (existing != null) {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        } else {
                            Integer selectedLanguage = languageIndex;
                            LanguageDialog languageDialog = new LanguageDialog();
                            languageDialog.context = presenter.getContext();
                            languageDialog.languages = dialogLanguages;
                            languageDialog.selectedIndex = selectedLanguage;
                            // The callback is given the presenter, kind 7 and the same list the
                            // dialog shows, so an index picked in the dialog maps back into
                            // dialogLanguages.
                            languageDialog.langHolder = new androidx.media3.exoplayer.source.BundledCallbacks(presenter, 7, dialogLanguages);
                            languageDialog.show(manager, "fragment_language");
                        }
                    } else if (label.equals(presenter.strings.getChangeLayout())) {
                        rendaNor.app4k.base.helper.AppUtils helper = presenter.prefs;
                        // layout is 1 when the "is_grid" flag is true and 0 otherwise. Any
                        // exception while reading it, for example if preferences is not a
                        // SharedPreferences, leaves 0, which preselects the list layout added
                        // first below.
                        int layout = 0;
                        try {
                            layout = ((SharedPreferences) helper.preferences).getBoolean("is_grid", false) ? 1 : 0;
                        } catch (Exception e) {}
                        ArrayList<String> values = new ArrayList<>();
                        values.add(presenter.strings.getList_layout());
                        values.add(presenter.strings.getGrid_layout());
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_layout");
                        if (existing != null) {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        } else {
                            // The values list order, list then grid, is what makes index 0 or 1
                            // mean list or grid layout; SettingsOptionListener kind 0 receives the
                            // choice.
                            SelectionDialog selectionDialog = SelectionDialog.newInstance(presenter.getContext(), values, layout, presenter.strings.getChangeLayout(), new SettingsOptionListener(presenter, 0));
                            selectionDialog.show(manager, "fragment_layout");
                        }
                    } else if (label.equals(presenter.strings.getHide_live_category())) {
                        // The argument selects the section: 0 for live, 1 for movies and 2 for
                        // series. The same numbering is used by confirmClearHistory and
                        // showCategorySortDialog further down.
                        presenter.showHideCategoryDialog(0);
                    } else if (label.equals(presenter.strings.getHide_vod_category())) {
                        presenter.showHideCategoryDialog(1);
                    } else if (label.equals(presenter.strings.getHide_series_category())) {
                        presenter.showHideCategoryDialog(2);
                    } else if (label.equals(presenter.strings.getClear_history_channels())) {
                        // Each clear-history option first checks its own list and only shows a
                        // toast when it is empty, so the confirmation opens only when there is
                        // something to clear. Live channels are read through AppUtils.getInstance,
                        // while movies and series use presenter.prefs.
                        if (rendaNor.app4k.base.helper.AppUtils.getInstance(presenter.getContext()).getRecentChannels().isEmpty()) {
                            Toast.makeText(presenter.getContext(), presenter.strings.getNo_recently_channels(), Toast.LENGTH_SHORT).show();
                        } else { presenter.confirmClearHistory(0); }
                    } else if (label.equals(presenter.strings.getClear_history_movies())) {
                        if (presenter.prefs.getResumeMovies().isEmpty()) {
                            Toast.makeText(presenter.getContext(), presenter.strings.getNo_recently_movies(), Toast.LENGTH_SHORT).show();
                        } else { presenter.confirmClearHistory(1); }
                    } else if (label.equals(presenter.strings.getClear_history_series())) {
                        if (presenter.prefs.getResumeSeries().isEmpty()) {
                            Toast.makeText(presenter.getContext(), presenter.strings.getNo_recently_series(), Toast.LENGTH_SHORT).show();
                        } else { presenter.confirmClearHistory(2); }
                    } else if (label.equals(presenter.strings.getLive_sort())) {
                        // getLiveSort() is used directly as the preselected index into Default,
                        // A–Z and Z–A, so values 0, 1 and 2 line up with the three entries in the
                        // order they are added.
                        int layout = presenter.prefs.getLiveSort();
                        ArrayList<String> values = new ArrayList<>();
                        values.add(presenter.strings.getStringDefault());
                        values.add(presenter.strings.getSort_a_z());
                        values.add(presenter.strings.getSort_z_a());
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_live_sort");
                        if (existing != null) {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        } else {
                            SelectionDialog selectionDialog = SelectionDialog.newInstance(presenter.getContext(), values, layout, presenter.strings.getLive_sort(), new SettingsOptionListener(presenter, 8));
                            selectionDialog.show(manager, "fragment_live_sort");
                        }
                    } else if (label.equals(presenter.strings.getFavoriteLiveChannelsSort())) {
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_custom_sort_category");
                        if (existing != null) {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        } else {
                            CustomSortFragment sortDialog = new CustomSortFragment();
                            sortDialog.context = presenter.getContext();
                            // CustomSortFragment gets SettingsOptionListener kind 3 as its refresh
                            // listener, so the presenter is called back through that kind.
                            sortDialog.refreshListener = new SettingsOptionListener(presenter, 3);
                            sortDialog.show(manager, "fragment_custom_sort_category");
                        }
                    } else if (label.equals(presenter.strings.getLiveCategorySort())) {
                        presenter.showCategorySortDialog(0);
                    } else if (label.equals(presenter.strings.getVodCategorySort())) {
                        presenter.showCategorySortDialog(1);
                    } else if (label.equals(presenter.strings.getSeriesCategorySort())) {
                        presenter.showCategorySortDialog(2);
                    } else if (label.equals(presenter.strings.getLive_stream_format())) {
                        rendaNor.app4k.base.helper.AppUtils helper = presenter.prefs;
                        String format;
                        try {
                            // A missing, empty or unreadable format falls back to "ts". Only "ts",
                            // in any case, preselects MPEG (index 0); any other stored value, such
                            // as "m3u8", preselects HLS (index 1).
                            format = ((SharedPreferences) helper.preferences).getString("live_stream_format", "");
                            if (format == null || format.isEmpty()) {
                                format = "ts";
                            }
                        } catch (Exception e) {
                            format = "ts";
                        }
                        int defaultSelected = format.equalsIgnoreCase("ts") ? 0 : 1;
                        ArrayList<String> formats = new ArrayList<>();
                        formats.add("MPEG(ts)");
                        formats.add("HLS(m3u8)");
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_live_format");
                        if (existing != null) {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        } else {
                            SelectionDialog selectionDialog = SelectionDialog.newInstance(presenter.getContext(), formats, defaultSelected, presenter.strings.getLive_stream_format(), new SettingsOptionListener(presenter, 2));
                            selectionDialog.show(manager, "fragment_live_format");
                        }
                    } else if (label.equals(presenter.strings.getAllow_protocol())) {
                        // isProtocolAllowed true preselects the second option and false the first,
                        // matching the order Deny then Allow is added.
                        int selected = presenter.prefs.isProtocolAllowed() ? 1 : 0;
                        ArrayList<String> options = new ArrayList<>();
                        options.add(presenter.strings.getDeny());
                        options.add(presenter.strings.getAllow_protocol());
                androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                            androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_select_player");
                            // This branch and the two after it check for an absent tag first and
                            // show a new OptionDialog. A fragment already present under the tag
                            // goes to FragmentHelpers.remove instead.
                            if (existing == null) {
                                OptionDialog optionDialog = new OptionDialog();
                                optionDialog.context = presenter.getContext();
                                optionDialog.options = options;
                                optionDialog.selectedIndex = selected;
                                optionDialog.listener = new SettingsOptionListener(presenter, 1);
                                optionDialog.title = presenter.strings.getAllow_protocol();
                                optionDialog.show(manager, "fragment_select_player");
                            } else {
                                app.util.FragmentHelpers.remove(transaction, existing, null, false);
                            }
                    } else if (label.equals(presenter.strings.getExternal_player())) {
                        // getPlayerType() is the preselected index over the default player
                        // followed by the two external players, in the order they are added, so a
                        // stored 0, 1 or 2 picks one of those three rows.
                        int playerType = presenter.prefs.getPlayerType();
                        ArrayList<String> options = new ArrayList<>();
                        options.add(presenter.strings.getStringDefault());
                        options.add(presenter.strings.getVlc_player());
                        options.add(presenter.strings.getMx_player());
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_external_player");
                        if (existing == null) {
                            OptionDialog optionDialog = new OptionDialog();
                            optionDialog.context = presenter.getContext();
                            optionDialog.options = options;
                            optionDialog.selectedIndex = playerType;
                            optionDialog.listener = new SettingsOptionListener(presenter, 11);
                            optionDialog.title = presenter.strings.getExternal_player();
                            optionDialog.show(manager, "fragment_external_player");
                        } else {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        }
                    } else if (label.equals(presenter.strings.getAutomatic())) {
                        // The stored auto-update mode indexes the four intervals in the order
                        // added: every time, every day, every two days, every hour. For example, a
                        // stored 3 preselects every hour.
                        int updateMode = presenter.prefs.getAutoUpdateMode();
                        ArrayList<String> options = new ArrayList<>();
                        options.add(presenter.strings.getAuto_update_everytime());
                        options.add(presenter.strings.getAuto_update_everyday());
                        options.add(presenter.strings.getAuto_update_2day());
                        options.add(presenter.strings.getAuto_update_every_hour());
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_automation");
                        if (existing == null) {
                            OptionDialog optionDialog = new OptionDialog();
                            optionDialog.context = presenter.getContext();
                            optionDialog.options = options;
                            optionDialog.selectedIndex = updateMode;
                            optionDialog.listener = new SettingsOptionListener(presenter, 7);
                            optionDialog.title = presenter.strings.getAutomatic();
                            optionDialog.show(manager, "fragment_automation");
                        } else {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        }
                    } else if (label.equals(presenter.strings.getTime_format())) {
                        int timeFormat = 0;
                        // The preference key is decoded at runtime. A stored 0 preselects the
                        // 12-hour entry and 1 the 24-hour entry, and a missing value reads as 0.
                        timeFormat = ((SharedPreferences) presenter.prefs.preferences).getInt(MagicBox.decode("ScKit-b977bf451db4af84a37c375d8ee23a32", "ScKit-171f02807c24ae1f"), 0);
                        ArrayList<String> values = new ArrayList<>();
                        values.add(presenter.strings.get_12_hour_format());
                        values.add(presenter.strings.get_24_hour_format());
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_time_format");
                        if (existing != null) {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        } else {
                            SelectionDialog selectionDialog = SelectionDialog.newInstance(presenter.getContext(), values, timeFormat, presenter.strings.getTime_format(), new SettingsOptionListener(presenter, 5));
                            selectionDialog.show(manager, "fragment_time_format");
                        }
                    } else if (label.equals(presenter.strings.getSubtitle_settings())) {
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_subtitle_setting");
                        if (existing != null) {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        } else {
                            SubtitleDialog subtitleDialog = new SubtitleDialog();
                            subtitleDialog.context = presenter.getContext();
                            // A new ArraySupplier is attached as onSaved each time the subtitle
                            // dialog is created, so no supplier is shared between two openings.
                            subtitleDialog.onSaved = new ArraySupplier();
                            subtitleDialog.show(manager, "fragment_subtitle_setting");
                        }
                    } else if (label.equals(presenter.strings.getSelect_device_type())) {
                        // deviceIndex is 0 when AppHelper.isTv reports a TV and 1 otherwise.
                        // "Mobile" is appended only when AppUtils.isAmazonDevice() returns false.
                        int deviceIndex = !AppHelper.isTv(presenter.getContext()) ? 1 : 0;
                        ArrayList<String> options = new ArrayList<>();
                        options.add("TV");
                        if (!AppUtils.isAmazonDevice()) {
                            options.add("Mobile");
                        }
                    androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_device_type");
                        if (existing == null) {
                            SelectionDialog selectionDialog = SelectionDialog.newInstance(presenter.getContext(), options, deviceIndex, presenter.strings.getSelect_device_type(), new SettingsOptionListener(presenter, 6));
                            selectionDialog.show(manager, "fragment_device_type");
                        } else {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        }
                    } else if (label.equals(presenter.strings.getUpdate_now())) {
                        MyApp.get(presenter.getContext());
                        // The thread policy is relaxed before loadVersionName is called on this
                        // same thread, so the version lookup runs under the relaxed policy.
                        MyApp.allowAllThreadPolicy();
                        MyApp.get(presenter.getContext()).loadVersionName();
                        String title = presenter.strings.getUpdate();
                        String body = "";
                        String okText = "";
                        String cancelText = "";
                        boolean canDownload = false;
                        // When AppUtils.isUpdateAvailable accepts presenter.latestVersion, the
                        // dialog offers a download with Update now and Cancel. Otherwise it
                        // reports the app as up to date with OK and Cancel, and canDownload stays
                        // false.
                        if (AppUtils.isUpdateAvailable(presenter.latestVersion)) {
                            body =  presenter.strings.getNew_software_update_available();
                            okText = presenter.strings.getUpdate_now();
                            cancelText = presenter.strings.getCancel();
                            canDownload = true;
                        } else {
                            body = presenter.strings.getApp_is_up_to_date();
                            okText = presenter.strings.getOk();
                            cancelText = presenter.strings.getCancel();
                            canDownload = false;
                        }
                        androidx.fragment.app.FragmentManager manager = presenter.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = app.util.ViewHelpers.beginTransaction(manager, manager);
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_update");
                        if (existing != null) {
                            app.util.FragmentHelpers.remove(transaction, existing, null, false);
                        } else {
                            UpdateDialog updateDialog = new UpdateDialog();
                            updateDialog.headerText = title;
                            updateDialog.descriptionText = body;
                            updateDialog.canDownload = canDownload;
                            updateDialog.okText = okText;
                            updateDialog.cancelText = cancelText;
                            // SettingsOptionListener kind 10 becomes the update dialog's presenter
                            // host, so the dialog's actions reach the presenter through that kind.
                            updateDialog.presenterHost = new SettingsOptionListener(presenter, 10);
                            updateDialog.show(manager, "fragment_update");
                        }
                    } else if (label.equals(presenter.strings.getRate_us())) {
                        String appPackageName = presenter.getActivity().getPackageName();
                        try {
                            // Tries the store app's market: link for this package first. If
                            // starting it throws, for example ActivityNotFoundException when no
                            // store app is installed, the web store page for the same package id
                            // opens instead.
                            presenter.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + appPackageName)).setPackage("com.android.vending"));
                        } catch (Exception e) {
                            presenter.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    } else if (label.equalsIgnoreCase(presenter.strings.getHomeVod())) {
                        // The home-section labels are matched ignoring case, unlike most labels
                        // above, which use equals.
                        presenter.setHomeSection(1);
                    } else if (label.equalsIgnoreCase(presenter.strings.getHomeSeries())) {
                        presenter.setHomeSection(2);
                    } else if (label.equals(presenter.strings.getShow_clock()) || label.equals(presenter.strings.getHide_clock())) {
                        // One branch handles both the show and the hide clock label, and showClock
                        // is true only for the show label. The preference key is decoded at
                        // runtime.
                        boolean showClock = label.equals(presenter.strings.getShow_clock());
                        rendaNor.app4k.base.helper.AppUtils helper = presenter.prefs;
                        android.content.SharedPreferences.Editor editor = ((SharedPreferences) helper.preferences).edit();
                        editor.putBoolean(MagicBox.decode("ScKit-d48fe606519b49d839557d8c3746a856", "ScKit-171f02807c24ae1f"), showClock);
                        // apply() writes to disk in the background but updates the in-memory value
                        // at once, so a read of this preference right afterwards, such as during
                        // updateClockVisibility, already sees the new value.
                        editor.apply();
                        presenter.activity.updateClockVisibility();
                        // The settings items are rebuilt after the change so the list reflects the
                        // new state, and settingsItems is replaced even when no adapter exists
                        // yet.
                        ArrayList items = presenter.buildSettingsItems(presenter.strings);
                        presenter.settingsItems = items;
                        // Only an existing adapter is refreshed. It receives the rebuilt items and
                        // the stored selectedPosition before notifyDataSetChanged, so focus stays
                        // on the same row index.
                        if (presenter.adapter != null) {
                            presenter.adapter.items = items;
                            presenter.adapter.selectedPosition = presenter.selectedPosition;
                            presenter.adapter.notifyDataSetChanged();
                        }
                    } else if (label.equalsIgnoreCase(presenter.strings.getHide_live()) || label.equalsIgnoreCase(presenter.strings.getShow_live())) {
                        // hidden is true only for the hide-live label. refreshMenu runs after
                        // apply, so it sees the flag in memory; the settings list and adapter are
                        // then rebuilt the same way as for the clock.
                        boolean hidden = label.equalsIgnoreCase(presenter.strings.getHide_live());
                        rendaNor.app4k.base.helper.AppUtils helper = presenter.prefs;
                        android.content.SharedPreferences.Editor editor = ((SharedPreferences) helper.preferences).edit();
                        editor.putBoolean(MagicBox.decode("ScKit-660853ecc51e8f13661fbb1f929196df", "ScKit-39bd4c67b858809e"), hidden);
                        editor.apply();
                        presenter.activity.refreshMenu();
                        ArrayList items = presenter.buildSettingsItems(presenter.strings);
                        presenter.settingsItems = items;
                        if (presenter.adapter != null) {
                            presenter.adapter.items = items;
                            presenter.adapter.selectedPosition = presenter.selectedPosition;
                            presenter.adapter.notifyDataSetChanged();
                        }
                    } else if (label.equalsIgnoreCase(presenter.strings.getHide_movies()) || label.equalsIgnoreCase(presenter.strings.getShow_movies())) {
                        // Same pattern for movies: the hide label stores true, the show label
                        // false, and then the menu and settings list are refreshed.
                        boolean hidden = label.equalsIgnoreCase(presenter.strings.getHide_movies());
                        rendaNor.app4k.base.helper.AppUtils helper = presenter.prefs;
                        android.content.SharedPreferences.Editor editor = ((SharedPreferences) helper.preferences).edit();
                        editor.putBoolean(MagicBox.decode("ScKit-17270d497eea7c5497f606ead84e243c", "ScKit-39bd4c67b858809e"), hidden);
                        editor.apply();
                        presenter.activity.refreshMenu();
                        ArrayList items = presenter.buildSettingsItems(presenter.strings);
                        presenter.settingsItems = items;
                        if (presenter.adapter != null) {
                            presenter.adapter.items = items;
                            presenter.adapter.selectedPosition = presenter.selectedPosition;
                            presenter.adapter.notifyDataSetChanged();
                        }
                    } else if (label.equalsIgnoreCase(presenter.strings.getHide_series()) || label.equalsIgnoreCase(presenter.strings.getShow_series())) {
                        // Same pattern for series, using its own runtime-decoded key.
                        boolean hidden = label.equalsIgnoreCase(presenter.strings.getHide_series());
                        rendaNor.app4k.base.helper.AppUtils helper = presenter.prefs;
                        android.content.SharedPreferences.Editor editor = ((SharedPreferences) helper.preferences).edit();
                        editor.putBoolean(MagicBox.decode("ScKit-82059efc4d8335e8d34470893991d08a", "ScKit-39bd4c67b858809e"), hidden);
                        editor.apply();
                        presenter.activity.refreshMenu();
                        ArrayList items = presenter.buildSettingsItems(presenter.strings);
                        presenter.settingsItems = items;
                        if (presenter.adapter != null) {
                            presenter.adapter.items = items;
                            presenter.adapter.selectedPosition = presenter.selectedPosition;
                            presenter.adapter.notifyDataSetChanged();
                        }
                    }
                }
                else {
                // On focus, returning to the menu is allowed on even positions and blocked on odd
                // ones. For example, positions 0 and 2 set canReturnToMenu true, and 1 and 3 set
                // it false.
                presenter.activity.canReturnToMenu = pos % 2 != 0 ? false : true;
                }
                return null;}
            // Releases a Mutex. The owner slot is cleared through ownerUpdater first, and unlock
            // is then called with a null owner; the row arguments are not read.
            case 7: {Mutex task = (Mutex)target;
                Mutex.ownerUpdater.set(task, null);
                task.unlock(null);
                return unit;}
            // Releases the Semaphore that target holds; item, position and clicked are not read.
            case 8: {Semaphore handle = (Semaphore)target;
                handle.release();
                return unit;}
            // Main menu: position carries the ChannelItem and clicked the click flag, item is not
            // read, and all of the work is done by MainActivity.onMenuItemSelected.
            case 9: {MainActivity activity = (MainActivity)target;
                MainActivity.onMenuItemSelected(activity, (ChannelItem)position, (Boolean)clicked);
                return null;}
            // Series category row: only position and clicked are read, and item is ignored.
            case 10: {SeriesFragment fragment = (SeriesFragment)target;
                Integer pos = (Integer)position;
                boolean isClick = (Boolean)clicked;
                if (isClick) {
                    // categoryIndex changes only when a different category is clicked. It is set
                    // before loadCategorySeries, so a repeat click on the same row while loading
                    // is ignored.
                    if (fragment.categoryIndex != pos.intValue()) {
                        fragment.categoryIndex = pos;
                        fragment.loadCategorySeries(new callbacks.CompletionAction(10, fragment));
                    }
                } else {
                    // On focus, categoryPosition and selectedPositions[0] record the row,
                    // seriesPosition returns to 0, and returning to the menu is allowed.
                    fragment.categoryPosition = pos;
                    int[] positions = fragment.selectedPositions;
                    positions[0] = pos;
                    fragment.seriesPosition = 0;
             fragment.mainActivity.canReturnToMenu = true;
                }
                return null;}
            // Any kind without its own case lands here, and target must then be a
            // SeriesPlayerActivity; position is the episode row and clicked the click flag.
            default: {SeriesPlayerActivity player = (SeriesPlayerActivity)target;
                Integer pos = (Integer)position;
                boolean isClick = (Boolean)clicked;
                if (isClick) {
                    // Clicking the episode that is already playing is ignored. For any other
                    // episode, playback stops before episodePosition changes, then the new episode
                    // starts and the list is hidden.
                    if (player.episodePosition != pos.intValue()) {
                        player.releasePlayer();
                        player.episodePosition = pos;
                        player.playEpisode(player.episodePosition);
                        player.hideEpisodeList();
                    }
                } else {
                    // Focus records focusedEpisode, removes any pending countdownRunnable post
                    // from the handler and then calls scheduleControlsHide. Each focus change
                    // therefore restarts that timing instead of letting an earlier post run.
                    player.focusedEpisode = pos;
                    player.handler.removeCallbacks(player.countdownRunnable);
                    player.scheduleControlsHide();
                }
                return null;}
        }
    }
    /**
     * What the series player's episode rows call: a click (true) or a focus (false) on the episode
     * at position; the default kind plays it.
     */
    public final Object onItemSelected(Object item, int position, boolean clicked) {
        // position and clicked are boxed to Integer and Boolean here, which are the types every
        // branch of invoke casts them back to.
        return invoke(item, position, clicked);
    }

    /**
     * Builds a handler fixed to kind 7 around the given mutex, so invoking it releases that mutex.
     */
    public ActionHandler(Mutex task, LockWaiter waiter) {
        kind = 7;
        target = task;
    }
}
