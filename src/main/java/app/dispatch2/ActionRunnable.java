/*
 * Runs one of many small deferred actions from a single Runnable: the kind code fixed at
 * construction picks a branch in run, and target holds the object that branch casts and acts on.
 * Most branches make one call on a UI, fragment, media or client object. Several branches post
 * this same instance back onto a Handler so the action repeats: a background image rotates every
 * 10000 ms, player progress refreshes every 1000 ms, and a scroll animation replays every 8500 ms.
 * Kind 23 drains a job runner on the calling thread, and any kind without a numbered case blocks
 * and releases references from a reference queue. The runtime type of target must match the branch
 * for its kind, or the cast in run throws ClassCastException.
 */
package app.dispatch2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.SearchBar;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.picker.DatePicker;
import androidx.leanback.widget.picker.PickerColumn;
import androidx.media3.common.Player;


import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import access.LibraryAccess;
import app.adapters.DetailFragment;
import kotlin.jvm.internal.Intrinsics;
import cleanup.ReferenceCleaner;
import clients.ApiClient;
import connection.ConnectionClient;
import connection.LockListener;
import connection.ResultInfo;
import connection.ResultInfos;
import deferred.DeferredAction;
import app.catchup.epg.EpgFragment;
import holders.ValueHolder;
import popup.DropDownListView;
import app.movieinfo.MoviesFragment;
import realmtasks.TransactionTask;
import refs.TrackedReference;
import scheduling.Job;
import scheduling.JobQueue;
import scheduling.JobRunner;
import rendaNor.app4k.pages.catchup.CatchUpFragment;
import rendaNor.app4k.pages.catchup.CatchUpPlayerActivity;
import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;
import rendaNor.app4k.pages.movie.MoviePlayerActivity;
import rendaNor.app4k.pages.series.SeriesFragment;
import rendaNor.app4k.pages.series.SeriesMobilePlayerActivity;
import rendaNor.app4k.pages.series.SeriesPlayerActivity;
import tasklog.JobLogging;
import app.util.AppUtils;

public final class ActionRunnable implements Runnable {
    /**
     * Branch code read by run; it is final, so an instance that reposts itself repeats the same
     * action every time.
     */
    public final int kind;
    /**
     * Object the chosen branch casts and acts on; for kind 1 it is a holder whose value is the
     * connection, and for the default branch it is the reference cleaner.
     */
    public final Object target;

    /**
     * Pairs a branch code with its target without checking that they fit together, so a mismatch
     * shows up only when run casts target.
     */
    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a kind 2 instance with the listener as target; the host argument is not stored
     * anywhere.
     */
    public ActionRunnable(CallbackHost host, LockListener listener) {
        this.kind = 2;
        this.target = listener;
    }

    @Override
    public final void run() {
        // Every case ends in its own return or throw, so no branch falls through into the next
        // one.
        switch (this.kind) {
            case 0:
                ((ClientConnection) this.target).handleConnected();
                return;
            case 1: {
                // Kind 1 takes the connection out of the holder and disconnects its client,
                // building the reason text from the client's runtime class name.
                ApiClient client = ((ClientConnection) ((ValueHolder) this.target).value).client;
                client.disconnect(client.getClass().getName() + " disconnecting because it was signed out.");
                return;
            }
            case 2:
                throw null;
            case 3:
                // Kind 3 forwards a back press to the activity and swallows exactly two framework
                // failures, one for an already saved state and one for a missing fragment host
                // handler.
                try {
                    ((androidx.activity.ComponentActivity) this.target).onBackPressed();
                    return;
                } catch (IllegalStateException e) {
                    // The exception is matched by its exact message text; any other message of the
                    // same exception type is rethrown unchanged.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                    return;
                } catch (NullPointerException e) {
                    if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e;
                    }
                    return;
                }
            case 4: {
                // Clearing mPendingRebind first, before any binding work, lets a new rebind be
                // requested while this one is still running; the lock taken here is this runnable,
                // not the binding.
                synchronized (this) {
                    ((androidx.databinding.ViewDataBinding) this.target).mPendingRebind = false;
                }
                // Empties the binding class's shared reference queue, discarding each reference
                // that has been enqueued since the last drain.
                while (androidx.databinding.ViewDataBinding.sReferenceQueue.poll() != null) {
                }
                // With a detached root no bindings run; the reattach listener is removed and then
                // added again, so it ends up registered exactly once however often this branch
                // runs.
                if (!((androidx.databinding.ViewDataBinding) this.target).getRoot().isAttachedToWindow()) {
                    ((androidx.databinding.ViewDataBinding) this.target).getRoot().removeOnAttachStateChangeListener(androidx.databinding.ViewDataBinding.ROOT_REATTACHED_LISTENER);
                    ((androidx.databinding.ViewDataBinding) this.target).getRoot().addOnAttachStateChangeListener(androidx.databinding.ViewDataBinding.ROOT_REATTACHED_LISTENER);
                    return;
                }
                androidx.databinding.ViewDataBinding binding = (androidx.databinding.ViewDataBinding) this.target;
                // The mIsExecutingPendingBindings flag is true only around the executeBindings call
                // below, so a run that arrives while it is set goes to requestRebind instead.
                if (binding.mIsExecutingPendingBindings) {
                    binding.requestRebind();
                    return;
                } else if (binding.hasPendingBindings()) {
                    binding.mIsExecutingPendingBindings = true;
                    binding.executeBindings();
                    binding.mIsExecutingPendingBindings = false;
                    return;
                } else {
                    return;
                }
            }
            case 5: {
                // Kind 5 ends the view transition on the container first and only then marks the
                // animation's special effect complete.
                androidx.fragment.app.e_2 transition = (androidx.fragment.app.e_2) this.target;
                transition.container.endViewTransition(transition.view);
                transition.animationInfo.completeSpecialEffect();
                return;
            }
            case 6: {
                // Kind 6 calls the fragment's own onDismiss, passing it whatever dialog the
                // fragment currently holds.
                androidx.fragment.app.DialogFragment dialogFragment = (androidx.fragment.app.DialogFragment) this.target;
                dialogFragment.onDismiss(dialogFragment.getDialog());
                return;
            }
            case 7:
                ((FragmentManager) this.target).executePendingTransactions();
                return;
            case 8:
                ((androidx.recyclerview.widget.RecyclerView.LayoutManager) this.target).requestLayout();
                return;
            case 9: {
                // Kind 9 starts speech recognition on the leanback search bar.
                SearchBar searchBar = (SearchBar) this.target;
                searchBar.startRecognition();
                return;
            }
            case 10: {
                // Kind 10 advances the detail page background to the next image URL, then posts
                // itself again on slideHandler after 10000 ms; the repost also happens when the
                // list is empty.
                DetailFragment detailFragment = (DetailFragment) this.target;
                if (!detailFragment.imageUrls.isEmpty()) {
                    try {
                        // Linear search for the URL now shown; -1 means it was not found, for
                        // example on the first run when currentImageUrl is not in the list, and
                        // null entries are skipped.
                        int currentIndex = -1;
                        int index = 0;
                        while (true) {
                            if (index < detailFragment.imageUrls.size()) {
                                if (detailFragment.imageUrls.get(index) != null && ((String) detailFragment.imageUrls.get(index)).equals(detailFragment.currentImageUrl)) {
                                    currentIndex = index;
                                    break;
                                }
                                index++;
                            } else {
                                break;
                            }
                        }
                        // A URL that was not found restarts the slideshow at index 0; otherwise
                        // the index wraps, for example with four URLs and the current one at index
                        // 3, (3 + 1) % 4 gives 0.
                        if (currentIndex == -1) {
                            detailFragment.currentImageUrl = (String) detailFragment.imageUrls.get(0);
                        } else {
                            ArrayList urls = detailFragment.imageUrls;
                            detailFragment.currentImageUrl = (String) urls.get((currentIndex + 1) % urls.size());
                        }
                        Context context = detailFragment.requireContext();
                        com.bumptech.glide.Glide.with(context).load(detailFragment.currentImageUrl).into(detailFragment.binding.backgroundImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posting this same instance keeps the slideshow going until its callbacks are
                // removed from slideHandler.
                detailFragment.slideHandler.postDelayed(this, 10000L);
                return;
            }
            case 11:
                ((com.bumptech.glide.m_2) this.target).lifecycle.addListener((com.bumptech.glide.m_2) this.target);
                return;
            case 12: {
                // Kind 12 replays the EPG auto-scroll: the animation lasts 7500 ms and the next
                // post comes 8500 ms later, so the content rests at the bottom for 1000 ms before
                // jumping back to scroll position 0.
                EpgFragment epgFragment = (EpgFragment) this.target;
                ViewGroup scrollContainer = epgFragment.binding.scrollContainer;
                // scroll the content from the top down to the height of its first child
                ObjectAnimator animator = ObjectAnimator.ofInt(scrollContainer, "scrollY", 0, scrollContainer.getChildAt(0).getHeight());
                animator.setDuration(7500L);
                animator.start();
                epgFragment.handler.postDelayed(this, 8500L);
                return;
            }
            case 13: {
                // Kind 13 refreshes the mobile movie player's position text, duration text and
                // progress bar, reposting itself every 1000 ms.
                MovieMobilePlayerActivity movieMobilePlayerActivity = (MovieMobilePlayerActivity) this.target;
                Handler progressHandler = movieMobilePlayerActivity.uiHandler;
                try {
                    Player player = movieMobilePlayerActivity.player;
                    // A null player skips the update but still reaches the repost, so polling
                    // simply waits until a player is set.
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = movieMobilePlayerActivity.player.getCurrentPosition();
                        movieMobilePlayerActivity.positionText.setText(AppUtils.formatDuration(currentPosition, false, false));
                        movieMobilePlayerActivity.durationText.setText(AppUtils.formatDuration(duration, false, false));
                        int percent = AppUtils.getPercent(currentPosition, duration);
                        movieMobilePlayerActivity.progressBar.setProgress(percent);
                        // A percent above 98, for example 99, removes progressRunnable from the
                        // handler and returns before the repost, ending the loop; 98 or less keeps
                        // it running.
                        if (percent > 98) {
                            progressHandler.removeCallbacks(movieMobilePlayerActivity.progressRunnable);
                            return;
                        }
                    }
                } catch (Exception e) {
                    movieMobilePlayerActivity.progressBar.setProgress(0);
                }
                progressHandler.postDelayed(this, 1000L);
                return;
            }
            case 14: {
                // Kind 14 is the same one-second progress loop for the movie player, writing start
                // and end time text and the seek bar, and stopping above 98 percent by removing
                // progressUpdater.
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.target;
                Handler progressHandler = moviePlayerActivity.uiHandler;
                try {
                    Player player = moviePlayerActivity.player;
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = moviePlayerActivity.player.getCurrentPosition();
                        moviePlayerActivity.startTimeText.setText(AppUtils.formatDuration(currentPosition, false, false));
                        moviePlayerActivity.endTimeText.setText(AppUtils.formatDuration(duration, false, false));
                        int percent = AppUtils.getPercent(currentPosition, duration);
                        moviePlayerActivity.seekBar.setProgress(percent);
                        if (percent > 98) {
                            progressHandler.removeCallbacks(moviePlayerActivity.progressUpdater);
                            return;
                        }
                    }
                } catch (Exception e) {
                    moviePlayerActivity.seekBar.setProgress(0);
                }
                progressHandler.postDelayed(this, 1000L);
                return;
            }
            case 15: {
                // Kind 15 is the same ten-second background slideshow as kind 10, for the movies
                // page, posted on its handler.
                MoviesFragment moviesFragment = (MoviesFragment) this.target;
                if (!moviesFragment.imageUrls.isEmpty()) {
                    try {
                        int currentIndex = -1;
                        int index = 0;
                        while (true) {
                            if (index < moviesFragment.imageUrls.size()) {
                                if (moviesFragment.imageUrls.get(index) != null && ((String) moviesFragment.imageUrls.get(index)).equals(moviesFragment.currentImageUrl)) {
                                    currentIndex = index;
                                    break;
                                }
                                index++;
                            } else {
                                break;
                            }
                        }
                        if (currentIndex == -1) {
                            moviesFragment.currentImageUrl = (String) moviesFragment.imageUrls.get(0);
                        } else {
                            ArrayList urls = moviesFragment.imageUrls;
                            moviesFragment.currentImageUrl = (String) urls.get((currentIndex + 1) % urls.size());
                        }
                        Context context = moviesFragment.requireContext();
                        com.bumptech.glide.Glide.with(context).load(moviesFragment.currentImageUrl).into(moviesFragment.binding.backgroundImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                moviesFragment.handler.postDelayed(this, 10000L);
                return;
            }
            case 16:
                ((DeferredAction) this.target).execute();
                return;
            case 17: {
                // Kind 17 clamps each DatePicker column to the min and max dates and selects the
                // current date's value, reading the picker's private fields by name through
                // LibraryAccess.
                DatePicker datePicker = (DatePicker) this.target;
                // Column positions for day, month and year, in the same order as DATE_FIELDS; a
                // negative index means that field has no column and is skipped.
                int[] columnIndices = {(Integer) LibraryAccess.get(datePicker, "mColDayIndex"), (Integer) LibraryAccess.get(datePicker, "mColMonthIndex"), (Integer) LibraryAccess.get(datePicker, "mColYearIndex")};
                boolean atMinDate = true;
                boolean atMaxDate = true;
                // Walks from year down to day, so each coarser field decides whether the next
                // finer field is still bound by the min or max date.
                for (int i = 2; i >= 0; i--) {
                    int columnIndex = columnIndices[i];
                    if (columnIndex >= 0) {
                        int calendarField = ((int[]) LibraryAccess.getStatic(DatePicker.class, "DATE_FIELDS"))[i];
                        PickerColumn column = null;
                        ArrayList columns = (ArrayList) LibraryAccess.get(datePicker, "mColumns");
                        if (columns != null) {
                            column = (PickerColumn) columns.get(columnIndex);
                        }
                        boolean minChanged = false;
                        // While every coarser field equals the min date's, this column's floor is
                        // the min date's own value; for example, with the year matching the min
                        // date the month floor is the min date's month, but once the month differs
                        // the day floor falls back to getActualMinimum, which is 1.
                        if (atMinDate) {
                            int minValue = ((Calendar) LibraryAccess.get(datePicker, "mMinDate")).get(calendarField);
                            if (minValue != column.getMinValue()) {
                                column.setMinValue(minValue);
                                minChanged = true;
                            }
                        } else {
                            int actualMinimum = ((Calendar) LibraryAccess.get(datePicker, "mCurrentDate")).getActualMinimum(calendarField);
                            if (actualMinimum != column.getMinValue()) {
                                column.setMinValue(actualMinimum);
                                minChanged = true;
                            }
                        }
                        boolean maxChanged = false;
                        // The ceiling follows the same rule; for example, once a coarser field
                        // differs from the max date, the day ceiling in a 30-day month becomes
                        // getActualMaximum, which is 30.
                        if (atMaxDate) {
                            int maxValue = ((Calendar) LibraryAccess.get(datePicker, "mMaxDate")).get(calendarField);
                            if (maxValue != column.getMaxValue()) {
                                column.setMaxValue(maxValue);
                                maxChanged = true;
                            }
                        } else {
                            int actualMaximum = ((Calendar) LibraryAccess.get(datePicker, "mCurrentDate")).getActualMaximum(calendarField);
                            if (actualMaximum != column.getMaxValue()) {
                                column.setMaxValue(actualMaximum);
                                maxChanged = true;
                            }
                        }
                        // The flags are updated only after this column's limits are set, so they
                        // describe this column when the next finer one is processed; the
                        // non-short-circuit & still evaluates both sides.
                        atMinDate = (((Calendar) LibraryAccess.get(datePicker, "mCurrentDate")).get(calendarField) == ((Calendar) LibraryAccess.get(datePicker, "mMinDate")).get(calendarField)) & atMinDate;
                        atMaxDate = (((Calendar) LibraryAccess.get(datePicker, "mCurrentDate")).get(calendarField) == ((Calendar) LibraryAccess.get(datePicker, "mMaxDate")).get(calendarField)) & atMaxDate;
                        // setColumnAt is called only when a limit actually changed.
                        if (minChanged | maxChanged) {
                            datePicker.setColumnAt(columnIndices[i], column);
                        }
                        // Then selects the current date's value; the grid row is that value minus
                        // the column minimum, so day 15 with a minimum of 1 selects row 14.
                        int index = columnIndices[i];
                        int value = ((Calendar) LibraryAccess.get(datePicker, "mCurrentDate")).get(calendarField);
                        PickerColumn currentColumn = datePicker.getColumnAt(index);
                        if (currentColumn.getCurrentValue() != value) {
                            currentColumn.setCurrentValue(value);
                            VerticalGridView gridView = (VerticalGridView) ((java.util.List) LibraryAccess.get(datePicker, "mColumnViews")).get(index);
                            if (gridView != null) {
                                gridView.setSelectedPosition(value - datePicker.getColumnAt(index).getMinValue());
                            }
                        }
                    }
                }
                return;
            }
            case 18: {
                // Kind 18 reports status 0, then reports the network-selected result with code 24
                // through the status reporter and passes the same result to notifyResult.
                ConnectionClient connectionClient = (ConnectionClient) this.target;
                connectionClient.statusReporter.reportStatus(0);
                ResultInfo networkSelectedInfo = ResultInfos.NETWORK_SELECTED;
                connectionClient.statusReporter.reportResult(24, networkSelectedInfo);
                connectionClient.notifyResult(networkSelectedInfo);
                return;
            }
            case 19:
                ((io.realm.Realm.Transaction.OnSuccess) ((TransactionTask) this.target).transaction).onSuccess();
                return;
            case 20: {
                DropDownListView popupList = (DropDownListView) this.target;
                // Kind 20 clears the pending hover runnable reference first, then refreshes the
                // list's drawable state.
                popupList.resolveHoverRunnable = null;
                popupList.drawableStateChanged();
                return;
            }
            case 21: {
                SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) this.target;
                // Kind 21 shows the soft keyboard only while a show request is still pending, then
                // clears the flag so each request is served once.
                if ((Boolean) LibraryAccess.get(autoComplete, "mHasPendingShowSoftInputRequest")) {
                    ((InputMethodManager) autoComplete.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(autoComplete, 0);
                    LibraryAccess.set(autoComplete, "mHasPendingShowSoftInputRequest", false);
                    return;
                }
                return;
            }
            case 22: {
                ((Toolbar) this.target).showOverflowMenu();
                return;
            }
            case 23: {
                // Kind 23 runs jobs on the calling thread until the runner hands back none,
                // renaming the thread after each job while that job runs.
                JobRunner runner = (JobRunner) this.target;
                Job job;
                // The call counter and the first job are taken under the runner's lock; a null job
                // means there is nothing to run, and the method returns at once.
                synchronized (runner) {
                    runner.runCalls++;
                    job = runner.awaitNextJob();
                }
                if (job != null) {
                    Thread currentThread = Thread.currentThread();
                    // The thread's original name is saved here so that each exit path below can
                    // restore it.
                    String name = currentThread.getName();
                    while (true) {
                        Job currentJob = job;
                        try {
                            currentThread.setName(currentJob.name);
                            Logger logger = ((JobRunner) this.target).logger;
                            JobQueue queue = currentJob.queue;
                            Intrinsics.checkNotNull(queue);
                            boolean loggable = logger.isLoggable(Level.FINE);
                            // Timing and log lines happen only when FINE is enabled; otherwise
                            // startNanos stays -1 and is never read.
                            long startNanos = -1L;
                            if (loggable) {
                                startNanos = System.nanoTime();
                                JobLogging.log(logger, currentJob, queue, "starting");
                            }
                            long delayNanos;
                            try {
                                // The value runOnce returns is handed to afterRun; if runOnce
                                // throws, the failure is logged when enabled and then rethrown to
                                // the outer handler.
                                delayNanos = currentJob.runOnce();
                            } catch (Throwable runFailure) {
                                if (loggable) {
                                    JobLogging.log(logger, currentJob, queue, "failed a run in " + JobLogging.formatDuration(System.nanoTime() - startNanos));
                                }
                                throw runFailure;
                            }
                            if (loggable) {
                                JobLogging.log(logger, currentJob, queue, "finished run in " + JobLogging.formatDuration(System.nanoTime() - startNanos));
                            }
                            // Finishing one job and taking the next share a single locked section,
                            // so the runner's state cannot change between the two steps.
                            synchronized (runner) {
                                JobRunner.afterRun(runner, currentJob, delayNanos, true);
                                job = runner.awaitNextJob();
                            }
                            if (job == null) {
                                currentThread.setName(name);
                                return;
                            }
                        } catch (Throwable failure) {
                            try {
                                synchronized (runner) {
                                    JobRunner.afterRun(runner, currentJob, -1L, false);
                                }
                                if (!(failure instanceof InterruptedException)) {
                                    throw failure;
                                }
                                Thread.currentThread().interrupt();
                            } catch (Throwable cleanupFailure) {
                                currentThread.setName(name);
                                throw cleanupFailure;
                            }
                            currentThread.setName(name);
                            return;
                        }
                    }
                }
                return;
            }
            case 24: {
                // Kind 24 is the same auto-scroll loop as kind 12 for the catch-up page, animating
                // for 7500 ms and reposting every 8500 ms.
                CatchUpFragment catchUpFragment = (CatchUpFragment) this.target;
                ViewGroup scrollContainer = catchUpFragment.binding.scrollContainer;
                // scroll the content from the top down to the height of its first child
                ObjectAnimator animator = ObjectAnimator.ofInt(scrollContainer, "scrollY", 0, scrollContainer.getChildAt(0).getHeight());
                animator.setDuration(7500L);
                animator.start();
                catchUpFragment.handler.postDelayed(this, 8500L);
                return;
            }
            case 25: {
                // Kind 25 is the same one-second progress loop for the catch-up player, using
                // progressHandler and ending above 98 percent.
                CatchUpPlayerActivity catchUpPlayerActivity = (CatchUpPlayerActivity) this.target;
                Handler progressHandler = catchUpPlayerActivity.progressHandler;
                try {
                    Player player = catchUpPlayerActivity.player;
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = catchUpPlayerActivity.player.getCurrentPosition();
                        catchUpPlayerActivity.positionText.setText(AppUtils.formatDuration(currentPosition, false, false));
                        catchUpPlayerActivity.durationText.setText(AppUtils.formatDuration(duration, false, false));
                        int percent = AppUtils.getPercent(currentPosition, duration);
                        catchUpPlayerActivity.progressBar.setProgress(percent);
                        if (percent > 98) {
                            progressHandler.removeCallbacks(catchUpPlayerActivity.progressRunnable);
                            return;
                        }
                    }
                } catch (Exception e) {
                    catchUpPlayerActivity.progressBar.setProgress(0);
                }
                progressHandler.postDelayed(this, 1000L);
                return;
            }
            case 26: {
                // Kind 26 is the same ten-second slideshow for the series page, cycling through
                // backdropImages into backdropImage.
                SeriesFragment seriesFragment = (SeriesFragment) this.target;
                if (!seriesFragment.backdropImages.isEmpty()) {
                    try {
                        int currentIndex = -1;
                        int index = 0;
                        while (true) {
                            if (index < seriesFragment.backdropImages.size()) {
                                if (seriesFragment.backdropImages.get(index) != null && ((String) seriesFragment.backdropImages.get(index)).equals(seriesFragment.currentImageUrl)) {
                                    currentIndex = index;
                                    break;
                                }
                                index++;
                            } else {
                                break;
                            }
                        }
                        if (currentIndex == -1) {
                            seriesFragment.currentImageUrl = (String) seriesFragment.backdropImages.get(0);
                        } else {
                            ArrayList urls = seriesFragment.backdropImages;
                            seriesFragment.currentImageUrl = (String) urls.get((currentIndex + 1) % urls.size());
                        }
                        Context context = seriesFragment.requireContext();
                        com.bumptech.glide.Glide.with(context).load(seriesFragment.currentImageUrl).into(seriesFragment.binding.backdropImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                seriesFragment.handler.postDelayed(this, 10000L);
                return;
            }
            case 27: {
                // Kind 27 is the same one-second progress loop for the mobile series player,
                // updating start and end time text and the seek bar.
                SeriesMobilePlayerActivity seriesMobilePlayerActivity = (SeriesMobilePlayerActivity) this.target;
                Handler progressHandler = seriesMobilePlayerActivity.handler;
                try {
                    Player player = seriesMobilePlayerActivity.player;
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = seriesMobilePlayerActivity.player.getCurrentPosition();
                        seriesMobilePlayerActivity.startTimeText.setText(AppUtils.formatDuration(currentPosition, false, false));
                        seriesMobilePlayerActivity.endTimeText.setText(AppUtils.formatDuration(duration, false, false));
                        int percent = AppUtils.getPercent(currentPosition, duration);
                        seriesMobilePlayerActivity.seekBar.setProgress(percent);
                        if (percent > 98) {
                            progressHandler.removeCallbacks(seriesMobilePlayerActivity.progressRunnable);
                            return;
                        }
                    }
                } catch (Exception e) {
                    seriesMobilePlayerActivity.seekBar.setProgress(0);
                }
                progressHandler.postDelayed(this, 1000L);
                return;
            }
            case 28: {
                // Kind 28 is the same one-second progress loop for the series player, updating the
                // position and duration text and the progress bar.
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) this.target;
                Handler progressHandler = seriesPlayerActivity.progressHandler;
                try {
                    Player player = seriesPlayerActivity.player;
                    if (player != null) {
                        long duration = player.getDuration();
                        long currentPosition = seriesPlayerActivity.player.getCurrentPosition();
                        seriesPlayerActivity.positionText.setText(AppUtils.formatDuration(currentPosition, false, false));
                        seriesPlayerActivity.durationText.setText(AppUtils.formatDuration(duration, false, false));
                        int percent = AppUtils.getPercent(currentPosition, duration);
                        seriesPlayerActivity.progressBar.setProgress(percent);
                        if (percent > 98) {
                            progressHandler.removeCallbacks(seriesPlayerActivity.progressRunnable);
                            return;
                        }
                    }
                } catch (Exception e) {
                    seriesPlayerActivity.progressBar.setProgress(0);
                }
                progressHandler.postDelayed(this, 1000L);
                return;
            }
            default: {
                // Blocks on the reference queue and passes each dequeued reference to release.
                // This branch returns only when its thread is interrupted.
                ReferenceCleaner cleaner = (ReferenceCleaner) this.target;
                while (true) {
                    try {
                        cleaner.release((TrackedReference) ((ReferenceQueue) cleaner.referenceQueue).remove());
                    } catch (InterruptedException e) {
                        // Setting the interrupt flag again lets code that owns this thread see why
                        // the loop ended.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }
}
