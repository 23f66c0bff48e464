/*
 * Holds one behavior per instance, chosen by kind, with target holding the object that behavior
 * works on; constructors either build a fresh target for a kind or take one from the caller. Each
 * interface method casts target to the type its kind needs. Audio sink events go to the target's
 * event dispatcher, task outcomes count down a latch, and Retrofit callbacks fill a catch-up
 * fragment or open a trailer. Other methods copy a stream to a file, open a file channel, build
 * components or parse settings, while updateState and getState share one StateHolder through a
 * compare-and-set loop.
 */
package rendaNor.app4k.pages;

import android.app.ActivityManager;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.emoji2.text.q_2;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.source.m0_2;

import access.LibraryAccess;

import actions.DialogCallback;

import audio.AudioSessionIdRunnable;
import audio.ErrorRunnable;
import audio.PositionAdvancingRunnable;
import audio.SkipSilenceRunnable;
import audio.TrackRunnable;
import audio.UnderrunRunnable;

import backends.BackendEntry;

import clip.ClipContent;

import collectors.ForwardingCollector;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.android.material.behavior.SwipeDismissBehavior;

import config.DefaultConfig;

import creation.ObjectCreator;

import defaults.DefaultSettingsTransform;

import flow.FlowSink;
import flow.FlowSource;
import flow.StateHolder;

import holders.ValueBundle;

import info.CurrentTimeProvider;

import inject.InstanceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

import records.DataRecord;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import scheduling.CompositeComponent;
import scheduling.PairedComponent;
import scheduling.SchedulingComponent;

import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.CatchUpEpgResponse;
import rendaNor.app4k.models.TMDBVideoModel;
import rendaNor.app4k.models.TMDBVideoResponse;
import rendaNor.app4k.pages.catchup.CatchUpFragment;
import rendaNor.app4k.pages.series.SeasonEpisodesFragment;

import state.FinalState;
import state.IdleState;
import state.PendingState;
import state.SyncState;
import state.VersionedState;

import storage.StorageHelper;

import support.EventDispatcher;
import support.SettingsData;
import support.SettingsTransform;

import symbols.Markers;

import tasks.CanceledListener;
import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.TaskSource;

import timing.DelayTimer;

import app.util.AppUtils;

import versioned.SettingsFactory;

import wrappers.ContextHolder;

/**
 * Calling a method meant for another kind casts target to the wrong type and throws
 * ClassCastException.
 */
public final class MultiPurposeHandler implements DialogCallback, Callback, ObjectCreator, InstanceProvider, org.chromium.net.d_2,
        SuccessListener, FailureListener, CanceledListener, Encoder, AudioSink.Listener, AccessibilityViewCommand, FlowSource {
    /**
     * Selects the branch in switch-based methods and what the one-argument constructor creates.
     */
    public final int kind;
    public Object target;

    public MultiPurposeHandler(int kind) {
        this.kind = kind;
        // Kinds 11, 12, 18, 20, 26 and 28 each get their own fresh target; for example, kind 11
        // starts a latch at count 1, so one countDown releases any waiter.
        switch (kind) {
            case 11:
                this.target = new CountDownLatch(1);
                return;
            case 12:
                this.target = new TaskSource();
                return;
            case 18:
                this.target = new DelayTimer(500L);
                return;
            case 20:
                this.target = new ConcurrentHashMap<>(16);
                return;
            case 26:
                this.target = new AtomicInteger(0);
                return;
            case 28:
                this.target = new StateHolder(IdleState.INSTANCE);
                return;
            default:
                // The nested kind-12 handler wraps a TaskSource, so kind 10 onSuccess can reach it
                // through this target.
                this.target = new MultiPurposeHandler(12);
                return;
        }
    }

    @Override
    public void onPlayNext() {
    }

    @Override
    public void onExit() {
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        SplashActivity splashActivity = (SplashActivity) this.target;
        ActivityManager activityManager = (ActivityManager) splashActivity.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (appTasks != null && !appTasks.isEmpty()) {
                appTasks.get(0).setExcludeFromRecents(true);
            }
        }
        splashActivity.finishAndRemoveTask();
    }

    /**
     * Each audio sink event is forwarded by posting a runnable to the dispatcher's Handler, and
     * dropped when the dispatcher has no handler; the other sink callbacks follow the same
     * pattern.
     */
    @Override
    public void onPositionAdvancing(long positionUs) {
        EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.c_2) this.target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new PositionAdvancingRunnable(dispatcher, positionUs));
        }
    }

    /**
     * Kind 4 pairs the first and second values of its target into a PairedComponent; every other
     * kind unpacks a seven-value ValueBundle in order into a CompositeComponent, so the bundle's
     * slots must hold exactly those types.
     */
    @Override
    public Object create() {
        switch (this.kind) {
            case 4: {
                m0_2 source = (m0_2) this.target;
                return new PairedComponent((BackendEntry) source.first, (DataRecord) source.second);
            }
            default: {
                ValueBundle bundle = (ValueBundle) this.target;
                return new CompositeComponent((InstanceProvider) bundle.first, (InstanceProvider) bundle.second, (InstanceProvider) bundle.third,
                        (InstanceProvider) bundle.fourth, (SchedulingComponent) bundle.fifth, (SchedulingComponent) bundle.sixth,
                        (DataRecord) bundle.seventh);
            }
        }
    }

    /**
     * When the behavior allows a swipe dismiss, moves the view a full width sideways, makes it
     * transparent and returns true. The sign comes from the swipe direction read reflectively: 0
     * in right-to-left or 1 in left-to-right gives -width, and any other case +width. So a
     * 300-pixel view with direction 0 in left-to-right moves +300.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        boolean canDismiss = swipeDismissBehavior.canSwipeDismissView(view);
        if (canDismiss) {
            boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int direction = (Integer) LibraryAccess.get(swipeDismissBehavior, "swipeDirection");
            int offset = (direction == 0 && isRtl) || (direction == 1 && !isRtl) ? -view.getWidth() : view.getWidth();
            view.offsetLeftAndRight(offset);
            view.setAlpha(0.0f);
        }
        return canDismiss;
    }

    /**
     * Only sets a flag on the target; nothing is posted to the dispatcher.
     */
    @Override
    public void onPositionDiscontinuity() {
        ((androidx.media3.decoder.ffmpeg.c_2) this.target).allowPositionDiscontinuity = true;
    }

    /**
     * A stat size of -1 means the descriptor is not a regular file, and it is closed before
     * throwing. Otherwise the channel comes from an AutoCloseInputStream, which closes the
     * descriptor when the stream closes.
     */
    @Override
    public FileChannel g() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.target;
        if (parcelFileDescriptor.getStatSize() == -1L) {
            parcelFileDescriptor.close();
            throw new IllegalArgumentException("Not a file: ".concat(String.valueOf(parcelFileDescriptor)));
        }
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
    }

    /**
     * Builds a new DataRecord on each call from the held context plus fresh DefaultConfig and
     * CurrentTimeProvider instances, with code 27.
     */
    @Override
    public Object get() {
        Context context = (Context) ((ContextHolder) this.target).context;
        DefaultConfig defaultConfig = new DefaultConfig();
        CurrentTimeProvider playerInfo = new CurrentTimeProvider();
        return new DataRecord(context, defaultConfig, playerInfo, 27);
    }

    @Override
    public void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.c_2) this.target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new UnderrunRunnable(dispatcher, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs, 1));
        }
    }

    @Override
    public void onAudioCapabilitiesChanged() {
        ((androidx.media3.decoder.ffmpeg.c_2) this.target).onRendererCapabilitiesChanged();
    }

    /**
     * Canceled, failed and successful tasks all count the latch down, so a waiter is released
     * whatever the outcome.
     */
    @Override
    public void onCanceled() {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onSilenceSkipped() {
        ((androidx.media3.decoder.ffmpeg.c_2) this.target).hasPendingReportedSkippedSilence = true;
    }

    /**
     * Delegates to the target source with the collector wrapped; a COROUTINE_SUSPENDED result is
     * passed back unchanged so the caller suspends, and any finished result becomes Unit.
     */
    @Override
    public Object collect(FlowSink collector, Continuation continuation) {
        Object result = ((FlowSource) this.target).collect(new ForwardingCollector(1, collector), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onDismissed() {
    }

    public void onAudioSessionIdChanged(int sessionId) {
        EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.c_2) this.target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioSessionIdRunnable(sessionId, 3, dispatcher));
        }
    }

    /**
     * The error is logged before it is forwarded, so it is recorded even when no handler is set.
     */
    @Override
    public void onAudioSinkError(Exception exc) {
        androidx.media3.common.util.Log.e("DecoderAudioRenderer", "Audio sink error", exc);
        EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.c_2) this.target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new ErrorRunnable(dispatcher, exc, 1));
        }
    }

    @Override
    public void onAudioTrackInitialized(AudioSink.AudioTrackConfig trackConfig) {
        EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.c_2) this.target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new TrackRunnable(dispatcher, trackConfig, 0));
        }
    }

    @Override
    public void onAudioTrackReleased(AudioSink.AudioTrackConfig trackConfig) {
        EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.c_2) this.target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new TrackRunnable(dispatcher, trackConfig, 1));
        }
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (this.kind) {
            case 1: {
                CatchUpFragment catchUpFragment = (CatchUpFragment) this.target;
                // A null body and an empty listing both become an empty list, and groupEpgsByDay
                // runs in either case, so the fragment always regroups.
                if (response.body() != null && !((CatchUpEpgResponse) response.body()).getEpg_listings().isEmpty()) {
                    catchUpFragment.fallbackEpgs = ((CatchUpEpgResponse) response.body()).getEpg_listings();
                } else {
                    catchUpFragment.fallbackEpgs = new ArrayList<>();
                }
                catchUpFragment.groupEpgsByDay(catchUpFragment.fallbackEpgs);
                return;
            }
            default: {
                Fragment fragment = (SeasonEpisodesFragment) this.target;
                if (response.isSuccessful() && response.body() != null
                        && !((TMDBVideoResponse) response.body()).getResults().isEmpty()) {
                    // Only the first result's key is used as the trailer's YouTube video key.
                    String key = ((TMDBVideoModel) ((TMDBVideoResponse) response.body()).getResults().get(0)).getKey();
                    // On TV, a web watch link is opened in the installed YouTube app's package,
                    // with a toast when no such app is found. Other devices use the vnd.youtube
                    // scheme in a new cleared task, and a failed launch is ignored without a
                    // message.
                    if (AppHelper.isTv(fragment.getContext())) {
                        q_2 youtubeApp = AppUtils.findYoutubeApp(fragment.getContext());
                        if (youtubeApp != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + key));
                            intent.setPackage(youtubeApp.o);
                            fragment.startActivity(intent);
                        } else {
                            Toast.makeText(fragment.getContext(), "Please install youtube App.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + key));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            fragment.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // A failed HTTP status, a null body and an empty result list all end here with
                    // the same toast.
                    Toast.makeText(fragment.getContext(), "No Trailer", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean enabled) {
        EventDispatcher dispatcher = ((androidx.media3.decoder.ffmpeg.c_2) this.target).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        if (handler != null) {
            handler.post(new SkipSilenceRunnable(dispatcher, enabled));
        }
    }

    @Override
    public void onSuccess(Object value) {
        switch (this.kind) {
            // Kind 10 finishes the task of the nested handler's TaskSource instead of counting
            // down a latch.
            case 10: {
                ((TaskSource) ((MultiPurposeHandler) this.target).target).task.finish();
                return;
            }
            default:
                ((CountDownLatch) this.target).countDown();
                return;
        }
    }

    /**
     * The holder stores a marker instead of null, so the marker is mapped back to null here.
     */
    public SyncState getState() {
        StateHolder holder = (StateHolder) this.target;
        Object value = StateHolder.STATE.get(holder);
        return (SyncState) (value == Markers.NULL_VALUE ? null : value);
    }

    /**
     * Copies the whole input stream into the file through a 64 KiB buffer borrowed from the pool
     * and returned in finally on every path. Returns true only if every read, write and the close
     * succeed; an IOException is logged at debug level and yields false. The input stream is left
     * open for the caller.
     */
    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;
        ArrayPool byteArrayPool = (ArrayPool) this.target;
        byte[] buffer = (byte[]) byteArrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // On success the stream is already closed and this second close has no effect; after a
            // failure it releases the file.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
            byteArrayPool.put(buffer);
        }
        return success;
    }

    /**
     * Only settings_version 3 gets the versioned transform; any other version, for example 2, is
     * logged and built by DefaultSettingsTransform. A missing version key throws JSONException
     * from getInt.
     */
    public SettingsData parseSettings(JSONObject json) throws JSONException {
        int version = json.getInt("settings_version");
        SettingsTransform transform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null);
            transform = new DefaultSettingsTransform();
        } else {
            transform = new SettingsFactory(21);
        }
        return transform.build((CurrentTimeProvider) this.target, json);
    }

    /**
     * Retries a compare-and-set until no other thread has changed the state in between. Idle or
     * Pending states are replaced by newState, and a VersionedState only when newState.version is
     * higher, so a current 5 with a new 4 keeps 5. A FinalState is kept, and a null or any other
     * state throws IllegalStateException.
     */
    public void updateState(SyncState newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        StateHolder holder = (StateHolder) this.target;
        Object expected;
        Object update;
        do {
            expected = StateHolder.STATE.get(holder);
            update = Markers.NULL_VALUE;
            if (expected == update) {
                expected = null;
            }
            SyncState current = (SyncState) expected;
            if (current instanceof PendingState ? false : !Intrinsics.areEqual(current, IdleState.INSTANCE)) {
                if (!(current instanceof VersionedState)) {
                    if (!(current instanceof FinalState)) {
                        throw new IllegalStateException();
                    }
                } else if (newState.version > current.version) {
                    current = newState;
                }
            } else {
                current = newState;
            }
            // The holder stores the marker in place of null, so the expected value is mapped back
            // to the marker before the compare-and-set.
            if (expected == null) {
                expected = update;
            }
            if (current != null) {
                update = current;
            }
        } while (!holder.compareAndSet(expected, update));
    }

    /**
     * A network failure mirrors the empty-response path: kind 1 regroups an empty list, and other
     * kinds show the same toast.
     */
    @Override
    public void onFailure(Call call, Throwable e) {
        switch (this.kind) {
            case 1: {
                CatchUpFragment catchUpFragment = (CatchUpFragment) this.target;
                catchUpFragment.fallbackEpgs = new ArrayList<>();
                catchUpFragment.groupEpgsByDay(catchUpFragment.fallbackEpgs);
                return;
            }
            default:
                Toast.makeText(((SeasonEpisodesFragment) this.target).getContext(), "No Trailer", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    public MultiPurposeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The flag is ignored and target stays null.
     */
    public MultiPurposeHandler(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Kind 15 wraps a StorageHelper built for the given context with false.
     */
    public MultiPurposeHandler(Context context) {
        this.kind = 15;
        StorageHelper storageHelper = new StorageHelper(context, false);
        this.target = storageHelper;
    }

    /**
     * Kind 8 keeps the URI, description and link in a ClipContent from API 25 onward, and in a
     * DataRecord with code 28 on older releases.
     */
    public MultiPurposeHandler(Uri uri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 8;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.target = new ClipContent(uri, clipDescription, linkUri);
        } else {
            this.target = new DataRecord(uri, clipDescription, linkUri, 28);
        }
    }
}
