/*
 * Shows a channel's catch-up guide as a row of days above a grid of programmes, with a details
 * panel for the selected programme. onCreate resolves the channel from the arguments, and
 * onCreateView wires both lists to EpgCallback handlers and requests the full EPG. setEpgList then
 * groups the events by day, picks today and its now-playing programme, and fills both adapters.
 * EpgCallback, handleKeyEvent and isReady share the selection and focus fields to move D-pad focus
 * between the lists and restore it. A main-thread handler reposts updateRunnable whenever the
 * details change, and onDestroyView removes it.
 */
package app.catchup.epg;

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

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialog.AlertDialogBuilder;
import dialog.AlertParams;

import io.realm.Realm;
import app.util.FragmentHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import shadeed.xplayer.R;
import rendaNor.app4k.base.BaseFragment;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.CatchUpEpg;
import rendaNor.app4k.models.CatchupModel;
import rendaNor.app4k.models.EPGChannel;

import app.ui.adapters.CatchUpAdapter;
import app.ui.adapters.ContentAdapter;


import app.util.AppUtils;
import app.databinding.FragmentEpgBinding;
import actions.ViewClickDispatcher;
import images.ImageLoader;
import api.ApiClient;
import network.ServerResponseCallback;

public class EpgFragment extends BaseFragment {
    public FragmentEpgBinding binding;
    public EPGChannel channel;
    public ContentAdapter dayAdapter;
    public ArrayList<CatchupModel> catchupDays;
    public CatchUpAdapter epgAdapter;
    public ActionRunnable updateRunnable;
    public Handler handler;
    public List<CatchUpEpg> allEpgList;
    public List<CatchUpEpg> currentEpgEvents;
    /**
     * Saved adapter position per list, index 0 for the day list and 1 for the grid; -1 means none
     * and makes isReady return false.
     */
    public final int[] focusPositions = {-1, -1};
    public int selectedEpgIndex = -1;
    public int selectedDay = -1;
    /**
     * Which list isReady restores focus to: 0 for the day list, 1 for the grid, -1 for none.
     */
    public int focusedList = -1;
    /**
     * This pattern both keys the grouping of events by day and produces the day names that
     * setEpgList compares with today's date.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");
    public final SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE");

    /**
     * Grouping only compares each event with the previous event's day, so a day that reappears
     * later in the list becomes a separate entry. For example, start dates Mar 1, Mar 1, Mar 2
     * give two models holding 2 and 1 events. An empty list yields no days and takes the no-EPG
     * branch at the end.
     */
    public final void setEpgList(List<CatchUpEpg> list) {
        this.catchupDays = new ArrayList<>();
        List<CatchUpEpg> dayEvents = new ArrayList<>();
        String day = null;
        String weekday = null;
        int count = 0;
        // Group the events into one CatchupModel per calendar day
        for (CatchUpEpg catchUpEpg : list) {
            count++;
            Calendar calendar = Calendar.getInstance();
            // Timestamps are in seconds, hence the factor of 1000 to get milliseconds.
            calendar.setTimeInMillis(catchUpEpg.getStart_timestamp() * 1000L);
            String eventDay = this.dateFormat.format(calendar.getTime());
            // First event only: opens the first day's bucket and captures its weekday name.
            if (day == null) {
                weekday = this.weekdayFormat.format(calendar.getTime());
                dayEvents = new ArrayList<>();
                day = eventDay;
            }
            // A new date closes the previous day's bucket with the weekday captured when that day
            // started, then opens a bucket for this event.
            if (!eventDay.equals(day)) {
                CatchupModel catchupModel = new CatchupModel();
                catchupModel.setName(day);
                catchupModel.setDayofweek(weekday);
                catchupModel.setEpgEvents(dayEvents);
                this.catchupDays.add(catchupModel);
                weekday = this.weekdayFormat.format(calendar.getTime());
                dayEvents = new ArrayList<>();
                day = eventDay;
            }
            dayEvents.add(catchUpEpg);
            // The last event flushes the open bucket, since no later date change will; its weekday
            // comes from this event, which belongs to that day.
            if (count == list.size()) {
                CatchupModel lastModel = new CatchupModel();
                lastModel.setName(day);
                weekday = this.weekdayFormat.format(calendar.getTime());
                lastModel.setDayofweek(weekday);
                lastModel.setEpgEvents(dayEvents);
                this.catchupDays.add(lastModel);
            }
        }
        // Flips the loading view back, matching the showNext in onCreateView.
        this.binding.loadingFlipper.showPrevious();
        if (!this.catchupDays.isEmpty()) {
            ArrayList<CatchupModel> days = this.catchupDays;
            int todayIndex = 0;
            // Looks for the day whose name matches today's date, ignoring case; if none matches,
            // the first day is used.
            while (true) {
                if (todayIndex >= days.size()) {
                    todayIndex = 0;
                    break;
                } else if (this.dateFormat.format(new Date()).equalsIgnoreCase(days.get(todayIndex).getName())) {
                    break;
                } else {
                    todayIndex++;
                }
            }
            this.selectedDay = todayIndex;
            this.dayAdapter.items = this.catchupDays;
            this.dayAdapter.selectedPosition = todayIndex;
            this.dayAdapter.notifyDataSetChanged();
            this.currentEpgEvents = this.catchupDays.get(this.selectedDay).getEpgEvents();
            // Same rule as the day branch of EpgCallback: the last now_playing event wins;
            // otherwise index 0 is selected and the adapter's nowPlayingPosition stays -1.
            int nowPlaying = -1;
            for (int i = 0; i < this.currentEpgEvents.size(); i++) {
                if (this.currentEpgEvents.get(i).getNow_playing() == 1) {
                    nowPlaying = i;
                }
            }
            if (nowPlaying == -1) {
                this.selectedEpgIndex = 0;
            } else {
                this.selectedEpgIndex = nowPlaying;
            }
            this.epgAdapter.setItems(this.currentEpgEvents);
            this.binding.epgGrid.setSelectedPosition(this.selectedEpgIndex);
            this.epgAdapter.notifyItemChanged(this.selectedEpgIndex);
            this.epgAdapter.nowPlayingPosition = nowPlaying;
            this.epgAdapter.notifyItemChanged(nowPlaying);
            updateEpgDetails();
            // Initial focus goes to the day list at today's position.
            this.binding.dayList.requestFocus();
            this.binding.dayList.setSelectedPosition(this.selectedDay);
            return;
        }
        // With no days, the day list is emptied with no selection and the grid gets an empty list,
        // so updateEpgDetails shows the no-EPG text.
        Toast.makeText(getContext(), this.models.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
        this.dayAdapter.items = this.catchupDays;
        this.dayAdapter.selectedPosition = -1;
        this.dayAdapter.notifyDataSetChanged();
        this.currentEpgEvents = new ArrayList<>();
        this.epgAdapter.setItems(this.currentEpgEvents);
        updateEpgDetails();
    }

    /**
     * Restores focus to the saved position of the list named by focusedList, scrolling there and
     * focusing the item view if it is laid out. Returns false only when there is no list, no
     * position or no layout manager; a missing view holder is logged and still returns true.
     */
    @Override
    public final boolean isReady() {
        RecyclerView recyclerView;
        int listIndex = this.focusedList;
        if (listIndex == -1) {
            return false;
        }
        int position = this.focusPositions[listIndex];
        if (position == -1) {
            return false;
        }
        if (listIndex == 0) {
            recyclerView = this.binding.dayList;
        } else if (listIndex != 1) {
            recyclerView = null;
        } else {
            recyclerView = this.binding.epgGrid;
        }
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return false;
        }
        recyclerView.getLayoutManager().scrollToPosition(position);
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            viewHolder.itemView.requestFocus();
            return true;
        }
        Log.d("FocusState", "ViewHolder for position " + position + " not found in GridView " + this.focusedList);
        return true;
    }

    @Override
    public final void refresh() {
        // Reloads the UI strings into models; onCreateView calls it before any text from models is
        // used.
        this.models = AppHelper.getWords(getContext());
    }

    /**
     * Back pops this fragment. Down from the day list moves focus to the grid at the selected
     * programme. Up from the grid while selectedEpgIndex is 0 to 2 moves focus to the day list,
     * and up inside the day list is consumed. Left is consumed only on the first day or at a grid
     * index divisible by 3, so index 6 is consumed and 7 is not. Returns true when the key was
     * consumed.
     */
    @Override
    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // Only key-down is handled, for the back, up, down and left keys.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = keyEvent.getKeyCode();
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                            return false;
                        } else if ((this.selectedDay != 0 || !this.binding.dayList.hasFocus()) && (this.selectedEpgIndex % 3 != 0 || !this.binding.epgGrid.hasFocus())) {
                            return false;
                        }
                    } else if (!this.binding.dayList.hasFocus()) {
                        return false;
                    } else {
                        this.binding.epgGrid.requestFocus();
                        this.binding.epgGrid.setSelectedPosition(this.selectedEpgIndex);
                    }
                } else if (this.binding.epgGrid.hasFocus() && this.selectedEpgIndex < 3) {
                    // Moving up from the first row of the grid returns to the day list
                    this.binding.dayList.requestFocus();
                    this.binding.dayList.setSelectedPosition(this.selectedDay);
                } else if (!this.binding.dayList.hasFocus()) {
                    return false;
                }
                return true;
            }
            getParentFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Builds a dialog that cannot be dismissed by cancelling, offering to install an external
     * player, with texts from models. The player value, 1 or 2 from EpgCallback, goes to the OK
     * listener, and Cancel closes the dialog.
     */
    public final void showExternalPlayerDialog(int player) {
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getContext());
        alertDialogBuilder.setTitle(this.models.getInstall_external_player());
        String wantExternalPlayer = this.models.getWant_external_player();
        AlertParams alertParams = alertDialogBuilder.params;
        alertParams.message = wantExternalPlayer;
        alertParams.cancelable = false;
        String ok = this.models.getOk();
        PositiveClickListener positiveClickListener = new PositiveClickListener(this, player, 0);
        alertParams.positiveButtonText = ok;
        alertParams.positiveButtonListener = positiveClickListener;
        String cancel = this.models.getCancel();
        CancelClickListener cancelClickListener = new CancelClickListener(0);
        alertParams.negativeButtonText = cancel;
        alertParams.negativeButtonListener = cancelClickListener;
        alertDialogBuilder.create().show();
    }

    /**
     * Fills the details panel from currentEpgEvents at selectedEpgIndex: title and description
     * pass through AppUtils.decodeBase64, and times in seconds are scaled to milliseconds. Does
     * nothing while the fragment has no context, and an empty list clears the panel and shows the
     * no-EPG text.
     */
    public final void updateEpgDetails() {
        if (getContext() != null) {
            if (!this.currentEpgEvents.isEmpty() && this.currentEpgEvents.size() > this.selectedEpgIndex) {
                CatchUpEpg catchUpEpg = this.currentEpgEvents.get(this.selectedEpgIndex);
                this.binding.titleText.setText(AppUtils.decodeBase64(catchUpEpg.getTitle()));
                this.binding.timeLayout.setVisibility(View.VISIBLE);
                this.binding.startTimeText.setText(AppUtils.formatShortDate(catchUpEpg.getStart_timestamp() * 1000L, getContext()));
                this.binding.endTimeText.setText(AppUtils.formatShortDate(catchUpEpg.getStop_timestamp() * 1000L, getContext()));
                this.binding.durationLayout.setVisibility(View.VISIBLE);
                this.binding.durationText.setText(catchUpEpg.getReadableDuration());
                this.binding.descriptionText.setText(AppUtils.decodeBase64(catchUpEpg.getDescription()));
            } else {
                this.binding.titleText.setText("");
                this.binding.timeLayout.setVisibility(View.GONE);
                this.binding.startTimeText.setText("");
                this.binding.endTimeText.setText("");
                this.binding.durationLayout.setVisibility(View.GONE);
                this.binding.durationText.setText("");
                this.binding.descriptionText.setText(this.models.getNo_epg_avaliable());
            }
            // Removing before posting keeps at most one updateRunnable pending. Before
            // onCreateView creates the handler, as in its catch fallback, this step is skipped.
            Handler handler = this.handler;
            if (handler == null || this.updateRunnable == null) {
                return;
            }
            handler.removeCallbacks(this.updateRunnable);
            this.handler.post(this.updateRunnable);
        }
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, searchText and channel both stay unset.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            this.searchText = arguments.getString("tag");
            // Looks up the channel by name; onCreateView dereferences channel without a null check.
            this.channel = (EPGChannel) FragmentHelpers.findFirst((Realm) rendaNor.app4k.base.helper.AppUtils.getInstance(getContext()).realm, EPGChannel.class, "name", arguments.getString("name"));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        this.binding = (FragmentEpgBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_epg, viewGroup, false, null);
        // On TV the lists are configured directly as a single non-looping row of days and a
        // three-column grid. Elsewhere, layout managers give a horizontal day row and a grid of
        // three rows that scrolls sideways.
        if (AppHelper.isTv(getContext())) {
            this.binding.dayList.setNumRows(1);
            this.binding.dayList.setLoop(false);
            this.binding.dayList.setPreserveFocusAfterLayout(true);
            this.binding.epgGrid.setNumColumns(3);
            this.binding.epgGrid.setLoop(false);
            this.binding.epgGrid.setPreserveFocusAfterLayout(true);
        } else {
            this.binding.dayList.setLayoutManager(new LinearLayoutManager(this.binding.dayList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            this.binding.epgGrid.setLayoutManager(new GridLayoutManager(this.binding.epgGrid.getContext(), 3, GridLayoutManager.HORIZONTAL, false));
        }
        refresh();
        this.binding.backButton.setOnClickListener(new ViewClickDispatcher(8, this));
        this.binding.channelName.setText(this.channel.getName());
        ImageLoader.load(getContext(), this.binding.channelIcon, this.channel.getStream_icon(), R.drawable.tv_icon, R.drawable.tv_icon, 300, 300);
        this.dayAdapter = new ContentAdapter(getContext(), new ArrayList(), new EpgCallback(this, 0));
        this.binding.dayList.setAdapter(this.dayAdapter);
        // The adapter's boolean argument is true when an int preference, read under a key decoded
        // at runtime, is 0 or unset.
        this.epgAdapter = new CatchUpAdapter(getContext(), ((SharedPreferences) this.helper.preferences).getInt(MagicBox.decode("ScKit-b977bf451db4af84a37c375d8ee23a32", "ScKit-171f02807c24ae1f"), 0) == 0, new ArrayList<>(), new EpgCallback(this, 1));
        this.binding.epgGrid.setAdapter(this.epgAdapter);
        // Seeds saved focus from the current selection, which is -1 on a first creation, so
        // isReady returns false until a list reports focus.
        this.focusPositions[0] = this.selectedDay;
        this.focusPositions[1] = this.selectedEpgIndex;
        this.focusedList = 1;
        this.binding.loadingFlipper.showNext();
        try {
            // Enqueues a request for the full EPG of the channel's stream with a callback built on
            // this fragment. If building or enqueueing the request throws, an empty list is
            // applied at once, which shows the no-EPG toast.
            ApiClient.create(this.helper.getServerUrl()).getFullEpg(this.helper.getUsername(), this.helper.getPassword(), this.channel.getStream_id()).enqueue(new ServerResponseCallback(27, this));
        } catch (Exception e) {
            setEpgList(this.allEpgList = new ArrayList<>());
        }
        // Created after the request, so the catch fallback above runs with no handler and
        // updateEpgDetails skips the repost.
        this.handler = new Handler(Looper.getMainLooper());
        this.updateRunnable = new ActionRunnable(12, this);
        return this.binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops any pending details update so it does not run after the view is destroyed.
        Handler handler = this.handler;
        if (handler != null) {
            ActionRunnable actionRunnable = this.updateRunnable;
            if (actionRunnable != null) {
                handler.removeCallbacks(actionRunnable);
            }
        }
    }
}
