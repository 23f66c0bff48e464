/*
 * Lets the user reorder the favourite live channels. onCreateView queries the favourite category
 * through AppUtils, copies the results into channels and shows their names in a
 * MultiSelectAdapter. The four move buttons rearrange channels using the adapter's
 * selectedPositions. Each then pushes the new name list to the adapter, scrolls and posts
 * ChannelEdgeFocusRunnable or ScrollFocusRunnable, so that focus lands after layout. OK saves the
 * name order in an async Realm transaction, and RefreshOnSuccessCallback then calls
 * refreshListener and closes the dialog. The caller must set context and refreshListener first.
 */
package actions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.adapters.MultiSelectAdapter;
import io.realm.Realm;
import io.realm.RealmResults;
import callbacks.ValueCallback;
import refresh.RefreshListener;
import shadeed.xplayer.R;
import rendaNor.app4k.base.CategoryType;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.WordModels;

public class CustomSortFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Read in onCreateView for the settings helper and the words, so it must be set before the
     * view is built.
     */
    public Context context;
    public TextView headerLabel;
    public Button okButton;
    public Button cancelButton;
    public ImageView moveTopButton,moveUpButton,moveDownButton,moveBottomButton;
    public RecyclerView channelList;

    public MultiSelectAdapter channelAdapter;
    /**
     * Invoked once the save transaction ends, on success or on error, so it must be non-null by
     * the time OK is pressed.
     */
    public RefreshListener refreshListener;

    /**
     * Working order of EPGChannel objects; the move buttons change only this list, and nothing is
     * stored until OK.
     */
    public ArrayList channels;
    public int selectedPosition;
    public LinearLayout actionButtons;
    public AppUtils settingsHelper;
    public WordModels words = new WordModels();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_sort_categories, container, false);

        headerLabel = view.findViewById(R.id.txt_header);
        channelList = view.findViewById(R.id.recyclerGroups);
        okButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        moveTopButton = view.findViewById(R.id.btn_move_top);
        moveUpButton = view.findViewById(R.id.btn_move_up);
        moveDownButton = view.findViewById(R.id.btn_move_down);
        moveBottomButton = view.findViewById(R.id.btn_move_bottom);
        actionButtons = view.findViewById(R.id.ly_action_buttons);

        moveTopButton.setOnClickListener(this);
        moveUpButton.setOnClickListener(this);
        moveDownButton.setOnClickListener(this);
        moveBottomButton.setOnClickListener(this);

        settingsHelper = new AppUtils(context, 0);

        words = AppHelper.getWords(context);

        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());

        actionButtons.setVisibility(View.VISIBLE);

        headerLabel.setText(words.getFavoriteLiveChannelsSort());


        // Fetches the channels of the favourite category, using the playlist type and the live
        // sort order from settings; findAll runs the query.
        RealmResults data = AppUtils.getInstance(getContext())
                .getChannels(new CategoryModel("fav_id", "Favorite",
                                CategoryType.LIVE), "",
                        settingsHelper.isM3uPlaylist(),
                        settingsHelper.getLiveSort(), false)
                .findAll();
        // Copying to an ArrayList lets the moves swap, remove and insert in memory, without
        // touching the query results.
        channels = new ArrayList(data);
        // On an empty list the toast shows and dismissal is requested, but the rest of
        // onCreateView still runs and builds an empty list.
        if (channels.isEmpty()) {
            Toast.makeText(getContext(), words.getNo_channels(), Toast.LENGTH_LONG).show();
            dismiss();
        }

        ArrayList channelNames = extractNames(channels);
        channelAdapter = new MultiSelectAdapter(getContext(), channelNames, new ValueCallback(3, this));

        channelList.setLayoutManager(new LinearLayoutManager(channelList.getContext(), LinearLayoutManager.VERTICAL, false));
        channelList.setAdapter(channelAdapter);
        channelList.requestFocus();

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Key events for the whole dialog go to FocusKeyListener kind 3, which holds this
        // fragment.
        getDialog().setOnKeyListener(new FocusKeyListener(this, 3));

        return view;
    }
    /**
     * Keeps the list order, so the names saved on OK follow the on-screen order. Every element
     * must be an EPGChannel or the cast throws ClassCastException; an empty list gives an empty
     * list.
     */
    public static ArrayList extractNames(ArrayList list) {
        ArrayList names = new ArrayList();
        for (Object obj : list) {
            EPGChannel channel = (EPGChannel) obj;
            names.add(channel.getName());
        }
        return names;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            ArrayList newOrder = extractNames(channels);

            AppUtils dbHelper = AppUtils.getInstance(getContext());
            Realm realm = ((Realm) dbHelper.realm);

            // The same callback object serves success and error, so the dialog refreshes and
            // closes whether or not the write succeeds.
            realm.executeTransactionAsync(
                new FavoritesRealmTransaction(0, newOrder),
                new RefreshOnSuccessCallback(this),
                new RefreshOnSuccessCallback(this)
            );
        }
        else if (view.getId() == R.id.btn_cancel) {
            dismiss();
        } else if (view.getId() == R.id.btn_move_top) {
            ArrayList selectedIndices = channelAdapter.selectedPositions;
            if (selectedIndices == null || selectedIndices.isEmpty()) return;

            // This sorts the adapter's own list in place, so the picked items keep their list
            // order. Example on A,B,C,D,E,F with rows 4 and 1 picked: sorting gives [1,4], B and E
            // are removed, and inserting them at 0 gives B,E,A,C,D,F.
            Collections.sort(selectedIndices);

            // Collect selected items by index
            ArrayList selectedItems = new ArrayList();
            for (Object index : selectedIndices) {
                selectedItems.add(channels.get((Integer) index));
            }

            // Remove them from original list
            for (int i = selectedIndices.size() - 1; i >= 0; i--) {
                channels.remove(selectedItems.get(i));
            }

            // Add them back to top in order
            channels.addAll(0, selectedItems);

            channelAdapter.setItems(extractNames(channels));
            channelList.scrollToPosition(0);
            // Posting delays the focus until after the scroll has laid out row 0.
            channelList.post(new ChannelEdgeFocusRunnable(this, 0));
            // The selection is cleared because the stored positions no longer match the moved
            // rows.
            channelAdapter.clearSelection();

        } else if (view.getId() == R.id.btn_move_up) {
            ArrayList selectedIndices = channelAdapter.selectedPositions;

            if (selectedIndices == null || selectedIndices.isEmpty()) return;

            Collections.sort(selectedIndices);
            // Going in ascending order lets each selected row move past an unselected one before
            // the next row is checked. Example on A,B,C,D,E with [1,3]: swapping 1 and 0 gives
            // B,A,C,D,E, then swapping 3 and 2 gives B,A,D,C,E. With [0,1], neither row moves,
            // because each index equals its rank.
            for (Object obj : selectedIndices) {
                int i = (Integer) obj;
                // An item already at the top stays put, and so does a selection right below it.
                if (i > selectedIndices.indexOf(obj)) {
                    Collections.swap(channels, i, i - 1);
                }
            }

            channelAdapter.setItems(extractNames(channels));
            // This is the row the first selected item moved to, or 0 if it sat at the top.
            // Example: first selected index 3 scrolls to 2.
            int scrollTo = ((Integer) selectedIndices.get(0) > 0) ? (Integer) selectedIndices.get(0) - 1 : 0;
            channelList.scrollToPosition(scrollTo);
            channelList.post(new ScrollFocusRunnable(this, scrollTo, 0));
            channelAdapter.clearSelection();
        } else if (view.getId() == R.id.btn_move_down) {
            ArrayList selectedIndices = channelAdapter.selectedPositions;

            if (selectedIndices == null || selectedIndices.isEmpty()) return;

            // Descending order mirrors the move up: the lowest selected row moves first.
            Collections.sort(selectedIndices, Collections.reverseOrder());
            for (Object obj : selectedIndices) {
                int i = (Integer) obj;
                // The k-th selected row from the bottom stays when it already lies in the last k
                // rows. Example with 5 rows and [4,2]: 4 has rank 0 and 4 < 4 fails, so it stays;
                // 2 has rank 1 and 2 < 3 holds, so it swaps with 3.
                if (i < channels.size() - 1 - selectedIndices.indexOf(obj)) {
                    Collections.swap(channels, i, i + 1);
                }
            }

            channelAdapter.setItems(extractNames(channels));
            // Uses the largest selected index, since the sort was descending, plus one, clamped to
            // the last row.
            int scrollTo = ((Integer) selectedIndices.get(0) < channels.size() - 1)
                    ? (Integer) selectedIndices.get(0) + 1
                    : channels.size() - 1;
            channelList.scrollToPosition(scrollTo);
            channelList.post(new ScrollFocusRunnable(this, scrollTo, 1));
            channelAdapter.clearSelection();
        } else if (view.getId() == R.id.btn_move_bottom) {
            ArrayList selectedIndices = channelAdapter.selectedPositions;

            if (selectedIndices == null || selectedIndices.isEmpty()) return;

            Collections.sort(selectedIndices);

            ArrayList selectedItems = new ArrayList();
            for (Object index : selectedIndices) {
                selectedItems.add(channels.get((Integer) index));
            }

            for (int i = selectedIndices.size() - 1; i >= 0; i--) {
                channels.remove(selectedItems.get(i));
            }

            // Appends the picked items at the end in their original relative order.
            channels.addAll(selectedItems);

            channelAdapter.setItems(extractNames(channels));
            channelList.scrollToPosition(channels.size() - 1);
            channelList.post(new ChannelEdgeFocusRunnable(this, 1));
            channelAdapter.clearSelection();
        }

    }

}
