package actions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.ContentAdapter;
import listeners.LockListener;
import kotlin.Unit;
import functions.CatchupPresenter;
import callbacks.BooleanCallback;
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
 * One callback class for many call sites: kind picks the behaviour in invoke and target is the
 * object that behaviour acts on, cast to the type the chosen case expects. A wrong kind/target
 * pairing fails with a ClassCastException only when invoke runs.
 */
public final class ActionHandler implements CatchupPresenter {
    public final int kind;
    public final Object target;

    public ActionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The meaning of p0, p1 and p2 depends on kind. Most list cases receive (item, position,
     * isOkay), where isOkay true means the item was clicked and false means it only took focus.
     * Cases 1, 7 and 8 return Unit.INSTANCE and the rest return null.
     */
    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        int id = kind;
        Unit un = Unit.INSTANCE;
        Object o = target;
        switch (id) {
            case 0: {
                ConnectDialog cd = (ConnectDialog)o;
                Integer type = (Integer) p1;
                // The dialog is dismissed before the chosen action runs, so each branch below
                // opens its own dialog or screen without this one still showing.
                cd.dismiss();
                androidx.media3.common.h selection = cd.selection;
                PlaylistActivity pl = (PlaylistActivity) selection.o;
                int index = selection.n;
                AppInfoModel.UrlModel url = (AppInfoModel.UrlModel) selection.p;
                switch (type) {
                    case 0:
                        // Choosing the playlist that is already selected, on a screen set to
                        // finish on back, closes the screen instead of reconnecting the same
                        // playlist.
                        if (pl.finishOnBack && pl.currentIndex == index) {
                            pl.finish();
                            return null;
                        }
                        pl.currentIndex = index;
                        pl.connectPlaylist(url);

                        break;
                    case 1:
                        // Protected playlists cannot be edited, so only a toast is shown. The
                        // comparison needs getIs_protected to be non-null.
                        if (url.getIs_protected().equalsIgnoreCase("1")) {
                            Toast.makeText(pl, pl.strings.getPlaylist_protected(), Toast.LENGTH_SHORT).show();
                        } else {
                            pl.showEditDialog(index);
                        }
                        break;
                    case 2:
                        androidx.fragment.app.FragmentManager manager = pl.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = android.support.v4.media.session.a_2.B(manager, manager);
                        // Every dialog in this class follows the same pattern: look up the tag
                        // first, and if a fragment with that tag exists, pass it to the
                        // transaction helper instead of adding a second dialog. This keeps at most
                        // one dialog per tag when a key repeats or a click is doubled.
                        androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_delete");
                        if (existing != null) {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        } else {
                            DeleteDialog deleteDialog = DeleteDialog.newInstance(pl.strings.getDelete_playlist() + "?", pl.strings.getWant_delete_playlist(), pl.strings.getStr_yes(), pl.strings.getNo());
                            deleteDialog.listener = new DeleteListener(pl, deleteDialog, url);
                            deleteDialog.show(manager, "fragment_delete");
                        }
                        break;
                }
                return (Object) null;
            }

            // Forwards the throwable in p0 to the boolean callback. p0 may be null when there was
            // no error.
            case 1: {BooleanCallback cb = (BooleanCallback) o;
                Throwable e = (Throwable) p0;
                cb.invoke(e);
                return un;}
            case 2: {BaseLiveFragment bl = (BaseLiveFragment)o;
                CategoryModel cm = (CategoryModel)p0;
                Integer pos = (Integer)p1;
                boolean isOkay = (Boolean)p2;
                int[] selected = bl.selectedPositions;
                // Focus is tracked on every event, while the selection changes only on click, and
                // then only when a different category is clicked.
                bl.savedPositions[0] = pos;
                if (isOkay) {
                    if (selected[0] != pos.intValue()) {
                        // Categories fall into three paths. An ordinary category is selected
                        // directly. The special "lock_id" entry opens the locked-channels view,
                        // but only if some channels are locked. A category in the locked list must
                        // pass openLockedCategory instead of being selected directly.
                        if (!NativeBridge2.isCategoryLocked(bl.preferences, cm.getId(), cm.getName())
                                && !cm.getId().equalsIgnoreCase("lock_id")) {
                            bl.onCategorySelected(pos);
                        } else if (cm.getId().equalsIgnoreCase("lock_id")) {
                            if (!bl.preferences.getLockedChannels().isEmpty()) {
                                bl.showLockDialog(pos);
                            } else {
                                // With no locked channels, the lock entry is still marked as
                                // selected so that a repeated click on it is ignored.
                                selected[0] = pos;
                                Toast.makeText(bl.getContext(), bl.words.getStr_no_lock_channels(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            bl.showLockDialog(pos);
                        }
                    }
                } else {
                    bl.focusedGrid = 0;
                    ((MainActivity) bl.activity).canReturnToMenu = true;
                }
                return null;}
            case 3: {MovieInfoFragment mi = (MovieInfoFragment)o;
                CastModel cast = (CastModel)p0;
                boolean isOkay = (Boolean)p2;
                Integer p = (Integer)p1;
                if (isOkay) {
                    // Cast entries with an id of zero or less have no person record, so clicking
                    // them does nothing.
                    if (cast.getId() > 0) {
                        Intent intent = new Intent(mi.getContext(), MovieCreditActivity.class);
                        intent.putExtra("person_id", cast.getId());
                        intent.putExtra("name", mi.movie.getName());
                        mi.launcher.launch(intent);
                    }
                } else {
                    Marker m = mi.host;
                    ((MainActivity) m).canReturnToMenu = p.intValue() == 0;
                }
                return null;}
            case 4: {MoviesFragment mf = (MoviesFragment)o;
                CategoryModel cm = (CategoryModel)p0;
                Integer pp = (Integer)p1;
                boolean isOkay = (Boolean)p2;
                mf.categoryPosition = pp;
                if (isOkay) {
                    if (mf.selectedCategory != pp.intValue() ) {
                        // A locked movie category does not load on click. It opens the
                        // parent-password LockDialog, and the LockListener carries the position
                        // so the category can be selected after the password succeeds.
                        if (NativeBridge2.cachedItems.contains(cm.getId())) {
                            int intValue = pp;
                            androidx.fragment.app.FragmentManager manager = mf.getChildFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = android.support.v4.media.session.a_2.l(manager, manager);
                            androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_lock");
                            if (existing != null) {
                                io.realm.internal.t_2.h(transaction, existing, null, false);
                            } else {
                                LockPasscodeFragment lockDialog = LockPasscodeFragment.newInstance(mf.helper.getParentalPassword());
                                lockDialog.callback = new LockListener(intValue, 6, mf);
                                lockDialog.show(manager, "fragment_lock");
                            }
                        } else {
                            // The selection is updated before loadMovies runs, so the loader and
                            // the later focus handling see the new category.
                            mf.selectedCategory = pp;
                            mf.loadMovies(new androidx.activity.d_2(4, mf));
                        }
                    }
                } else {
                    // On focus, the focused index is kept in the shared one-element array and the
                    // item position restarts at 0 for the new category.
                    int[] arr = mf.savedPositions;
                    arr[0] = pp;
                    mf.moviePosition = 0;
                    // The activity is reached only while the fragment is still attached, which is
                    // when getActivity() is non-null.
                    if (mf.getActivity() != null) {
                        mf.activity.canReturnToMenu = true;
                    }
                }
                return null;}
            case 5: {PlaylistActivity pl = (PlaylistActivity)o;
                AppInfoModel.UrlModel url = (AppInfoModel.UrlModel)p0;
                Integer ind = (Integer)p1;
                boolean isOkay = (Boolean)p2;
                if (isOkay) {
                    // A null item stands for the "add playlist" row, so the edit dialog opens with
                    // -1, meaning a new entry.
                    if (url == null) {
                        pl.showEditDialog(-1);
                    } else {
                        pl.selectedUrl = url;
                        // A playlist with id "0" connects at once. Any other playlist first opens
                        // ConnectDialog, whose selection holds (activity, position, url). Case 0
                        // then handles the dialog's answer using those same three values.
                        if (pl.selectedUrl.getId().equalsIgnoreCase("0")) { pl.connectPlaylist(pl.selectedUrl);
                        } else { AppInfoModel.UrlModel url_ = pl.selectedUrl;
                            int intValue = ind;
                            androidx.fragment.app.FragmentManager manager = pl.getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = android.support.v4.media.session.a_2.B(manager, manager);
                            androidx.fragment.app.Fragment existing = manager.findFragmentByTag("fragment_connect");
                            if (existing != null) {
                                io.realm.internal.t_2.h(transaction, existing, null, false);
                            } else {
                                String name = url_.getName();
                                ConnectDialog connectDialog = new ConnectDialog();
                                connectDialog.context = pl;
                                connectDialog.portalName = name;
                                connectDialog.selection = new androidx.media3.common.h(pl, intValue, url_);
                                connectDialog.show(manager, "fragment_connect");
                            }
                        }
                    }
                } else {
                    pl.focusedIndex = ind;
                }
                return null;}
            case 6: {MainPresenter mp = (MainPresenter)o;
                LabeledIndex idx = (LabeledIndex)p0;
                Integer pos = (Integer)p1;
                boolean isOkay = (Boolean)p2;
                // The position is saved before the branch so that settings rebuilt later can
                // restore the highlighted row.
                mp.selectedPosition = pos;
                if (isOkay) {
                    // Setting rows are told apart by their label text, compared with the current
                    // localized strings. A label that matches none of them does nothing, and
                    // renaming a string resource changes which branch runs.
                    String txt = idx.label;
                    if (txt.equals(mp.strings.getAdd_playlist())) {
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = android.support.v4.media.session.a_2.l(m, m);
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_add");
                        if (existing != null) {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        } else {
                            AddPlaylistDialog addDialog = new AddPlaylistDialog();
                            addDialog.context = mp.getContext();
                            addDialog.listener = new TaggedWrapper(11, mp);
                            addDialog.editIndex = -1;
                            mp.addPlaylistDialog = addDialog;
                            mp.addPlaylistDialog.show(m, "fragment_add");
                        }
                    } else if (txt.equals(mp.strings.getParent_control())) {
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = android.support.v4.media.session.a_2.l(m, m);
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_parent");
                        if (existing != null) {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        } else {
                            ParentControlDialog parentControlDialog = new ParentControlDialog();
                            parentControlDialog.show(m, "fragment_parent");
                        }
                    } else if (txt.equals(mp.strings.getChange_playlist())) {
                        Intent cp = new Intent(mp.getContext(), PlaylistActivity.class);
                        cp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        cp.putExtra(StringCipher.decode("ScKit-565c37d4526611e630e432e3efe4bf0e", "ScKit-8854717fcce9ebfe"), true);
                        mp.startActivity(cp);
                    } else if (txt.equals(mp.strings.getChange_language())) {
                        // The saved language code is looked up in the stored language list to
                        // preselect it in the dialog.
                        int indx = -1;
                        rendaNor.app4k.base.helper.AppUtils tmp = new rendaNor.app4k.base.helper.AppUtils(mp.getContext(), 0);
                        String lang = tmp.getLanguage();
                        List<LanguageModel> lst = tmp.getLanguages();
                        for (int i = 0; i < lst.size(); i++) {
                            LanguageModel item = lst.get(i);
                            if (lang.equalsIgnoreCase(item.getCode())) {
                                indx = i;
                                break;
                            }
                        }
                        // Current language not in the list: fall back to English if available
                        if (indx == -1) {
                            indx = 0;
                            for (int i = 0; i < lst.size(); i++) {
                                LanguageModel item = lst.get(i);
                                if ("en".equalsIgnoreCase(item.getCode())) { tmp.setLanguage("en"); indx = i; break; }
                            }
                        }
                        // The dialog lists mp.prefs.getLanguages(), while the index above came
                        // from a separate PreferenceHelper. The index only lines up if both return
                        // the same list order.
                        List<LanguageModel> lang_ = mp.prefs.getLanguages();
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = android.support.v4.media.session.a_2.l(m, m);
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_language");
                        if (existing != null) {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        } else {
                            Integer ix = indx;
                            LanguageDialog languageDialog = new LanguageDialog();
                            languageDialog.context = mp.getContext();
                            languageDialog.languages = lang_;
                            languageDialog.selectedIndex = ix;
                            languageDialog.langHolder = new androidx.media3.exoplayer.source.o_2(mp, 7, lang_);
                            languageDialog.show(m, "fragment_language");
                        }
                    } else if (txt.equals(mp.strings.getChangeLayout())) {
                        rendaNor.app4k.base.helper.AppUtils helper = mp.prefs;
                        int layout = 0;
                        try {
                            // The boolean is_grid maps to option 1, grid, and otherwise to option
                            // 0, list. That matches the order of the values list below. If reading
                            // the preference fails, list is used.
                            layout = ((SharedPreferences) helper.preferences).getBoolean("is_grid", false) ? 1 : 0;
                        } catch (Exception e) {}
                        ArrayList<String> values = new ArrayList<>();
                        values.add(mp.strings.getList_layout());
                        values.add(mp.strings.getGrid_layout());
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = m.beginTransaction();
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_layout");
                        if (existing != null) {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        } else {
                            SelectionDialog selectionDialog = SelectionDialog.newInstance(mp.getContext(), values, layout, mp.strings.getChangeLayout(), new SettingsOptionListener(mp, 0));
                            selectionDialog.show(m, "fragment_layout");
                        }
                    } else if (txt.equals(mp.strings.getHide_live_category())) {
                        mp.showHideCategoryDialog(0);
                    } else if (txt.equals(mp.strings.getHide_vod_category())) {
                        mp.showHideCategoryDialog(1);
                    } else if (txt.equals(mp.strings.getHide_series_category())) {
                        mp.showHideCategoryDialog(2);
                    } else if (txt.equals(mp.strings.getClear_history_channels())) {
                        if (rendaNor.app4k.base.helper.AppUtils.getInstance(mp.getContext()).getRecentChannels().isEmpty()) {
                            Toast.makeText(mp.getContext(), mp.strings.getNo_recently_channels(), Toast.LENGTH_SHORT).show();
                        } else { mp.confirmClearHistory(0); }
                    } else if (txt.equals(mp.strings.getClear_history_movies())) {
                        if (mp.prefs.getResumeMovies().isEmpty()) {
                            Toast.makeText(mp.getContext(), mp.strings.getNo_recently_movies(), Toast.LENGTH_SHORT).show();
                        } else { mp.confirmClearHistory(1); }
                    } else if (txt.equals(mp.strings.getClear_history_series())) {
                        if (mp.prefs.getResumeSeries().isEmpty()) {
                            Toast.makeText(mp.getContext(), mp.strings.getNo_recently_series(), Toast.LENGTH_SHORT).show();
                        } else { mp.confirmClearHistory(2); }
                    } else if (txt.equals(mp.strings.getLive_sort())) {
                        // The stored live sort value is used directly as the option index: 0 is
                        // default, 1 is A–Z and 2 is Z–A.
                        int layout = mp.prefs.getLiveSort();
                        ArrayList<String> values = new ArrayList<>();
                        values.add(mp.strings.getStringDefault());
                        values.add(mp.strings.getSort_a_z());
                        values.add(mp.strings.getSort_z_a());
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = m.beginTransaction();
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_live_sort");
                        if (existing != null) {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        } else {
                            SelectionDialog selectionDialog = SelectionDialog.newInstance(mp.getContext(), values, layout, mp.strings.getLive_sort(), new SettingsOptionListener(mp, 8));
                            selectionDialog.show(m, "fragment_live_sort");
                        }
                    } else if (txt.equals(mp.strings.getFavoriteLiveChannelsSort())) {
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = android.support.v4.media.session.a_2.l(m, m);
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_custom_sort_category");
                        if (existing != null) {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        } else {
                            CustomSortFragment sortDialog = new CustomSortFragment();
                            sortDialog.context = mp.getContext();
                            sortDialog.refreshListener = new SettingsOptionListener(mp, 3);
                            sortDialog.show(m, "fragment_custom_sort_category");
                        }
                    } else if (txt.equals(mp.strings.getLiveCategorySort())) {
                        mp.showCategorySortDialog(0);
                    } else if (txt.equals(mp.strings.getVodCategorySort())) {
                        mp.showCategorySortDialog(1);
                    } else if (txt.equals(mp.strings.getSeriesCategorySort())) {
                        mp.showCategorySortDialog(2);
                    } else if (txt.equals(mp.strings.getLive_stream_format())) {
                        rendaNor.app4k.base.helper.AppUtils helper = mp.prefs;
                        String fmt;
                        try {
                            fmt = ((SharedPreferences) helper.preferences).getString("live_stream_format", "");
                            // A missing or empty format, or a read error, counts as "ts". Any
                            // other stored value selects option 1, HLS.
                            if (fmt == null || fmt.isEmpty()) {
                                fmt = "ts";
                            }
                        } catch (Exception e) {
                            fmt = "ts";
                        }
                        int defaultSelected = fmt.equalsIgnoreCase("ts") ? 0 : 1;
                        ArrayList<String> dtypes = new ArrayList<>();
                        dtypes.add("MPEG(ts)");
                        dtypes.add("HLS(m3u8)");
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = android.support.v4.media.session.a_2.l(m, m);
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_live_format");
                        if (existing != null) {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        } else {
                            SelectionDialog selectionDialog = SelectionDialog.newInstance(mp.getContext(), dtypes, defaultSelected, mp.strings.getLive_stream_format(), new SettingsOptionListener(mp, 2));
                            selectionDialog.show(m, "fragment_live_format");
                        }
                    } else if (txt.equals(mp.strings.getAllow_protocol())) {
                        // Option order is deny, then allow, so allowed maps to index 1.
                        int selected = mp.prefs.isProtocolAllowed() ? 1 : 0;
                        ArrayList<String> vlist = new ArrayList<>();
                        vlist.add(mp.strings.getDeny());
                        vlist.add(mp.strings.getAllow_protocol());
                androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                            androidx.fragment.app.FragmentTransaction transaction = m.beginTransaction();
                            // This dialog is tagged "fragment_select_player" rather than a tag of
                            // its own, so it shares the one-instance check with any other dialog
                            // that uses that tag.
                            androidx.fragment.app.Fragment frag_sel = m.findFragmentByTag("fragment_select_player");
                            if (frag_sel == null) {
                                OptionDialog optionDialog = new OptionDialog();
                                optionDialog.context = mp.getContext();
                                optionDialog.options = vlist;
                                optionDialog.selectedIndex = selected;
                                optionDialog.listener = new SettingsOptionListener(mp, 1);
                                optionDialog.title = mp.strings.getAllow_protocol();
                                optionDialog.show(m, "fragment_select_player");
                            } else {
                                io.realm.internal.t_2.h(transaction, frag_sel, null, false);
                            }
                    } else if (txt.equals(mp.strings.getExternal_player())) {
                        // The stored value is used as the index into default, VLC and MX. It must
                        // stay within 0..2 for the preselection to point at a row.
                        int pt = mp.prefs.getPlayerType();
                        ArrayList<String> plist = new ArrayList<>();
                        plist.add(mp.strings.getStringDefault());
                        plist.add(mp.strings.getVlc_player());
                        plist.add(mp.strings.getMx_player());
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = m.beginTransaction();
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_external_player");
                        if (existing == null) {
                            OptionDialog optionDialog = new OptionDialog();
                            optionDialog.context = mp.getContext();
                            optionDialog.options = plist;
                            optionDialog.selectedIndex = pt;
                            optionDialog.listener = new SettingsOptionListener(mp, 11);
                            optionDialog.title = mp.strings.getExternal_player();
                            optionDialog.show(m, "fragment_external_player");
                        } else {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        }
                    } else if (txt.equals(mp.strings.getAutomatic())) {
                        // The stored mode is used as the index into the four intervals, in the
                        // order listed: every time, every day, every 2 days, every hour.
                        int pt = mp.prefs.getAutoUpdateMode();
                        ArrayList<String> plist = new ArrayList<>();
                        plist.add(mp.strings.getAuto_update_everytime());
                        plist.add(mp.strings.getAuto_update_everyday());
                        plist.add(mp.strings.getAuto_update_2day());
                        plist.add(mp.strings.getAuto_update_every_hour());
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = m.beginTransaction();
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_automation");
                        if (existing == null) {
                            OptionDialog optionDialog = new OptionDialog();
                            optionDialog.context = mp.getContext();
                            optionDialog.options = plist;
                            optionDialog.selectedIndex = pt;
                            optionDialog.listener = new SettingsOptionListener(mp, 7);
                            optionDialog.title = mp.strings.getAutomatic();
                            optionDialog.show(m, "fragment_automation");
                        } else {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        }
                    } else if (txt.equals(mp.strings.getTime_format())) {
                        int indxs = 0;
                        // Index 0 is the 12-hour format and 1 is the 24-hour format. 0 is the
                        // default when the key is unset.
                        indxs = ((SharedPreferences) mp.prefs.preferences).getInt(MagicBox.decode("ScKit-b977bf451db4af84a37c375d8ee23a32", "ScKit-171f02807c24ae1f"), 0);
                        ArrayList<String> values = new ArrayList<>();
                        values.add(mp.strings.get_12_hour_format());
                        values.add(mp.strings.get_24_hour_format());
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = m.beginTransaction();
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_time_format");
                        if (existing != null) {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        } else {
                            SelectionDialog selectionDialog = SelectionDialog.newInstance(mp.getContext(), values, indxs, mp.strings.getTime_format(), new SettingsOptionListener(mp, 5));
                            selectionDialog.show(m, "fragment_time_format");
                        }
                    } else if (txt.equals(mp.strings.getSubtitle_settings())) {
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = android.support.v4.media.session.a_2.l(m, m);
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_subtitle_setting");
                        if (existing != null) {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        } else {
                            SubtitleDialog subtitleDialog = new SubtitleDialog();
                            subtitleDialog.context = mp.getContext();
                            subtitleDialog.settingsSupplier = new ArraySupplier();
                            subtitleDialog.show(m, "fragment_subtitle_setting");
                        }
                    } else if (txt.equals(mp.strings.getSelect_device_type())) {
                        // A TV device preselects "TV", index 0, and any other device preselects
                        // "Mobile", index 1. On Amazon devices "Mobile" is not listed, so index 1
                        // would point past the list when such a device is not detected as a TV.
                        int config = !AppHelper.isTvDevice(mp.getContext()) ? 1 : 0;
                        ArrayList<String> plist = new ArrayList<>();
                        plist.add("TV");
                        if (!AppUtils.isAmazonDevice()) {
                            plist.add("Mobile");
                        }
                    androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = android.support.v4.media.session.a_2.l(m, m);
                        androidx.fragment.app.Fragment frag_sel = m.findFragmentByTag("fragment_device_type");
                        if (frag_sel == null) {
                            SelectionDialog selectionDialog = SelectionDialog.newInstance(mp.getContext(), plist, config, mp.strings.getSelect_device_type(), new SettingsOptionListener(mp, 6));
                            selectionDialog.show(m, "fragment_device_type");
                        } else {
                            io.realm.internal.t_2.h(transaction, frag_sel, null, false);
                        }
                    } else if (txt.equals(mp.strings.getUpdate_now())) {
                        MyApp.get(mp.getContext());
                        // The version check below runs on this thread, so the thread policy is
                        // relaxed before calling it.
                        MyApp.allowAllThreadPolicy();
                        MyApp.get(mp.getContext()).loadVersionName();
                        String title = mp.strings.getUpdate();
                        String body = "";
                        String yes_text = "";
                        String no = "";
                        boolean enabled = false;
                        // The update and no-update outcomes share one UpdateDialog. Only
                        // showUpdate and the button texts differ.
                        if (AppUtils.isUpdateAvailable(mp.latestVersion)) {
                            body =  mp.strings.getNew_software_update_available();
                            yes_text = mp.strings.getUpdate_now();
                            no = mp.strings.getCancel();
                            enabled = true;
                        } else {
                            body = mp.strings.getApp_is_up_to_date();
                            yes_text = mp.strings.getOk();
                            no = mp.strings.getCancel();
                            enabled = false;
                        }
                        androidx.fragment.app.FragmentManager m = mp.getChildFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = android.support.v4.media.session.a_2.l(m, m);
                        androidx.fragment.app.Fragment existing = m.findFragmentByTag("fragment_update");
                        if (existing != null) {
                            io.realm.internal.t_2.h(transaction, existing, null, false);
                        } else {
                            String title_ = title;
                            Boolean enabled_ = enabled;
                            String body_ = body;
                            String yes_text_ = yes_text;
                            String no_ = no;
                            UpdateDialog updateDialog = new UpdateDialog();
                            updateDialog.headerText = title_;
                            updateDialog.descriptionText = body_;
                            updateDialog.canDownload = enabled_;
                            updateDialog.okText = yes_text_;
                            updateDialog.cancelText = no_;
                            updateDialog.presenterHost = new SettingsOptionListener(mp, 10);
                            updateDialog.show(m, "fragment_update");
                        }
                    } else if (txt.equals(mp.strings.getRate_us())) {
                        String appPackageName = mp.getActivity().getPackageName();
                        // The Play Store app is tried first. If starting the market intent throws,
                        // for example when no store app can handle it, the web page for the same
                        // package opens instead.
                        try {
                            mp.startActivity(new Intent("android.intent.action.VIEW", android.net.Uri.parse("market://details?id=" + appPackageName)).setPackage("com.android.vending"));
                        } catch (Exception e) {
                            mp.startActivity(new Intent("android.intent.action.VIEW", android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    } else if (txt.equalsIgnoreCase(mp.strings.getHomeVod())) {
                        mp.setHomeSection(1);
                    } else if (txt.equalsIgnoreCase(mp.strings.getHomeSeries())) {
                        mp.setHomeSection(2);
                    } else if (txt.equals(mp.strings.getShow_clock()) || txt.equals(mp.strings.getHide_clock())) {
                        boolean cl = txt.equals(mp.strings.getShow_clock());
                        rendaNor.app4k.base.helper.AppUtils helper = mp.prefs;
                        android.content.SharedPreferences.Editor ed = ((SharedPreferences) helper.preferences).edit();
                        ed.putBoolean(MagicBox.decode("ScKit-d48fe606519b49d839557d8c3746a856", "ScKit-171f02807c24ae1f"), cl);
                        // apply() writes in the background, but the in-memory value changes right
                        // away, so the clock refresh below already sees it.
                        ed.apply();
                        mp.activity.updateClockVisibility();
                        // The item labels change with the toggled state, so the list is rebuilt
                        // and the adapter is notified with the saved selected position.
                        ArrayList hashA = mp.buildSettingsItems(mp.strings);
                        mp.settingsItems = hashA;
                        if (mp.adapter != null) {
                            mp.adapter.items = hashA;
                            mp.adapter.selectedPosition = mp.selectedPosition;
                            mp.adapter.notifyDataSetChanged();
                        }
                    } else if (txt.equalsIgnoreCase(mp.strings.getHide_live()) || txt.equalsIgnoreCase(mp.strings.getShow_live())) {
                        // For these toggles a "hide" label stores true. The menu is refreshed
                        // before the settings list is rebuilt.
                        boolean cl_ = txt.equalsIgnoreCase(mp.strings.getHide_live());
                        rendaNor.app4k.base.helper.AppUtils helper = mp.prefs;
                        android.content.SharedPreferences.Editor editor = ((SharedPreferences) helper.preferences).edit();
                        editor.putBoolean(MagicBox.decode("ScKit-660853ecc51e8f13661fbb1f929196df", "ScKit-39bd4c67b858809e"), cl_);
                        editor.apply();
                        mp.activity.refreshMenu();
                        ArrayList hashA = mp.buildSettingsItems(mp.strings);
                        mp.settingsItems = hashA;
                        if (mp.adapter != null) {
                            mp.adapter.items = hashA;
                            mp.adapter.selectedPosition = mp.selectedPosition;
                            mp.adapter.notifyDataSetChanged();
                        }
                    } else if (txt.equalsIgnoreCase(mp.strings.getHide_movies()) || txt.equalsIgnoreCase(mp.strings.getShow_movies())) {
                        boolean cl_ = txt.equalsIgnoreCase(mp.strings.getHide_movies());
                        rendaNor.app4k.base.helper.AppUtils helper = mp.prefs;
                        android.content.SharedPreferences.Editor editor = ((SharedPreferences) helper.preferences).edit();
                        editor.putBoolean(MagicBox.decode("ScKit-17270d497eea7c5497f606ead84e243c", "ScKit-39bd4c67b858809e"), cl_);
                        editor.apply();
                        mp.activity.refreshMenu();
                        ArrayList hashA = mp.buildSettingsItems(mp.strings);
                        mp.settingsItems = hashA;
                        if (mp.adapter != null) {
                            mp.adapter.items = hashA;
                            mp.adapter.selectedPosition = mp.selectedPosition;
                            mp.adapter.notifyDataSetChanged();
                        }
                    } else if (txt.equalsIgnoreCase(mp.strings.getHide_series()) || txt.equalsIgnoreCase(mp.strings.getShow_series())) {
                        boolean cl_ = txt.equalsIgnoreCase(mp.strings.getHide_series());
                        rendaNor.app4k.base.helper.AppUtils helper = mp.prefs;
                        android.content.SharedPreferences.Editor editor = ((SharedPreferences) helper.preferences).edit();
                        editor.putBoolean(MagicBox.decode("ScKit-82059efc4d8335e8d34470893991d08a", "ScKit-39bd4c67b858809e"), cl_);
                        editor.apply();
                        mp.activity.refreshMenu();
                        ArrayList hashA = mp.buildSettingsItems(mp.strings);
                        mp.settingsItems = hashA;
                        if (mp.adapter != null) {
                            mp.adapter.items = hashA;
                            mp.adapter.selectedPosition = mp.selectedPosition;
                            mp.adapter.notifyDataSetChanged();
                        }
                    }
                }
                else {
                // Back to the menu is allowed only when focus is on an even position, so odd
                // positions block it.
                mp.activity.canReturnToMenu = pos % 2 != 0 ? false : true;
                }
                return null;}
            case 7: {Mutex jq = (Mutex)o;
                // The owner is cleared before unlock, so anything woken by the unlock already sees
                // no owner.
                Mutex.ownerUpdater.set(jq, null);
                jq.unlock(null);
                return un;}
            case 8: {Semaphore ld = (Semaphore)o;
                ld.release();
                return un;}
            case 9: {MainActivity ma = (MainActivity)o;
                MainActivity.onMenuItemSelected(ma, (ChannelItem)p1, (Boolean)p2);
                return null;}
            case 10: {SeriesFragment gf = (SeriesFragment)o;
                Integer pp = (Integer)p1;
                boolean isOkay = (Boolean)p2;
                if (isOkay) {
                    // Clicking the category that is already selected does not reload it. Only
                    // focus changes reset the item position.
                    if (gf.categoryIndex != pp.intValue()) {
                        gf.categoryIndex = pp;
                        gf.loadSeasons(new androidx.activity.d_2(10, gf));
                    }
                } else {
                    gf.categoryPosition = pp;
                    int[] indexes = gf.selectedPositions;
                    indexes[0] = pp;
                    gf.seriesPosition = 0;
             gf.mainActivity.canReturnToMenu = true;
                }
                return null;}
            default: {SeriesPlayerActivity xs = (SeriesPlayerActivity)o;
                Integer pp = (Integer)p1;
                boolean isOkay = (Boolean)p2;
                if (isOkay) {
                    // Clicking the episode that is already playing is ignored. For any other
                    // episode, playback stops before episodePosition changes, then the new episode
                    // starts and the list is hidden.
                    if (xs.episodePosition != pp.intValue()) {
                        xs.releasePlayer();
                        xs.episodePosition = pp;
                        xs.playEpisode(xs.episodePosition);
                        xs.hideEpisodeList();
                    }
                } else {
                    xs.focusedEpisode = pp;
                    // Any focus change inside the episode list restarts the auto-hide timer, so
                    // the list stays open while the user is browsing it.
                    xs.handler.removeCallbacks(xs.countdownRunnable);
                    xs.scheduleControlsHide();
                }
                return null;}
        }
    }
    /**
     * What the series player's episode rows call: a click (true) or a focus (false) on the episode
     * at position; the default kind plays it.
     */
    public final Object onItemSelected(Object item, int position, boolean clicked) {
        return invoke(item, position, clicked);
    }

    /**
     * This constructor always creates kind 7, the task-release callback. The waiter argument is
     * not stored.
     */
    public ActionHandler(Mutex task, LockWaiter extra) {
        kind = 7;
        target = task;
    }
}
