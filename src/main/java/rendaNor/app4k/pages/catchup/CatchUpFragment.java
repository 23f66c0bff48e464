/*
 * Drives a four-column catch-up screen: categories, the channels of the chosen category, the days
 * of the chosen channel, and that day's programmes. onCreateView builds the binding and adapters
 * and starts a channel query. initSelection settles on a valid, unlocked channel, and
 * fetchProgrammes requests that channel's full EPG. groupEpgsByDay then splits the programmes into
 * per-day entries, picks today and the now-playing programme, and updateEpgDetails fills the
 * details panel. The index fields, focusColumn and focusPositions are shared state that
 * handleKeyEvent and isReady use to move and restore focus. The binding must exist before refresh
 * runs, and the adapters must exist before initSelection or groupEpgsByDay.
 */
package rendaNor.app4k.pages.catchup;

import secure.text.kit.core.codec.runtime.MagicBox;
import app.dispatch2.ActionRunnable;

import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ChannelActionCallback;
import actions.LockPasscodeFragment;

import api.ApiClient;

import app.catchup.epg.CancelClickListener;
import app.catchup.epg.PositiveClickListener;
import app.databinding.CatchUpBinding;
import app.livetv.ResultsLoadListener;
import app.livetv.ChannelPinListener;
import app.ui.adapters.CatchUpAdapter;
import adapters.CategoryAdapter;
import app.ui.adapters.ContentAdapter;

import kotlin.jvm.functions.Function0;

import dialog.AlertDialogBuilder;
import dialog.AlertParams;


import app.util.FragmentHelpers;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import listeners.LockListener;


import shadeed.xplayer.R;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.CatchUpEpg;
import rendaNor.app4k.models.CatchupModel;
import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.WordModels;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.MultiPurposeHandler;

/**
 * Holds the catch-up selection state and hands list events to small handler objects that call back
 * into its public fields and methods.
 */
public class CatchUpFragment extends BaseFragment {


    /**
     * Kept across view recreation, so onCreateView returns the existing root instead of inflating
     * a new one.
     */
    public CatchUpBinding binding;

    /**
     * Selected position in each column. dayIndex and epgIndex stay -1 until groupEpgsByDay picks a
     * day and a programme. focusColumn stays -1 until a column is recorded; its values follow
     * isReady: 0 category, 1 channel, 2 programme grid, 3 day strip.
     */
    public int
            dayIndex = -1,
            epgIndex = -1,
            channelIndex = 0,
            categoryIndex = 0, focusColumn = -1;
    /**
     * Remembered position per column, indexed by focusColumn. A value of -1 means nothing is
     * remembered, and isReady then does nothing. initSelection fills entries 0 and 1.
     */
    public final int[] focusPositions = {-1, -1, -1, -1};

    public CategoryAdapter categoryAdapter;
    public ContentAdapter dayAdapter, channelAdapter;
    public CatchUpAdapter epgAdapter;
    public ArrayList<CategoryModel> categories;

    public MainActivity mainActivity;

    /**
     * Replaced on each load by either a group query or a category query, with a new change
     * listener attached every time.
     */
    public RealmResults channels;
    /**
     * The channel whose days and programmes are shown; channels may since hold another category.
     */
    public EPGChannel currentChannel;
    /**
     * One CatchupModel per calendar day, rebuilt by groupEpgsByDay.
     */
    public ArrayList dayModels;
    /**
     * fallbackEpgs is set to an empty list when the EPG request cannot be built. epgEvents holds
     * the selected day's programmes and is read by updateEpgDetails.
     */
    public List fallbackEpgs, epgEvents;
    /**
     * handler and scrollRunnable are created at the end of initSelection; until then, onPause and
     * updateEpgDetails skip them.
     */
    public Handler handler;
    public ActionRunnable scrollRunnable;

    /**
     * The formatted date is both the key that groups programmes by day and the value matched
     * against today. It uses the default time zone, so day boundaries follow the device clock.
     */
    public final SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM d, yyyy");

    /**
     * Full weekday name, stored next to each day's date.
     */
    public final SimpleDateFormat dayOfWeekFormatter = new SimpleDateFormat("EEEE");

    public CatchUpFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // Reads a string argument into the inherited searchText under a key produced by
            // MagicBox.decode. Without arguments, searchText keeps its prior value.
            searchText = arguments.getString(MagicBox.decode("ScKit-5af8bf2d1f35311f3369499b6b0d97c6", "ScKit-171f02807c24ae1f"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A recreated view reuses the old binding and adapters and skips all the setup below.
        if (binding != null) return binding.getRoot();
        // Inflated without attaching to the container, because the fragment machinery attaches the
        // returned root.
        binding = (CatchUpBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_catch_up, container,
                false, null);

        // On TV the lists are set up by column and row counts, with looping off and focus kept
        // across layout. Elsewhere, standard layout managers give the same shapes. The programme
        // grid has three spans in both branches, and the key handling's division by 3 relies on
        // this.
        if (AppHelper.isTv(getContext())) {
            binding.categoryList.setNumColumns(1);
            binding.categoryList.setLoop(false);
            binding.categoryList.setPreserveFocusAfterLayout(true);
            binding.channelList.setNumColumns(1);
            binding.channelList.setLoop(false);
            binding.channelList.setPreserveFocusAfterLayout(true);
            binding.dayList.setNumRows(1);
            binding.dayList.setLoop(false);
            binding.dayList.setPreserveFocusAfterLayout(true);
            binding.epgList.setNumColumns(3);
            binding.epgList.setLoop(false);
            binding.epgList.setPreserveFocusAfterLayout(true);

        } else {
            binding.categoryList.setLayoutManager(new LinearLayoutManager(binding.categoryList.getContext(), LinearLayoutManager.VERTICAL, false));
            binding.channelList.setLayoutManager(new LinearLayoutManager(binding.channelList.getContext(), LinearLayoutManager.VERTICAL, false));
            binding.dayList.setLayoutManager(new LinearLayoutManager(binding.dayList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.epgList.setLayoutManager(new GridLayoutManager(binding.epgList.getContext(), 3, GridLayoutManager.HORIZONTAL, false));
        }

        // refresh writes into the binding, so it must follow the inflation above.
        refresh();
        categories = MyApp.liveCategories;
        // With no categories the adapters are never created, so anything later that uses them
        // expects this early return not to have happened; onLoad checks for it.
        if (categories.isEmpty()) {
            Toast.makeText(getContext(), "No Catch up categories", Toast.LENGTH_SHORT).show();
            return binding.getRoot();
        }


        // Each list gets its own CatchupSelectionHandler code: 0 for categories here, 1 for days
        // and 2 for programmes.
        categoryAdapter = new CategoryAdapter(getContext(), categories,
                helper.isM3uPlaylist(), categoryIndex, new CatchupSelectionHandler(this, 0));
        binding.categoryList.setAdapter(categoryAdapter);
        binding.categoryList.setSelectedPosition(categoryIndex);

        // positions after the built-in categories belong to the helper's groups
        if (categoryIndex > MyApp.fixedLiveCategoryCount - 1 && categoryIndex < MyApp.fixedLiveCategoryCount + helper.getGroupNames().size()) {
            if (!helper.getGroupNames().isEmpty()) {
                final String groupName = (String) helper.getGroupNames().get(categoryIndex - MyApp.fixedLiveCategoryCount);
                List groupChannels = helper.getGroupChannels(groupName);
                // The query uses an empty search string. The change listener reacts when the
                // results load or change.
                channels = AppUtils.getInstance(getContext())
                        .queryGroupChannels("", groupChannels);
                channels.addChangeListener(new CatchUpGroupChannelsListener(this, 1));
            }
        } else {
            // The category branch passes action code 4, while onLoad passes 5 and initSelection
            // passes 0.
            loadCategoryChannels(new CatchUpChannelsLoadedAction(this, 4));
        }

        // Restored from the helper without a range check here; initSelection clamps it once
        // channels are known.
        channelIndex = helper.getChannelPosition();
        // Receives the results just queried. initSelection later replaces them through setItems.
        channelAdapter = new ContentAdapter(getContext(), channels,
                channelIndex, new ChannelActionCallback(3, this));
        binding.channelList.setAdapter(channelAdapter);

        // The day and programme adapters start empty; groupEpgsByDay fills both.
        dayAdapter = new ContentAdapter(getContext(), new ArrayList<>(), new CatchupSelectionHandler(this, 1));
        binding.dayList.setAdapter(dayAdapter);
        // The flag is true when the stored int preference, under a key from MagicBox.decode, is 0
        // or absent, since the default is 0.
        epgAdapter = new CatchUpAdapter(getContext(), ((SharedPreferences) helper.preferences).getInt(MagicBox.decode("ScKit-b977bf451db4af84a37c375d8ee23a32", "ScKit-171f02807c24ae1f"),
                0) == 0, new ArrayList<>(), new CatchupSelectionHandler(this, 2));
        binding.epgList.setAdapter(epgAdapter);

        return binding.getRoot();
    }

    @Override
    public final void onLoad() {
        // Nothing to refresh when the view was made without categories and so without adapters.
        if (categoryAdapter == null) return;
        // Repoints the adapter at the current category list and redraws every row, then reloads
        // channels for the same categoryIndex.
        categories = MyApp.liveCategories;
        categoryAdapter.categories = (categories);
        categoryAdapter.notifyDataSetChanged();
        // Same category split as in view creation: helper group positions start at
        // MyApp.fixedLiveCategoryCount, and every other index loads through the category query.
        if (categoryIndex > MyApp.fixedLiveCategoryCount - 1 && categoryIndex < MyApp.fixedLiveCategoryCount + helper.getGroupNames().size()) {
            if (!helper.getGroupNames().isEmpty()) {
                final String groupName = (String) helper.getGroupNames().get(categoryIndex - MyApp.fixedLiveCategoryCount);
                List groupChannels = helper.getGroupChannels(groupName);
                channels = AppUtils.getInstance(getContext())
                        .queryGroupChannels("", groupChannels);
                channels.addChangeListener(new CatchUpGroupChannelsListener(this, 2));
            }
        } else {
            // Action code 5 marks this reload, distinct from code 4 used at view creation.
            loadCategoryChannels(new CatchUpChannelsLoadedAction(this, 5));
        }

    }

    // restores focus to the remembered position of the focused column
    @Override
    public final boolean isReady() {
        // Returns false when no column is recorded yet or its position was never stored.
        if (focusColumn == -1 || focusPositions[focusColumn] == -1) return false;

        final int position = focusPositions[focusColumn];
        // Maps the recorded column number to its list; any other number yields null, and the
        // method returns false.
        RecyclerView gridView = switch (focusColumn) {
            case 0 -> binding.categoryList;
            case 1 -> binding.channelList;
            case 2 -> binding.epgList;
            case 3 -> binding.dayList;
            default -> null;
        };
        if (gridView == null || gridView.getLayoutManager() == null) return false;

        // Scrolls first so the row can be laid out. findViewHolderForAdapterPosition returns null
        // for a position that has no laid-out view.
        gridView.getLayoutManager().scrollToPosition(position);
        RecyclerView.ViewHolder vh = gridView.findViewHolderForAdapterPosition(position);
        if (vh != null) {
            vh.itemView.requestFocus();
        } else {
            Log.d("FocusState", "ViewHolder for position " + position + " not found in GridView " + focusColumn);
        }
        // Returns true even when the view holder was missing and focus did not move.
        return true;
    }

    // D-pad up, down, left and right between the category, channel, day and programme columns
    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // Only key-down is handled; key-up events pass through.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                // D-pad up: from the programme grid, only the first row (index below 3,
                // matching the three columns) moves up to the day strip; up inside the day strip
                // is swallowed.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (focusColumn == 2) {
                        // Example: epgIndex 4 is in the second row, so it falls through and the
                        // list handles the key itself.
                        if (epgIndex < 3) {
                            binding.dayList.requestFocus();
                            binding.dayList.setSelectedPosition(dayIndex);
                            return true;
                        }
                    } else if (focusColumn == 3) {
                        return true;
                    }
                    break;
                // D-pad down: from the day strip back to the remembered programme.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (focusColumn == 3) {
                        binding.epgList.requestFocus();
                        binding.epgList.setSelectedPosition(epgIndex);
                        return true;
                    }
                    break;
                // D-pad left: from the grid only the left column (epgIndex % 3 == 0),
                // and from the day strip only its first entry, jump back to the channel list.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (focusColumn == 1) {
                        binding.categoryList.requestFocus();
                        binding.categoryList.setSelectedPosition(categoryIndex);
                        return true;
                    } else if (focusColumn == 2 && epgIndex % 3 == 0 || focusColumn == 3 && dayIndex == 0) {
                        binding.channelList.requestFocus();
                        binding.channelList.setSelectedPosition(channelIndex);
                        return true;
                    }
                    break;
                // D-pad right: category to channels, channels to the day strip.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (focusColumn == 0) {
                        binding.channelList.requestFocus();
                        binding.channelList.setSelectedPosition(channelIndex);
                        return true;
                    } else if (focusColumn == 1) {
                        binding.dayList.requestFocus();
                        binding.dayList.setSelectedPosition(dayIndex);
                        return true;
                    }
                    break;
            }
        }
        // Returning false leaves the event to the caller's default handling.
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Drops any pending scroll run while paused. Both objects are null until initSelection has
        // run.
        if (handler != null && scrollRunnable != null)
            handler.removeCallbacks(scrollRunnable);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restores focus to the remembered position; the boolean result is not needed here.
        isReady();
    }

    @Override
    public final void refresh() {
        // Reloads the inherited word models, which supply every label, toast and dialog text on
        // this screen.
        models = AppHelper.getWords(getContext());
        binding.titleText.setText(models.getCatch_up());

    }

    public final void initSelection() {

        // Clamps a stale index. Example: channelIndex 7 with 5 channels becomes 0, and an empty
        // list gives -1.
        if (!channels.isEmpty()) {
            if (channelIndex > channels.size() - 1) channelIndex = 0;
        } else {
            channelIndex = -1;
        }
        channelAdapter.setItems(channelIndex, channels);

        if (!channels.isEmpty()) {

            // A lock is judged by the channel's category id and name through NativeBridge2.
            boolean isLocked = NativeBridge2.isCategoryLocked(helper, ((EPGChannel) channels.get(channelIndex)).getCategory_id(),
                    ((EPGChannel) channels.get(channelIndex)).getCategory_name());
            // A channel in a locked category is not opened directly; selection goes back to the
            // first channel, and when that one is in a locked category too, nothing is opened.
            if (isLocked) {
                channelIndex = 0;
                isLocked = NativeBridge2.isCategoryLocked(helper, ((EPGChannel) channels.get(0)).getCategory_id(),
                        ((EPGChannel) channels.get(0)).getCategory_name());
            }
            // A locked category sends focus to the category list. A locked channel asks for the
            // PIN with flag 3. Only an unlocked channel loads programmes and takes focus.
            if (isLocked)
                binding.categoryList.requestFocus();
            else if (((EPGChannel) channels.get(channelIndex)).is_locked())
                promptChannelLock(((EPGChannel) channels.get(channelIndex)), channelIndex, 3);
            else {
                fetchProgrammes();
                binding.channelList.requestFocus();
                binding.channelList.setSelectedPosition(channelIndex);
                binding.channelList.scrollToPosition(channelIndex);
            }

        } else {
            // With no channels, falls back to category index 2 and its first channel, which the
            // query fills at once; when that category is empty too there is nothing to open.
            categoryIndex = 2;
            channelIndex = 0;
            // Action code 0 marks this fallback load. The call replaces channels, so the check
            // below inspects the new results.
            loadCategoryChannels(new CatchUpChannelsLoadedAction(this, 0));
            if (channels.isEmpty()) return;
            boolean isLocked = NativeBridge2.isCategoryLocked(helper, ((EPGChannel) channels.get(channelIndex)).getCategory_id(),
                    ((EPGChannel) channels.get(channelIndex)).getCategory_name());
            if (isLocked)
                binding.categoryList.requestFocus();
            else if (((EPGChannel) channels.get(channelIndex)).is_locked())
                promptChannelLock(((EPGChannel) channels.get(channelIndex)), channelIndex, 3);
            else {
                fetchProgrammes();
                binding.channelList.requestFocus();
                binding.channelList.setSelectedPosition(channelIndex);
                binding.channelList.scrollToPosition(channelIndex);
            }

        }

        // Records category and channel positions and marks the channel column focused for isReady.
        // The early return above skips this, leaving handler and scrollRunnable null.
        focusPositions[0] = categoryIndex;
        focusPositions[1] = channelIndex;
        focusColumn = 1;
        // Runs on the main looper so the posted runnable can touch views. The ActionRunnable
        // receives code 24 and this fragment.
        handler = new Handler(Looper.getMainLooper());
        scrollRunnable = new ActionRunnable(24, this);
    }

    /**
     * Walks epgList in order and starts a new group whenever the formatted start date changes. The
     * input must therefore be sorted by start time, or a day appears in more than one group.
     * Example: starts on Mar 3, Mar 3 and Mar 4 give [Mar 3: 2 items] and [Mar 4: 1 item]. An
     * empty list never enters the loop and leaves dayModels empty.
     */
    public final void groupEpgsByDay(List epgList) {
        dayModels = new ArrayList<>();
        List<CatchUpEpg> dayEpgList = new ArrayList<>();
        int counter = 0;
        String currentDay = null, currentDayOfWeek = null;

        for (Object obj : epgList) {
            var epg = (CatchUpEpg) obj;
            counter++;
            Calendar calendar = Calendar.getInstance();
            // Start timestamps are in seconds. Multiplying by 1000L gives milliseconds in long
            // arithmetic, so large values cannot overflow an int.
            calendar.setTimeInMillis(epg.getStart_timestamp() * 1000L);
            String day = dateFormatter.format(calendar.getTime());
            String dayOfWeek = dayOfWeekFormatter.format(calendar.getTime());
            // The first programme opens the first group.
            if (currentDay == null) {
                dayEpgList = new ArrayList<>();
                currentDay = day;
                currentDayOfWeek = dayOfWeek;
            }
            if (day.equals(currentDay)) {
                dayEpgList.add(epg);
            } else {
                CatchupModel model = new CatchupModel();
                model.setName(currentDay);
                model.setDayofweek(currentDayOfWeek);
                model.setEpgEvents(dayEpgList);
                dayModels.add(model);
                dayEpgList = new ArrayList<>();
                currentDay = day;
                currentDayOfWeek = dayOfWeek;
                dayEpgList.add(epg);
            }

            // counter reaches the list size only on the last item, which closes the final open
            // group.
            if (counter == epgList.size()) {
                CatchupModel model = new CatchupModel();
                model.setName(currentDay);
                // Recomputed from the last item's calendar, which gives the same weekday as
                // currentDayOfWeek.
                currentDayOfWeek = dayOfWeekFormatter.format(calendar.getTime());
                model.setDayofweek(currentDayOfWeek);
                model.setEpgEvents(dayEpgList);
                dayModels.add(model);
            }

        }

        // Hides the loading view that fetchProgrammes showed.
        binding.loadingFlipper.showPrevious();
        if (!dayModels.isEmpty()) {

            // Picks the group whose date equals today's formatted date, ignoring case, or 0 when
            // today is absent. Example: groups for Mar 2 and Mar 3 with today Mar 3 give index 1.
            int todayIndex = 0;
            for (int i = 0; i < dayModels.size(); i++) {
                if (dateFormatter.format(new Date()).equalsIgnoreCase(((CatchupModel) dayModels.get(i)).getName())) {
                    todayIndex = i;
                    break;
                }
            }
            dayIndex = todayIndex;
            dayAdapter.items = dayModels;
            dayAdapter.selectedPosition = dayIndex;
            dayAdapter.notifyDataSetChanged();
            epgEvents = ((CatchupModel) dayModels.get(dayIndex)).getEpgEvents();
            //get playing epg index
            int nowPlaying = -1;
            // Without a break, the last programme flagged as now playing wins.
            for (int i = 0; i < epgEvents.size(); i++) {
                if (((CatchUpEpg) epgEvents.get(i)).getNow_playing() == 1) {
                    nowPlaying = i;
                }
            }
            // With no programme now playing, the first programme is selected.
            if (nowPlaying == -1)
                epgIndex = 0;
            else epgIndex = nowPlaying;
            epgAdapter.setItems(epgEvents);
            binding.epgList.setSelectedPosition(epgIndex);
            epgAdapter.notifyItemChanged(epgIndex);
            // Stores the now-playing position in the adapter and redraws that row so it can be
            // marked.
            epgAdapter.nowPlayingPosition = nowPlaying;
            epgAdapter.notifyItemChanged(nowPlaying);
            // Updates the panel for epgIndex, then moves focus to the day strip on the chosen day.
            updateEpgDetails();
            binding.dayList.setSelectedPosition(dayIndex);
            binding.dayList.requestFocus();

        } else {
            // No days: the day strip is cleared with no selection, and updateEpgDetails shows the
            // empty-EPG text.
            Toast.makeText(getContext(), models.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();

            dayAdapter.items = dayModels;
            dayAdapter.selectedPosition = -1;
            dayAdapter.notifyDataSetChanged();
            epgEvents = new ArrayList<>();
            epgAdapter.setItems(epgEvents);
            updateEpgDetails();
        }
    }

    public final void fetchProgrammes() {


        // Shows the loading view. The matching showPrevious call is in groupEpgsByDay, so each
        // fetch must end there or the loading view stays visible.
        binding.loadingFlipper.showNext();
        try {
            // currentChannel is assigned inside the argument expression, so it is set before the
            // request goes out. channelIndex must be a valid position in channels.
            var call = ApiClient.create(helper.getServerUrl()).getFullEpg(
                    helper.getUsername(), helper.getPassword(),
                    (currentChannel = (EPGChannel) channels.get(channelIndex)).getStream_id()
            );
            // The request runs asynchronously, and MultiPurposeHandler with code 1 receives the
            // response.
            call.enqueue(new MultiPurposeHandler(1, this));
        } catch (Exception e) {
            fallbackEpgs = new ArrayList<>();
            groupEpgsByDay(fallbackEpgs);
        }

    }

    /**
     * If a dialog with this tag already exists, the call only passes it to FragmentHelpers.remove
     * and returns without showing a new one.
     */
    public final void promptChannelLock(EPGChannel item, int index, int flag) {
        FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag("fragment_channel_lock");
        if (prev != null) {
            FragmentHelpers.remove(ft, prev, null, false);
            return;
        }
        var lockDialogFragment = LockPasscodeFragment.newInstance(helper.getParentalPassword());
        // ChannelPinListener receives the flag, index and channel along with code 5.
        lockDialogFragment.callback = new ChannelPinListener(this, flag, index, item, 5);
        lockDialogFragment.show(fm, "fragment_channel_lock");
    }

    /**
     * Non-cancelable prompt. OK hands the programme position to PositiveClickListener with code 3.
     */
    public final void showExternalPlayerDialog(int position) {
        var builder = new AlertDialogBuilder(getContext());
        builder.setTitle(models.getInstall_external_player());
        AlertParams params = builder.params;
        params.message = models.getWant_external_player();
        params.cancelable = false;
        params.positiveButtonText = models.getOk();
        params.positiveButtonListener = new PositiveClickListener(this, position, 3);
        params.negativeButtonText = models.getCancel();
        params.negativeButtonListener = new CancelClickListener(3);
        builder.create().show();
    }

    /**
     * Uses the same remove-or-show pattern as promptChannelLock, under the tag fragment_lock.
     */
    public final void showLockDialog(int position) {

        FragmentManager fm = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = app.util.ViewHelpers.beginTransaction(fm, fm);
        Fragment prev = fm.findFragmentByTag("fragment_lock");
        if (prev != null) {
            FragmentHelpers.remove(ft, prev, null, false);
            return;
        }
        var lockDialogFragment = LockPasscodeFragment.newInstance(helper.getParentalPassword());
        // LockListener receives the position, code 14 and this fragment.
        lockDialogFragment.callback = new LockListener(position, 14, this);
        lockDialogFragment.show(fm, "fragment_lock");
    }

    public final void updateEpgDetails() {
        // Does nothing when the fragment has no context.
        if (getContext() != null) {
            // Shows the programme at epgIndex when it lies within the list; otherwise the fields
            // are cleared and the time and details layouts hidden.
            if (!epgEvents.isEmpty() && epgEvents.size() > epgIndex) {
                var epg = (CatchUpEpg) epgEvents.get(epgIndex);
                // Title and description are decoded from Base64 before display.
                binding.epgTitleText.setText(app.util.AppUtils.decodeBase64(epg.getTitle()));
                // Start and stop timestamps are converted from seconds to milliseconds before
                // formatting.
                binding.startTimeText.setText(app.util.AppUtils.formatShortDate(epg.getStart_timestamp() * 1000L, getContext()));
                binding.endTimeText.setText(app.util.AppUtils.formatShortDate(epg.getStop_timestamp() * 1000L, getContext()));
                binding.timeLayout.setVisibility(View.VISIBLE);
                binding.durationText.setText(epg.getReadableDuration());
                binding.descriptionText.setText(app.util.AppUtils.decodeBase64(epg.getDescription()));
                binding.detailsLayout.setVisibility(View.VISIBLE);
            } else {
                binding.epgTitleText.setText("");
                binding.startTimeText.setText("");
                binding.endTimeText.setText("");
                binding.timeLayout.setVisibility(View.GONE);
                binding.durationText.setText("");
                binding.descriptionText.setText(models.getNo_epg_avaliable());
                binding.detailsLayout.setVisibility(View.GONE);
            }
            // Reads currentChannel, which fetchProgrammes sets, so this must run after a fetch has
            // begun.
            binding.channelNameText.setText(currentChannel.getName());
            if (handler != null && scrollRunnable != null) {
                // Removing before posting keeps only one scroll run pending.
                handler.removeCallbacks(scrollRunnable);
                handler.post(scrollRunnable);
            }
        }

    }

    /**
     * Queries the channels of categories.get(categoryIndex), so categoryIndex must be a valid
     * index there. The query uses an empty search string, the playlist type, the sort setting and
     * true. ResultsLoadListener, with code 1, wraps the callback and fires when the results
     * change.
     */
    public final void loadCategoryChannels(Function0 callback) {
        channels = AppUtils.getInstance(getContext())
                .queryChannels(categories.get(categoryIndex), "",
                        helper.isM3uPlaylist(), helper.getLiveSort(),
                        true);
        channels.addChangeListener(new ResultsLoadListener(callback, 1));
    }

    /** The context the list handlers use for queries, toasts and intents. */
    public final android.content.Context getFragmentContext() {
        return getContext();
    }

    /** Starts a player activity for the chosen programme. */
    public final void launchIntent(android.content.Intent intent) {
        startActivity(intent);
    }
}
