/*
 * Packs many small deferred tasks into one Runnable: the constructor fixes kind and target, and
 * run switches on kind and casts target to the type that branch expects, so a mismatched pair
 * fails with a ClassCastException. The branches cover activity recreation with a reflective
 * relaunch, a spring-animation frame step that requests the next frame through a Choreographer,
 * emoji font loading, process lifecycle pause and stop, per-second countdowns that hide player
 * controls or commit a typed channel number, video surface teardown, side-sheet settling and a
 * bandwidth-meter reset on network change. The countdown branches share one pattern: act when the
 * owner's counter reaches its limit, otherwise decrement it and repost the owner's task 1000 ms
 * later.
 */
package app.dispatch;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.lifecycle.b0_2;

import app.bridge.ViewDragCallback;
import app.livetv.BaseLiveFragment;
import app.livetv.LiveFragment;

import bandwidth.SampleWindow;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import emoji.LoadCallback;

import fields.SearchField;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import androidx.media3.common.util.Util;

import org.apache.hc.core5.http.nio.support.classic.AbstractClassicEntityProducer;

import access.LibraryAccess;

import androidx.recyclerview.widget.RecyclerView;

import render.PendingFrames;

import rendaNor.app4k.base.BaseActivity;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.pages.catchup.CatchUpPlayerActivity;
import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;
import rendaNor.app4k.pages.movie.MoviePlayerActivity;
import rendaNor.app4k.pages.playlist.PlaylistActivity;
import rendaNor.app4k.pages.series.SeriesMobilePlayerActivity;
import rendaNor.app4k.pages.series.SeriesPlayerActivity;

/**
 * Runs one of several small tasks, chosen by {@code kind}, against {@code target}.
 */
public final class DispatchRunnable implements Runnable {

    /**
     * Values 0 through 28 have their own branch; any other value, including a negative one, falls
     * to the default branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the branch chosen by kind.
     */
    public final Object target;

    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {

            case 0:
                Activity activity = (Activity)target;
                // An activity that is already finishing is left alone rather than recreated.
                if (activity.isFinishing()) {
                    return;
                }
                Handler mainHandler = RecreateHelper.mainHandler;
                final Method relaunchMethod = RecreateHelper.relaunchMethod;

                int sdkVersion = Build.VERSION.SDK_INT;
                // From API 28 the platform recreate is used directly, and the reflective handles
                // are not consulted.
                if (sdkVersion >= Build.VERSION_CODES.P) {
                    activity.recreate();
                    break;
                }
                // The reflective path is tried only when at least one performStop handle was
                // found, and on API 26 and 27 only when the relaunch handle was also found. On
                // older levels it still ends in activity.recreate(), but wrapped by the registered
                // callbacks.
                if (!((sdkVersion == Build.VERSION_CODES.O
                        || sdkVersion == Build.VERSION_CODES.O_MR1)
                        && relaunchMethod == null)
                        && (RecreateHelper.performStopMethod != null
                        || RecreateHelper.performStopLegacyMethod != null)) {
                    try {
                        // A null token or null main-thread object skips the reflective path and
                        // falls through to the plain recreate below.
                        Object token = RecreateHelper.tokenField.get(activity);
                        if (token != null) {
                            final Object mainThread = RecreateHelper.mainThreadField.get(activity);
                            if (mainThread != null) {
                                Application application = activity.getApplication();
                                RecreateCallbacks c = new RecreateCallbacks(activity);
                                // The callbacks are registered before the relaunch, so they are
                                // already in place when the relaunch runs.
                                application.registerActivityLifecycleCallbacks(c);

                                // Posted before the relaunch call, so it is already queued on the
                                // main handler when the relaunch starts.
                                mainHandler.post(new RecreateRunnable(c, 1, token));
                                boolean newOnStopCall =
                                        sdkVersion == Build.VERSION_CODES.O
                                                || sdkVersion == Build.VERSION_CODES.O_MR1;
                                try {
                                    if (newOnStopCall) {
                                        // Reached only on API 26 or 27, where the guard above
                                        // ensured relaunchMethod is non-null; the nine arguments
                                        // are passed positionally.
                                        relaunchMethod.invoke(
                                                mainThread,
                                                token,
                                                null,
                                                null,
                                                0,
                                                Boolean.FALSE,
                                                null,
                                                null,
                                                Boolean.FALSE,
                                                Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Queued in finally, so this second task is posted with the
                                    // application and the callbacks even when the relaunch throws.
                                    mainHandler.post(
                                            new RecreateRunnable(application, 2, c));
                                }
                                // Skips the fallback recreate; any throwable from the try block is
                                // swallowed, and control then reaches the plain recreate below
                                // instead.
                                break;
                            }
                        }
                    } catch (Throwable t) {
                        // falls back to a plain recreate below
                    }
                }
                activity.recreate();
                break;

            case 1:
                anim.AnimationDriver scheduler = (anim.AnimationDriver) target;
                // The frame is computed against the handler held in the scheduler's dispatcher,
                // whose callbacks and delayedStarts are walked below.
                anim.AnimationDriver animationHandler = (anim.AnimationDriver) scheduler.dispatcher.value;

                long currentTime = SystemClock.uptimeMillis();
                ArrayList callbacks = animationHandler.callbacks;
                long frameTime = SystemClock.uptimeMillis();

                for (int i = 0; i < callbacks.size(); ++i) {
                    anim.SpringMotion callback = (anim.SpringMotion) callbacks.get(i);
                    // Null slots are animations that finished earlier and are still waiting for
                    // compaction.
                    if (callback == null) continue;

                    androidx.collection.SimpleArrayMap delayedMap = animationHandler.delayedStarts;
                    Long delay = (Long) delayedMap.get(callback);
                    if (delay != null) {
                        // A delayed start is skipped while its start time is at or after this
                        // frame. Once that time has passed, the entry is removed and the animation
                        // steps in this same frame.
                        if (delay >= frameTime) {
                            continue;
                        }
                        delayedMap.remove(callback);
                    }
                    long lastFrameTime = callback.lastFrameTime;
                    // A lastFrameTime of 0 marks the first frame: the time is recorded and the
                    // current value is applied without stepping the spring.
                    if (lastFrameTime == 0) {
                        callback.lastFrameTime = currentTime;
                        callback.applyValue(callback.value);
                    }
                    else {
                        callback.lastFrameTime = currentTime;
                        float multiplier = anim.SpringMotion.driver().durationScale;
                        // A duration scale of 0 makes deltaTime Integer.MAX_VALUE, so the spring
                        // settles in one step; otherwise elapsed time is divided by the scale, for
                        // example 16 ms at scale 0.5 becomes 32 ms.
                        long deltaTime = multiplier == 0.0f ? Integer.MAX_VALUE : (long) ((currentTime - lastFrameTime) / multiplier);

                        boolean isComplete = false;

                        // A skip request jumps straight to the final position, adopting any
                        // pending one first, with zero velocity, and ends the animation.
                        if (callback.skipRequested) {
                            float endPos = callback.pendingFinalPosition;

                            // Float.MAX_VALUE is the sentinel meaning no pending final position.
                            if (endPos != Float.MAX_VALUE) {
                                callback.spring.finalPosition = endPos;
                                callback.pendingFinalPosition = Float.MAX_VALUE;
                            }
                            callback.value = (float) callback.spring.finalPosition;
                            callback.velocity = 0.0f;
                            callback.skipRequested = false;
                            isComplete = true;

                        } else {

                            if (callback.pendingFinalPosition != Float.MAX_VALUE) {
                                anim.Spring spring = callback.spring;
                                float position = callback.value;
                                float velocity = callback.velocity;

                                // With a pending target, the spring steps half the interval toward
                                // the old target, then switches targets and steps the other half.
                                // For deltaTime 33, each half is 16 ms and 1 ms is lost to integer
                                // division.
                                long progress = deltaTime / 2;
                                anim.MotionState r = spring.step(position, velocity, progress);

                                spring = callback.spring;
                                spring.finalPosition = callback.pendingFinalPosition;
                                callback.pendingFinalPosition = Float.MAX_VALUE;

                                r = spring.step(r.value, r.velocity, progress);
                                callback.value = r.value;
                                callback.velocity = r.velocity;
                            }
                            else {
                                anim.MotionState r = callback.spring.step(
                                        callback.value,
                                        callback.velocity,
                                        deltaTime);
                                callback.value = r.value;
                                callback.velocity = r.velocity;
                            }
                            // Keeps the value within the finite float range.
                            callback.value = Math.min(callback.value, Float.MAX_VALUE);
                            callback.value = Math.max(callback.value, -Float.MAX_VALUE);

                            boolean slow = false;

                            float velocity = callback.velocity;

                            anim.Spring spring = callback.spring;
                            // The animation rests only when both the speed and the distance to the
                            // target fall below their thresholds; it then snaps exactly onto the
                            // target.
                            if (Math.abs(velocity) < spring.velocityThreshold
                                    && Math.abs(callback.value - (float) spring.finalPosition) < spring.valueThreshold) {
                                slow = true;
                            }

                            if (slow) {

                                callback.value = (float) callback.spring.finalPosition;
                                callback.velocity = 0.0f;
                                isComplete = true;
                            }
                        }
                        callback.value = Math.min(callback.value, Float.MAX_VALUE);
                        callback.value = Math.max(callback.value, -Float.MAX_VALUE);

                        callback.applyValue(callback.value);

                        if (isComplete) {
                            ArrayList listeners = callback.endListeners;
                            callback.running = false;

                            anim.AnimationDriver driver = anim.SpringMotion.driver();

                            driver.delayedStarts.remove(callback);
                            ArrayList pendingList = driver.callbacks;

                            // The slot is set to null rather than removed, so the indices of the
                            // enclosing loop stay valid; listDirty asks for compaction after the
                            // loop.
                            int index = pendingList.indexOf(callback);
                            if (index >= 0) {
                                pendingList.set(index, null);
                                driver.listDirty = true;
                            }

                            callback.lastFrameTime = 0L;
                            int j;
                            for (j = 0; j < listeners.size(); ++j) {
                                if (listeners.get(j) != null) {

                                    listeners.get(j).getClass();
                                    throw new ClassCastException();
                                }
                            }
                            // Nulls are removed from the end backwards, so each removal leaves the
                            // indices still to be visited unchanged.
                            j = listeners.size() - 1;
                            while (j >= 0) {
                                if (listeners.get(j) == null)
                                    listeners.remove(j);
                                --j;
                            }
                        }
                    }
                }

                // Compaction runs back to front for the same index-stability reason.
                if (animationHandler.listDirty) {

                    for (int i = callbacks.size() - 1; i >= 0; --i) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }
                    // On API 33 and above, once no animations remain, the duration-scale listener
                    // is unregistered and its holder is cleared.
                    if (callbacks.size() == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                        holders.ValueHolder holder = animationHandler.scaleListenerHolder;

                        anim.ScaleListener listener = (anim.ScaleListener) holder.value;
                        ValueAnimator.unregisterDurationScaleChangeListener(listener);
                        holder.value = null;
                    }
                    animationHandler.listDirty = false;
                }

                // The next frame is requested only while animations remain; otherwise no further
                // frame callback is posted.
                if (callbacks.size() > 0) {

                    holders.ValueHolder holder = animationHandler.choreographerHolder;

                    DispatchRunnable r = animationHandler.frameRunnable;

                    Choreographer choreographer = (Choreographer) holder.value;

                    choreographer.postFrameCallback(new anim.FrameCallbackAdapter(r));
                }

                break;

            case 2:
                ((androidx.activity.ComponentActivity) target).invalidateOptionsMenu();
                break;

            case 3:

                androidx.activity.k_2 executor = (androidx.activity.k_2) target;
                Runnable onNoPendingResult = executor.runnable;
                // A null runnable means nothing is pending. It is cleared after it runs, so if
                // run() throws, it stays set.
                if (onNoPendingResult != null) {
                    onNoPendingResult.run();
                    executor.runnable = null;
                }
                break;

            case 4:
                androidx.activity.m_2.runPostedReport((androidx.activity.m_2) target);
                break;

            case 5:

                androidx.emoji2.text.s_2 loader = (androidx.emoji2.text.s_2) target;
                // A null callback means nobody is waiting for the result, so the font fetch is
                // skipped entirely.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {

                    androidx.core.provider.FontsContractCompat.FontInfo fontResult = loader.fetchFonts();

                    int resultStatus = fontResult.getResultCode();
                    if (resultStatus == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any nonzero result code throws, and the catch below reports it through
                    // onFailed.
                    if (resultStatus != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultStatus + ")");
                    }

                    repo.Repository metadataRepo;
                    int traceLevel = trace.TraceSupport.level;
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        fontfetch.FontProviderHelper fetcher = loader.fontProviderHelper;

                        Context context = loader.context;
                        fetcher.getClass();

                        Typeface typeface = androidx.core.graphics.TypefaceCompat.createFromFontInfo(
                                context,
                                null,
                                new androidx.core.provider.FontsContractCompat.FontInfo[]{fontResult},
                                0
                        );

                        MappedByteBuffer buffer = (MappedByteBuffer) androidx.core.graphics.TypefaceCompatUtil.mmap(loader.context, null, fontResult.getUri());

                        // Both the typeface and the mapped font buffer are needed; a missing one
                        // is reported as a failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }

                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            // The metadata table is read from the mapped buffer by the native x.
                            // The nested trace sections are closed by the finally blocks in
                            // reverse order.
                            metadataRepo = new repo.Repository(typeface, ViewDragCallback.x(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock and may have been cleared during
                    // the load; in that case the result is dropped. cleanUp runs on both the
                    // success and the failure path.
                    synchronized (loader.lock) {
                        LoadCallback initCallback = loader.callback;
                        if (initCallback != null) {
                            initCallback.onLoaded(metadataRepo);
                        }
                    }
                    loader.cleanUp();
                } catch (Throwable exception) {
                    synchronized (loader.lock) {
                        LoadCallback initCallback = loader.callback;
                        if (initCallback != null) {
                            initCallback.onFailed(exception);
                        }
                    }
                    loader.cleanUp();
                }
                break;

            case 6:

                b0_2 processOwner = (b0_2) target;
                androidx.lifecycle.LifecycleRegistry registry = processOwner.registry;
                // ON_PAUSE is dispatched only when no activity is resumed, and the flag records
                // that it was sent.
                if (processOwner.resumedCounter == 0) {
                    processOwner.pauseSent = true;
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP requires both that no activity is started and that the pause was already
                // sent, which keeps the pause-then-stop order.
                if (processOwner.startedCounter == 0 && processOwner.pauseSent) {
                    registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    processOwner.stopSent = true;
                }
                break;

            case 7:

                releaseCountdown();
                break;

            case 8:

                BaseLiveFragment liveFragment = (BaseLiveFragment) target;
                if (liveFragment.overlayView.getVisibility() == View.VISIBLE) {
                    liveFragment.overlayView.setVisibility(View.GONE);
                    liveFragment.focusState = 2;
                    liveFragment.setOverlayVisible(false);
                }
                break;

            case 9:

                LiveFragment frag = (LiveFragment) target;
                // Removing the pending task first prevents two copies of the tick from being
                // queued when this run reposts it.
                frag.handler.removeCallbacks(frag.numberEntryTask);
                // The selection is acted on only when numberEntryTicks is zero. On every other tick, the
                // state is decremented and the tick is re-posted one second later.
                if (frag.numberEntryTicks == 0) {

                    int[] selected = frag.selectedPositions;
                    EPGChannel epgChannel = null;
                    // The scan does not break, so when several channels share the typed number,
                    // the last match wins and its index is stored in selected[1]. A non-numeric
                    // channel number makes parseInt throw.
                    for (int i = 0; i < frag.channels.size(); i++) {
                        if (Integer.parseInt(frag.channels.get(i).getNum()) == frag.epgOffset) {
                            epgChannel = frag.channels.get(i);
                            selected[1] = i;
                        }
                    }
                    if (epgChannel == null) {
                        frag.typedNumber = "";
                        frag.EPG_TitleText.setText(frag.typedNumber);
                        frag.EPG_TitleText.setVisibility(View.GONE);
                        Toast.makeText(frag.getContext(),
                                frag.words.getNo_channels(), Toast.LENGTH_SHORT).show();
                    } else {
                        frag.typedNumber = "";
                        frag.EPG_TitleText.setText(frag.typedNumber);
                        frag.EPG_TitleText.setVisibility(View.GONE);
                        // The lock check applies only when the current category id equals
                        // "all_id", ignoring case.
                        boolean isAllCategory = frag.categories.get(selected[0]).getId()
                                .equalsIgnoreCase("all_id");
                        if (isAllCategory && NativeBridge2.isCategoryLocked(frag.helper,
                                epgChannel.getCategory_id(), epgChannel.getCategory_name())) {
                            frag.showChannelLockDialog(epgChannel, selected[1], 2);
                        } else {
                            frag.setCurrentChannel(epgChannel);
                            if (AppHelper.isTv(frag.getContext())) {
                                frag.channelGrid.setSelectedPosition(selected[1]);
                            } else {
                                frag.channelGrid.scrollToPosition(selected[1]);
                            }
                            frag.handler.removeCallbacks(frag.epgRequestTask);
                            frag.scheduleEpgRequest(frag.currentStreamId);
                            frag.showChannelInfo(selected[1]);
                            if (frag.overlayView.getVisibility() == View.GONE && frag.fullscreen) {
                                frag.overlayView.setVisibility(View.VISIBLE);
                            }
                            frag.handler.removeCallbacks(frag.hideRunnable);
                            frag.scheduleHideOverlay();
                        }
                    }
                }
                // The decrement and repost run on every tick; a counter that starts at 2 is
                // committed on the third run, about two seconds after the first.
                frag.numberEntryTicks--;
                frag.handler.postAtTime(frag.numberEntryTask,
                        SystemClock.uptimeMillis() + 1000);
                break;

            case 10:

                View view = (View) target;
                androidx.core.content.ContextCompat.getSystemService(view.getContext(), InputMethodManager.class)
                        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                break;

            case 11:

                MovieMobilePlayerActivity playerActivity = (MovieMobilePlayerActivity) target;
                int remaining = playerActivity.hideCountdown;
                // Hides the controls once the counter is below 1; a counter of 3 therefore hides
                // them on the fourth run, about three seconds later.
                if (remaining < 1) {
                    playerActivity.controlLayout.setVisibility(View.GONE);
                } else {
                    playerActivity.hideCountdown = remaining - 1;
                    playerActivity.uiHandler.postAtTime(playerActivity.hideControlsTask, android.os.SystemClock.uptimeMillis() + 1000);
                }
                break;

            case 12:

                MoviePlayerActivity moviePlayer = (MoviePlayerActivity) target;
                int hidden = moviePlayer.hideCountdown;
                if (hidden < 1) {
                    // If the actions panel is showing, the switcher first steps back to its
                    // previous child before the controls are hidden.
                    if (moviePlayer.actionsLayout.getVisibility() == View.VISIBLE) {
                        moviePlayer.viewSwitcher.showPrevious();
                    }
                    moviePlayer.controlsLayout.setVisibility(View.GONE);
                } else {
                    moviePlayer.hideCountdown = hidden - 1;
                    moviePlayer.uiHandler.postAtTime(
                            moviePlayer.hideControlsTask,
                            android.os.SystemClock.uptimeMillis() + 1000);
                }
                break;

            case 13:

                PlaylistActivity playlist = (PlaylistActivity) target;
                RecyclerView.ViewHolder focusHolder = playlist.playlistGrid.findViewHolderForAdapterPosition(playlist.focusedIndex);
                if (focusHolder != null) {
                    focusHolder.itemView.requestFocus();
                }
                break;

            case 14:

                ((render.FrameNotifier) target).callback.notifyReady();
                break;

            case 15:

                PendingFrames renderer = (PendingFrames) target;
                // The decrement has no lower bound.
                renderer.pending--;
                break;

            case 16:

                video.VideoSurfaceView surfaceView = (video.VideoSurfaceView) target;
                final Surface surface = surfaceView.surface;
                // Listeners are told about the surface before it is released, so they still
                // receive a valid object.
                if (surface != null) {
                    java.util.Iterator<video.SurfaceListener> iter =
                            ((CopyOnWriteArrayList<video.SurfaceListener>) surfaceView.listeners).iterator();
                    while (iter.hasNext()) {
                        iter.next().onVideoSurfaceDestroyed(surface);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceView.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // The fields are cleared, so a repeated run skips both the notification and the
                // releases.
                surfaceView.surfaceTexture = null;
                surfaceView.surface = null;
                break;

            case 17:
                dispatchRequests();
                break;

            case 18:
                sheet.SettleTask settleTask = (sheet.SettleTask) target;
                // The posted flag is cleared first, so the task can be scheduled again.
                settleTask.posted = false;
                SideSheetBehavior<?> behavior = (SideSheetBehavior<?>) settleTask.behavior;
                androidx.customview.widget.ViewDragHelper dragHelper = behavior.viewDragHelper;
                // While the helper is still settling, the settle toward the same target continues.
                // When settling has stopped and the state is still 2 (settling), the target state
                // is committed.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settleTask.settleTo(settleTask.targetState);
                } else if (behavior.state == 2) {
                    behavior.setStateInternal(settleTask.targetState);
                }
                break;

            case 19:
                refreshRegion();
                break;

            case 20:

                ((BaseActivity) target).refresh(true);
                break;

            case 21:

                CatchUpPlayerActivity playerCatchUp = (CatchUpPlayerActivity) target;
                int waiting = playerCatchUp.hideCountdown;
                if (waiting < 1) {
                    playerCatchUp.overlayView.setVisibility(View.GONE);
                } else {
                    playerCatchUp.hideCountdown = waiting - 1;
                    playerCatchUp.handler.postAtTime(playerCatchUp.countdownRunnable, android.os.SystemClock.uptimeMillis() + 1000);
                }
                break;

            case 22:

                SeriesMobilePlayerActivity seriesMobilePlayerActivity = (SeriesMobilePlayerActivity) target;
                int countdown = seriesMobilePlayerActivity.controlsTimeout;
                if (countdown < 1) {
                    seriesMobilePlayerActivity.controlsLayout.setVisibility(View.GONE);
                } else {
                    seriesMobilePlayerActivity.controlsTimeout = countdown - 1;
                    seriesMobilePlayerActivity.handler.postAtTime(seriesMobilePlayerActivity.hideControlsRunnable, android.os.SystemClock.uptimeMillis() + 1000);
                }
                break;

            case 23:

                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) target;
                int remain = seriesPlayerActivity.hideCountdown;
                if (remain < 1) {
                    seriesPlayerActivity.hideControls();
                } else {
                    seriesPlayerActivity.hideCountdown = remain - 1;
                    seriesPlayerActivity.handler.postAtTime(seriesPlayerActivity.countdownRunnable, android.os.SystemClock.uptimeMillis() + 1000);
                }
                break;

            case 24:

                LibraryAccess.call((AbstractClassicEntityProducer) target, "lambda$produce$0");
                break;

            case 25:

                ((SearchField) target).setExpanded(true);
                break;

            case 26:

                textfield.DropdownField dropdownField = (textfield.DropdownField) target;
                boolean popupShowing = dropdownField.dropdown.isPopupShowing();
                // The expanded state and the dirty flag both mirror whether the popup is currently
                // showing.
                dropdownField.setExpanded(popupShowing);
                dropdownField.dropdownPopupDirty = popupShowing;
                break;

            case 27:

                TextInputLayout layout = (TextInputLayout) target;
                layout.getEditText().requestLayout();
                break;

            case 28:

                ui.SystemBarController barController = (ui.SystemBarController) target;

                barController.applyFlags(barController.currentFlags(), 1028, new ui.FlagMode(17));

                // Any pending update is cancelled after the flags are applied.
                barController.pendingUpdate.cancel();
                break;

            default:
                repo.Repository repository = (repo.Repository) target;

                net.RequestSource source = (net.RequestSource) repository.source;

                org.apache.hc.core5.http2.impl.nio.bootstrap.c_2 requester = new org.apache.hc.core5.http2.impl.nio.bootstrap.c_2(17, repository);
                // The repository's source must be a TaskRunner, or the cast throws.
                exec.TaskRunner runner = (exec.TaskRunner) source;

                runner.submit(requester);
                break;
        }
    }

    private void releaseCountdown() {

        final sync.CountdownState state = (sync.CountdownState) this.target;
        // Every read and write of the countdown state happens under this lock.
        synchronized (state.lock) {
            boolean released = state.done;
            // Once the state is done, further calls do nothing.
            if (released) {
                return;
            }

            // With remaining at 2, the first call leaves 1 and returns, and the second reaches 0
            // and completes. A call that drives the count below 0 records an IllegalStateException
            // as the failure.
            long remaining = --state.remaining;
            if (remaining > 0L) {
                return;
            } else if (remaining < 0L) {

                IllegalStateException exception = new IllegalStateException();
                synchronized (state.lock) {
                    state.failure = exception;
                }
            } else {

                state.complete();
            }
        }
    }

    private void dispatchRequests() {
        com.bumptech.glide.manager.r_2 requestManager = (com.bumptech.glide.manager.r_2) this.target;
        // The reference is cleared before the keys are checked.
        final Object ref = requestManager.p;
        ((AtomicReference<Object>) ref).set(null);

        Map headers = null;
        synchronized (requestManager) {
            AtomicMarkableReference<reports.CustomKeys>
                    state = (AtomicMarkableReference<reports.CustomKeys>) requestManager.o;
            // Only a marked state is written; an unmarked one leaves headers null and nothing is
            // persisted.
            if (state.isMarked()) {

                AtomicMarkableReference<reports.CustomKeys>
                        state2 = (AtomicMarkableReference<reports.CustomKeys>) requestManager.o;
                reports.CustomKeys keys
                        = state2.getReference();
                synchronized (keys) {
                    // The values are copied under the keys' own lock into an unmodifiable
                    // snapshot, so the later write does not see concurrent changes.
                    headers = Collections.unmodifiableMap(new HashMap<>(keys.values));
                }
                ((AtomicMarkableReference<reports.CustomKeys>) requestManager.o).set(((AtomicMarkableReference<reports.CustomKeys>) requestManager.o).getReference(), false);
            }
        }
        // The write happens outside the manager's lock, using only the snapshot.
        if (headers != null) {
            final Object requester = requestManager.q;
            persist.KeyWriteTask writeTask = (persist.KeyWriteTask) requester;
            ((reports.MetadataStore) writeTask.store).writeKeys((String) writeTask.sessionId, headers, requestManager.n);
        }
    }

    private void refreshRegion() {
        final media.NetworkListenerRef networkRef
                = (media.NetworkListenerRef) this.target;

        final bandwidth.BandwidthListener listener = (bandwidth.BandwidthListener) networkRef.listenerRef.get();

        // If the listener reference is empty, nothing is done.
        if (listener != null) {

            int networkType = networkRef.observer.getNetworkType();
            final bandwidth.BandwidthMeter meter = listener.meter;
            synchronized (meter) {
                final int previousType = meter.networkType;
                // The meter is updated only on its first network report or when it resets on every
                // network change; an unchanged type with a known country is ignored.
                if (previousType == 0 || meter.resetOnNetworkChange) {

                    if (previousType == networkType && meter.countryCode != null) {
                        return;
                    }
                    meter.networkType = networkType;

                    // Type 0 stops right after being recorded, and types 1 and 8 are recorded
                    // without a reset; every other type resets the estimate.
                    if (networkType != 1) {
                        if (networkType == 0) {
                            return;
                        }
                        if (networkType != 8) {

                            if (meter.countryCode == null) {
                                int sdkLevel = Util.SDK_INT;
                                Context context = meter.context;
                                String countryCode;
                                TelephonyManager telephonyManager;
                                String networkCountryIso;
                                // The country is taken from the network's ISO code when one is
                                // available, otherwise from the default locale, and is
                                // upper-cased. It is computed only once.
                                if (context != null
                                        && (telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)) != null
                                        && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                    countryCode = com.google.common.base.Ascii.toUpperCase(networkCountryIso);
                                } else {
                                    countryCode = com.google.common.base.Ascii.toUpperCase(Locale.getDefault().getCountry());
                                }
                                meter.countryCode = countryCode;
                            }
                            meter.bitrateEstimate = meter.initialBitrateFor(networkType);
                            meter.clock.getClass();
                            final long now = SystemClock.elapsedRealtime();
                            int elapsedMs = 0;
                            // Elapsed time counts only while streams are active; otherwise a
                            // sample of 0 ms is reported.
                            if (meter.activeStreams > 0) {
                                elapsedMs = (int) (now - meter.sampleStartTime);
                            }
                            meter.reportSample(elapsedMs, meter.sampleBytes, meter.bitrateEstimate);
                            meter.sampleStartTime = now;
                            meter.sampleBytes = 0L;
                            meter.totalBytes = 0L;
                            meter.totalElapsedMs = 0L;
                            SampleWindow movingAverage = meter.sampleWindow;
                            // The moving-average window is emptied so that later estimates start
                            // from the fresh initial bitrate.
                            movingAverage.samples.clear();
                            movingAverage.sortOrder = -1;
                            movingAverage.nextSampleIndex = 0;
                            movingAverage.totalWeight = 0;
                        }
                    }
                }
            }
        }
    }
}
