/*
 * Lets the user choose which live, VOD or series categories to hide, picked by type 0, 1 or 2.
 * onCreateView takes the stored category list past a fixed offset and builds parallel name, id and
 * checked arrays from it and the stored hidden ids, then shows them in a list. onClick toggles
 * select-all. On OK it hands the hidden ids to NativeBridge2, saves them as JSON under an
 * account-scoped key and posts a "hide_categories" fragment result to the callback's owner before
 * dismissing. The caller sets context, type and callback before the view is created.
 */
package actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.adapters.CastAdapter;
import common.ViewCallback;
import app.settings.OwnerIndex;
import shadeed.xplayer.R;
import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.WordModels;

public class GroupsDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    public Context context;
    /**
     * Supplies the fragment whose parent fragment manager receives the result, and the index sent
     * back as "type".
     */
    public OwnerIndex callback;
    public int type;
    public Button okButton;
    public CastAdapter adapter;
    public Button cancelButton;
    public Button selectAllButton;
    public AppUtils prefs;
    public RecyclerView listView;
    public TextView headerText;
    public String[] names;
    public boolean[] checked;
    public List categories;
    /**
     * Ids of the hidden categories. onCreateView replaces this list with the stored one, and the
     * select-all button edits it in place.
     */
    public List selected = new ArrayList();
    public String[] ids;
    public WordModels words = new WordModels();
    /**
     * Number of leading categories left out of the list; index i in names, ids and checked is
     * index i + offset in the full stored list.
     */
    public int offset = 0;

    @Override // androidx.fragment.app.DialogFragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override // androidx.fragment.app.DialogFragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hide_categories, container, false);
        this.headerText = view.findViewById(R.id.txt_header);
        this.listView = view.findViewById(R.id.recyclerGroups);
        this.okButton = view.findViewById(R.id.btn_ok);
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.selectAllButton = view.findViewById(R.id.btn_all);
        this.okButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.selectAllButton.setOnClickListener(this);
        // Needs the context field set before the view is created; the stored categories and hidden
        // ids all come through this AppUtils.
        this.prefs = new AppUtils(this.context, 0);
        this.words = AppHelper.getWords(this.context);
        this.headerText.setText(this.words.getSelect_categories_you_want_to_hide());
        this.okButton.setText(this.words.getOk());
        this.selectAllButton.setText(this.words.getSelect_all());
        this.cancelButton.setText(this.words.getCancel());
        int type = this.type;
        // The leading entries before the offset are not offered for hiding.
        if (type == 0) {
            this.offset = MyApp.fixedLiveCategoryCount;
            List allCategories = this.prefs.getLiveCategories();
            // subList is a view of the stored list, not a copy, and needs offset <= size. With 10
            // live categories and an offset of 2, rows 0 to 7 show stored entries 2 to 9.
            this.categories = allCategories.subList(this.offset, allCategories.size());
            this.selected = this.prefs.getHiddenLiveCategories();
        } else if (type == 1) {
            this.offset = MyApp.fixedCategoryCount;
            List allCategories = this.prefs.getVodCategories();
            this.categories = allCategories.subList(this.offset, allCategories.size());
            this.selected = this.prefs.getHiddenVodCategories();
        } else if (type == 2) {
            this.offset = MyApp.fixedCategoryCount;
            List allCategories = this.prefs.getSeriesCategories();
            this.categories = allCategories.subList(this.offset, allCategories.size());
            this.selected = this.prefs.getHiddenSeriesCategories();
        }
        // type must be 0, 1 or 2 by now, since categories is set only in those branches.
        this.names = new String[this.categories.size()];
        this.ids = new String[this.categories.size()];
        this.checked = new boolean[this.names.length];
        for (int i = 0; i < this.categories.size(); i++) {
            CategoryModel categoryModel = (CategoryModel) this.categories.get(i);
            this.names[i] = categoryModel.getName();
            this.ids[i] = categoryModel.getId();
            // A row starts checked when its id is already among the stored hidden ids.
            this.checked[i] = this.selected.contains(categoryModel.getId());
        }
        this.adapter = new CastAdapter(this.names, this.checked, new ViewCallback(5, this));
        this.listView.setLayoutManager(new LinearLayoutManager(this.listView.getContext(), LinearLayoutManager.VERTICAL, false));
        this.listView.setAdapter(this.adapter);
        getDialog().setOnKeyListener(new FocusKeyListener(this, 6));
        return view;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_all) {
            // Selects all unless every id of this list is already selected; ids already selected
            // are not appended again.
            if (!this.selected.containsAll(Arrays.asList(this.ids))) {
                this.adapter.setAllChecked(true);
                this.selected.removeAll(Arrays.asList(this.ids));
                this.selected.addAll(Arrays.asList(this.ids));
                return;
            }
            // Second press when every id is already selected: unchecks all rows and replaces
            // selected with a new empty list, so OK would then save no hidden ids for this type.
            this.adapter.setAllChecked(false);
            this.selected = new ArrayList();
        } else if (view.getId() == R.id.btn_ok) {
            int type = this.type;
            if (type == 0) {
                // Hands the new selection to NativeBridge2 first. It then writes it as a JSON
                // array under "invisible_live_categories" plus the account key, so each account
                // keeps its own list; apply() writes asynchronously.
                NativeBridge2.updateLiveCategories(this.selected, this.context, this.prefs);
                AppUtils helper = this.prefs;
                List hiddenIds = this.selected;
                SharedPreferences.Editor editor = ((SharedPreferences) helper.preferences).edit();
                editor.putString("invisible_live_categories" + helper.getAccountKey(), ((com.google.gson.Gson) helper.gson).toJson(hiddenIds));
                editor.apply();
            } else if (type == 1) {
                // Same steps as type 0, but the VOD and series updates take no context and use
                // their own preference keys.
                NativeBridge2.updateVodCategories(this.selected, this.prefs);
                AppUtils helper = this.prefs;
                List hiddenIds = this.selected;
                SharedPreferences.Editor editor = ((SharedPreferences) helper.preferences).edit();
                editor.putString("invisible_vod_categories" + helper.getAccountKey(), ((com.google.gson.Gson) helper.gson).toJson(hiddenIds));
                editor.apply();
            } else if (type == 2) {
                NativeBridge2.updateSeriesCategories(this.selected, this.prefs);
                AppUtils helper = this.prefs;
                List hiddenIds = this.selected;
                SharedPreferences.Editor editor = ((SharedPreferences) helper.preferences).edit();
                editor.putString("invisible_series_categories" + helper.getAccountKey(), ((com.google.gson.Gson) helper.gson).toJson(hiddenIds));
                editor.apply();
            }
            OwnerIndex ownerIndex = this.callback;
            androidx.fragment.app.Fragment owner = ownerIndex.owner;
            int index = ownerIndex.index;
            Bundle bundle = new Bundle();
            // The bundle carries the callback's index, not this.type, plus a refresh flag, and is
            // handed over before dismiss().
            bundle.putInt("type", index);
            bundle.putBoolean("refresh", true);
            // Listeners registered for "hide_categories" on the owner's parent fragment manager
            // receive the bundle.
            owner.getParentFragmentManager().setFragmentResult("hide_categories", bundle);
            dismiss();
        } else if (view.getId() == R.id.btn_cancel) {
            // Cancel dismisses without saving, so the stored hidden ids stay as they were.
            dismiss();
        }
    }
}
