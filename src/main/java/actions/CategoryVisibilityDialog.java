/*
 * Shows a full-screen dialog that lists VOD or series categories with one marked as the home-page
 * category, and saves the choice per account when OK is pressed. The caller sets context,
 * categoryType (1 for VOD, 2 for series) and target before the view is created. onCreateView loads
 * the categories and the saved index from the preferences helper, builds parallel name, id and
 * flag arrays for CastAdapter, and installs FocusKeyListener kind 7 for D-pad moves. On OK the
 * index is written, a fragment result tells the owning screen to refresh, and the dialog closes.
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapters.CastAdapter;
import callbacks.CallbackAction;
import app.settings.OwnerIndex;
import shadeed.xplayer.R;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.WordModels;

public class CategoryVisibilityDialog extends DialogFragment implements View.OnClickListener {

    public String[] categoryNames;
    public String[] categoryIds;
    public TextView titleView;
    public RecyclerView groupsList;
    public Button okButton, cancelButton, allButton;
    public CastAdapter adapter;
    public Context context;
    /**
     * Position of the home category in categories; starts as the saved index and is what OK writes
     * back.
     */
    public int selectedIndex;
    /**
     * Supplies the fragment whose parent fragment manager receives the result, and the type number
     * sent with it.
     */
    public OwnerIndex target;
    /**
     * 1 selects VOD categories and preference keys, 2 selects series; no other value loads a list.
     */
    public int categoryType;
    public AppUtils prefsHelper;
    public boolean[] selectedFlags;
    public WordModels words = new WordModels();
    public List categories;


    @Override
    public final void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_ok) {
            // The account key is appended to the preference key, so each account keeps its own
            // home category; apply writes asynchronously.
            switch (categoryType) {
                case 1: {
                    SharedPreferences.Editor editor = ((SharedPreferences) prefsHelper.preferences).edit();
                    editor.putInt("home_vod_category" + prefsHelper.getAccountKey(), selectedIndex);
                    editor.apply();
                    break;
                }
                case 2: {
                    SharedPreferences.Editor editor = ((SharedPreferences) prefsHelper.preferences).edit();
                    editor.putInt("home_series_category" + prefsHelper.getAccountKey(), selectedIndex);
                    editor.apply();
                    break;
                }
            }
            OwnerIndex ownerIndex = target;
            Fragment owner = ownerIndex.owner;
            int type = ownerIndex.index;
            // Ask the owning screen to reload with the new home category
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putBoolean("refresh", true);
            // Listeners for hide_categories on the owner's parent fragment manager receive the
            // type and refresh=true, and then the dialog closes.
            owner.getParentFragmentManager().setFragmentResult("hide_categories", bundle);
            dismiss();
            return;
        }

        // Cancel closes without saving; clicks on any other view, including the hidden all button,
        // do nothing.
        if (id == R.id.btn_cancel) {
            dismiss();
            return;
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hide_categories, container, false);


        titleView = view.findViewById(R.id.txt_header);

        groupsList = view.findViewById(R.id.recyclerGroups);

        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        allButton = view.findViewById(R.id.btn_all);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        allButton.setOnClickListener(this);

        prefsHelper = new AppUtils(context, 0);

        words = AppHelper.getWords(context);

        titleView.setText(words.getSelect_category_you_want_to_show_in_home_page());

        okButton.setText(words.getOk());

        allButton.setVisibility(View.GONE);
        cancelButton.setText(words.getCancel());

        // categoryType must be 1 or 2, since only these branches assign categories, which is read
        // right after the switch.
        switch (categoryType) {
            case 1: {

                categories = new ArrayList<>();
                categories = prefsHelper.getVodCategories();
                selectedIndex = prefsHelper.getHomeVodCategoryIndex();
                break;
            }
            case 2: {
                categories = new ArrayList<>();
                categories = prefsHelper.getSeriesCategories();
                selectedIndex = prefsHelper.getHomeSeriesCategoryIndex();
                break;
            }
        }
        // The three arrays are parallel by index and follow the order returned by the helper.
        categoryNames = new String[categories.size()];
        categoryIds = new String[categories.size()];
        selectedFlags = new boolean[categoryNames.length];

        for (int i = 0; i < categories.size(); i++) {
            CategoryModel category = (CategoryModel) categories.get(i);
            categoryNames[i] = category.getName();
            categoryIds[i] = category.getId();
            // Only the saved position is flagged: three categories with saved index 1 give false,
            // true, false, and an index outside the list flags none.
            selectedFlags[i] = selectedIndex == i;
        }

        // CallbackAction kind 6 links adapter events back to this dialog.
        adapter = new CastAdapter(categoryNames, selectedFlags, new CallbackAction(6, this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        groupsList.setLayoutManager(layoutManager);

        groupsList.setAdapter(adapter);

        // Kind 7 moves focus from the list to OK on left and to Cancel on right.
        getDialog().setOnKeyListener(new FocusKeyListener(this, 7));

        return view;
    }
}
