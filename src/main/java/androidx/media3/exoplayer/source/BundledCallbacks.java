/*
 * Bundles many unrelated callbacks into one class, whose instances each hold a target object and a
 * payload object and cast them to whatever the invoked interface method needs. The main jobs are
 * these: handling subtitle track choices in four player activities, forwarding media and analytics
 * events to listeners, loading batches of stored events with their metadata from SQLite, and
 * deleting uploaded events or recording dropped ones. Others build extractors, create components
 * either with version info or inside a trace section, and set up TLS sessions. The rest sync a
 * Realm list into an activity and send a playlist report request. Where one method serves several
 * callbacks, the kind field picks the branch, so the same kind, target and payload triple must be
 * used together when constructing an instance.
 */
package androidx.media3.exoplayer.source;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.google.firebase.FirebaseCommonRegistrar;

import app.bridge.ViewDragCallback;

import events.EventPriority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLEngine;

import org.apache.hc.core5.http2.ssl.H2ClientTlsStrategy;
import org.apache.hc.core5.http2.ssl.H2TlsSupport;

import access.LibraryAccess;
import org.apache.hc.core5.net.NamedEndpoint;
import org.apache.hc.core5.reactor.ssl.SSLSessionInitializer;
import org.json.JSONObject;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.BaseActivity;
import rendaNor.app4k.base.NativeBridge2;
import rendaNor.app4k.base.RealmTransaction;
import rendaNor.app4k.models.DataRequestBody;
import rendaNor.app4k.models.SubtitleModel;
import rendaNor.app4k.pages.movie.MovieMobilePlayerActivity;
import rendaNor.app4k.pages.movie.MoviePlayerActivity;
import rendaNor.app4k.pages.series.SeriesMobilePlayerActivity;
import rendaNor.app4k.pages.series.SeriesPlayerActivity;

import app.util.AppUtils;

/**
 * Every interface method casts target and payload to fixed types, so an instance built with
 * mismatched objects fails with ClassCastException only when that method is called, not at
 * construction.
 */
public final class BundledCallbacks implements androidx.media3.extractor.ExtractorsFactory, androidx.media3.common.util.ListenerSet.IterationFinishedEvent, dispatch.ListenerDispatcher, actions.TrackSelectListener, components.ComponentCreator, observers.ResultObserver, SSLSessionInitializer, androidx.media3.common.util.Consumer, androidx.media3.common.util.ListenerSet.Event, synchronization.GuardedSection, eventstore.DatabaseFunction {
    // Selects which of the bundled callbacks an instance performs where a method serves several.
    public final int kind;
    /**
     * The object the callback acts on, such as an activity, dispatcher, database or factory, cast
     * differently in each method.
     */
    public final Object target;
    /**
     * Second captured value used alongside the target, such as a subtitle list, load data, an id
     * set or a playlist id.
     */
    public final Object payload;

    /**
     * Parameter order is target, kind, payload, which differs from the field order, so positional
     * calls must follow this signature.
     */
    public BundledCallbacks(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Index 0 in the chooser means subtitles off, and any index n above 0 maps to element n-1 of
     * the subtitle list held in payload, so index 3 reads list element 2. Kinds 4, 5 and 10 and
     * the default branch run the same flow on different player activities.
     */
    @Override // actions.TrackSelectListener
    public void onIndexSelected(int index) {
        switch (this.kind) {
            case 4:
                MovieMobilePlayerActivity movieMobilePlayerActivity = (MovieMobilePlayerActivity) this.target;
                ArrayList arrayList = (ArrayList) this.payload;
                movieMobilePlayerActivity.subtitleTrackIndex = index;
                // Clearing the text track selection with null turns subtitles off without touching
                // the list.
                if (index == 0) {
                    movieMobilePlayerActivity.applyTrackSelection(null, C.TRACK_TYPE_TEXT);
                    return;
                } else if (((SubtitleModel.DataModel) arrayList.get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    Context applicationContext = movieMobilePlayerActivity.getApplicationContext();
                    app.util.ViewHelpers.showNoSubtitleToast(movieMobilePlayerActivity.words, applicationContext, Toast.LENGTH_LONG);
                    return;
                } else {
                    // subtitleTrackIndex was just set to index, so this reads the same element as
                    // the check above and takes the id of its first file.
                    int file_id = ((SubtitleModel.DataModel) arrayList.get(movieMobilePlayerActivity.subtitleTrackIndex - 1)).getAttributesModel().getFileModels().get(0).getFile_id();
                    // Without a stored subtitle login the method returns silently, because the
                    // download needs that login's token.
                    if (movieMobilePlayerActivity.appSettings.getSubtitleLogin() != null) {
                        ViewDragCallback.downloadSubtitle(movieMobilePlayerActivity, ViewDragCallback.buildSubtitleRequest(file_id), NativeBridge2.secretO, NativeBridge2.secretP.trim(), movieMobilePlayerActivity.appSettings.getSubtitleLogin().getToken());
                        return;
                    }
                    return;
                }
            // Same flow as the mobile movie branch, for the non-mobile movie player.
            case 5:
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.target;
                ArrayList arrayList2 = (ArrayList) this.payload;
                moviePlayerActivity.subtitleTrackIndex = index;
                if (index == 0) {
                    moviePlayerActivity.applyTrackSelection(null, C.TRACK_TYPE_TEXT);
                    return;
                } else if (((SubtitleModel.DataModel) arrayList2.get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    Context applicationContext2 = moviePlayerActivity.getApplicationContext();
                    app.util.ViewHelpers.showNoSubtitleToast(moviePlayerActivity.words, applicationContext2, Toast.LENGTH_LONG);
                    return;
                } else {
                    int file_id2 = ((SubtitleModel.DataModel) arrayList2.get(moviePlayerActivity.subtitleTrackIndex - 1)).getAttributesModel().getFileModels().get(0).getFile_id();
                    if (moviePlayerActivity.appSettings.getSubtitleLogin() != null) {
                        ViewDragCallback.downloadSubtitle(moviePlayerActivity, ViewDragCallback.buildSubtitleRequest(file_id2), NativeBridge2.secretO, NativeBridge2.secretP.trim(), moviePlayerActivity.appSettings.getSubtitleLogin().getToken());
                        return;
                    }
                    return;
                }
            // Same flow for the mobile series player, except that the login is read from its
            // settings field rather than appSettings.
            case 10:
                SeriesMobilePlayerActivity seriesMobilePlayerActivity = (SeriesMobilePlayerActivity) this.target;
                ArrayList arrayList3 = (ArrayList) this.payload;
                seriesMobilePlayerActivity.subtitleTrackIndex = index;
                if (index == 0) {
                    seriesMobilePlayerActivity.applyTrackSelection(null, C.TRACK_TYPE_TEXT);
                    return;
                } else if (((SubtitleModel.DataModel) arrayList3.get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    Context applicationContext3 = seriesMobilePlayerActivity.getApplicationContext();
                    app.util.ViewHelpers.showNoSubtitleToast(seriesMobilePlayerActivity.words, applicationContext3, Toast.LENGTH_LONG);
                    return;
                } else {
                    int file_id3 = ((SubtitleModel.DataModel) arrayList3.get(seriesMobilePlayerActivity.subtitleTrackIndex - 1)).getAttributesModel().getFileModels().get(0).getFile_id();
                    if (seriesMobilePlayerActivity.settings.getSubtitleLogin() != null) {
                        ViewDragCallback.downloadSubtitle(seriesMobilePlayerActivity, ViewDragCallback.buildSubtitleRequest(file_id3), NativeBridge2.secretO, NativeBridge2.secretP.trim(), seriesMobilePlayerActivity.settings.getSubtitleLogin().getToken());
                        return;
                    }
                    return;
                }
            // Any kind not matched above is treated as the non-mobile series player, so a wrong
            // kind here surfaces as a ClassCastException.
            default:
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) this.target;
                ArrayList arrayList4 = (ArrayList) this.payload;
                seriesPlayerActivity.subtitleTrackIndex = index;
                if (index == 0) {
                    seriesPlayerActivity.applyTrackSelection(null, C.TRACK_TYPE_TEXT);
                    return;
                } else if (((SubtitleModel.DataModel) arrayList4.get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    Context applicationContext4 = seriesPlayerActivity.getApplicationContext();
                    app.util.ViewHelpers.showNoSubtitleToast(seriesPlayerActivity.words, applicationContext4, Toast.LENGTH_LONG);
                    return;
                } else {
                    int file_id4 = ((SubtitleModel.DataModel) arrayList4.get(seriesPlayerActivity.subtitleTrackIndex - 1)).getAttributesModel().getFileModels().get(0).getFile_id();
                    if (seriesPlayerActivity.appSettings.getSubtitleLogin() != null) {
                        ViewDragCallback.downloadSubtitle(seriesPlayerActivity, ViewDragCallback.buildSubtitleRequest(file_id4), NativeBridge2.secretO, NativeBridge2.secretP.trim(), seriesPlayerActivity.appSettings.getSubtitleLogin().getToken());
                        return;
                    }
                    return;
                }
        }
    }

    /**
     * Fans one listener out to two dispatchers in order; if the first throws, the second is never
     * called.
     */
    @Override // dispatch.ListenerDispatcher
    public void dispatchListener(dispatch.DispatchedListener listener) {
        dispatch.ListenerDispatcher first = (dispatch.ListenerDispatcher) this.target;
        dispatch.ListenerDispatcher second = (dispatch.ListenerDispatcher) this.payload;
        first.dispatchListener(listener);
        second.dispatchListener(listener);
    }

    /**
     * Window index and period id are read from the dispatcher each time this runs, not captured
     * when the callback was built.
     */
    @Override
    public void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.target;
        MediaLoadData loadData = (MediaLoadData) this.payload;
        ((MediaSourceEventListener) obj).onDownstreamFormatChanged(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, loadData);
    }

    /**
     * Loads up to loadBatchSize events, first for the target's own priority and then for the other
     * priorities, and attaches any stored metadata to them. For example, with a batch size of 100
     * and 70 events of the own priority, only 30 more are requested from the next priority.
     */
    @Override
    public Object apply(Object obj) {
        eventstore.EventDatabase eventDatabase = (eventstore.EventDatabase) this.target;
        transport.TransportTarget transportTarget = (transport.TransportTarget) this.payload;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        final eventstore.StoreLimits limits = eventDatabase.limits;
        ArrayList events = eventDatabase.loadEvents(database, transportTarget, limits.loadBatchSize);
        // Fill the remaining batch space with events of the other priorities.
        for (EventPriority eventPriority : EventPriority.values()) {
            // The target's own priority was already loaded above, so it is skipped here.
            if (eventPriority != transportTarget.priority) {
                int remaining = limits.loadBatchSize - events.size();
                // Once the batch is full the remaining priorities are not queried at all.
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventDatabase.loadEvents(database, transportTarget.forPriority(eventPriority), remaining));
            }
        }
        final HashMap metadataById = new HashMap();
        // The clause lists the ids separated by commas, so ids 4, 7 and 9 give event_id IN
        // (4,7,9).
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((eventstore.StoredEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Column order in this projection fixes the cursor indexes used below: 0 is the id, 1 the
        // name and 2 the value.
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Groups metadata rows by event id, creating the set on that id's first row.
                Set set = (Set) metadataById.get(eventId);
                if (set == null) {
                    set = new HashSet();
                    metadataById.put(eventId, set);
                }
                set.add(new eventstore.MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        // Rebuild each event that has stored metadata so that the metadata is attached to it.
        final ListIterator iterator = events.listIterator();
        while (iterator.hasNext()) {
            eventstore.StoredEvent storedEvent = (eventstore.StoredEvent) iterator.next();
            long eventId = storedEvent.id;
            // Events without metadata rows stay in the list unchanged.
            if (metadataById.containsKey(eventId)) {
                transport.EventBuilder builder = storedEvent.event.toBuilder();
                for (eventstore.MetadataEntry entry : (Set<eventstore.MetadataEntry>) metadataById.get(eventId)) {
                    builder.addMetadata(entry.name, entry.value);
                }
                transport.TransportTarget eventTarget = storedEvent.transportTarget;
                transport.TransportEvent rebuiltEvent = builder.build();
                long storedId = storedEvent.id;
                // iterator.set swaps in the rebuilt event at the same position, so the batch order
                // is kept.
                iterator.set(new eventstore.StoredEvent(storedId, eventTarget, rebuiltEvent));
            }
        }
        return events;
    }

    /**
     * Always returns exactly one extractor: a SubtitleExtractor wrapping a parser when the factory
     * supports the format, otherwise an r_2 built from the same format.
     */
    @Override // extractor.ExtractorProvider
    public androidx.media3.extractor.Extractor[] createExtractors() {
        final androidx.media3.extractor.text.SubtitleParser.Factory source = (androidx.media3.extractor.text.SubtitleParser.Factory) this.target;
        final Format format = (Format) this.payload;
        return new androidx.media3.extractor.Extractor[]{source.supportsFormat(format) ? new androidx.media3.extractor.text.SubtitleExtractor(source.create(format), null) : new r_2(format)};
    }

    /**
     * Combines the flags from this iteration with the dispatcher's eventTimes, read at call time,
     * into one Events value for the listener.
     */
    @Override // ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        analytics.AnalyticsDispatcher analyticsDispatcher = (analytics.AnalyticsDispatcher) this.target;
        Player player = (Player) this.payload;
        ((AnalyticsListener) obj).onEvents(player, new AnalyticsListener.Events(flagSet, analyticsDispatcher.eventTimes));
    }

    /**
     * Kind 15 deletes the given event rows, and any other kind records dropped-event counts; both
     * return null.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 15:
                upload.EventUploader uploader = (upload.EventUploader) this.target;
                Iterable iterable = (Iterable) this.payload;
                eventstore.EventDatabase eventDatabase = (eventstore.EventDatabase) ((eventstore.EventRepository) uploader.eventRepository);
                // getClass() throws NullPointerException here if the repository is null, before
                // any SQL is built.
                eventDatabase.getClass();
                // An empty id set returns early, so no DELETE statement is compiled for an empty
                // id list.
                if (!iterable.iterator().hasNext()) {
                    return null;
                }
                String str = "DELETE FROM events WHERE _id in " + eventstore.EventDatabase.joinIds(iterable);
                SQLiteDatabase database = eventDatabase.getDatabase();
                // The statement is compiled and run directly against the database returned by
                // getDatabase.
                database.compileStatement(str).execute();
                return null;
            default:
                upload.EventUploader eventUploader = (upload.EventUploader) this.target;
                // Each map entry is recorded as one dropped-event count, with the integer value as
                // the count and the string key passed alongside it.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.payload).entrySet()) {
                    ((eventstore.EventDatabase) (eventstore.DroppedEventLog) eventUploader.droppedEventLog).recordDroppedEvents(((Integer) entry.getValue()).intValue(), metrics.DropReason.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }

    /**
     * Kind 6 builds a LibraryVersionInfo from the application context, and any other kind creates
     * a component inside a trace section.
     */
    @Override // components.ComponentCreator
    public Object createComponent(di.ComponentLookup container) {
        switch (this.kind) {
            case 6:
                String libraryName = (String) this.target;
                platform.ContextValueExtractor valueExtractor = (platform.ContextValueExtractor) this.payload;
                Context context = (Context) container.lookup(Context.class);
                String value = "";
                // The extractor's kind picks the value: 2 gives the target SDK, 3 the minimum SDK,
                // 4 the device type, and anything else is derived from the installer package name.
                switch (valueExtractor.kind) {
                    case 2:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            String targetVersion = String.valueOf(applicationInfo.targetSdkVersion);
                            return new versions.LibraryVersionInfo(libraryName, targetVersion);
                        }
                        // When ApplicationInfo is null the switch falls through to the final
                        // return, with the value left empty.
                        break;
                    case 3:
                        ApplicationInfo appInfo = context.getApplicationInfo();
                        if (appInfo != null) {
                            String minVersion = String.valueOf(appInfo.minSdkVersion);
                            return new versions.LibraryVersionInfo(libraryName, minVersion);
                        }
                        break;
                    case 4:
                        int sdkInt = Build.VERSION.SDK_INT;
                        // Features are checked in a fixed order, so a device reporting both
                        // television and watch is labelled tv; a device matching none gets an
                        // empty value.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            value = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            value = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            value = "auto";
                        } else if (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            value = "embedded";
                        }
                        return new versions.LibraryVersionInfo(libraryName, value);
                    default:
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        // With no installer recorded, the value stays empty.
                        if (installerPackageName != null) {
                            value = FirebaseCommonRegistrar.a(installerPackageName);
                        }
                        break;
                }
                return new versions.LibraryVersionInfo(libraryName, value);
            // The trace section is named by target and wraps only the spec factory's
            // createComponent call.
            default:
                String sectionName = (String) this.target;
                components.ComponentSpec componentSpec = (components.ComponentSpec) this.payload;
                try {
                    Trace.beginSection(sectionName);
                    Object component = componentSpec.factory.createComponent(container);
                    Trace.endSection();
                    return component;
                } catch (Throwable th) {
                    // Ending the section before rethrowing keeps begin and end calls paired even
                    // when the factory fails.
                    Trace.endSection();
                    throw th;
                }
        }
    }

    /**
     * Reads the strategy's stored initializer by field name, passes it with payload to
     * enforceRequirements, and runs the resulting initializer on the endpoint and engine.
     */
    @Override // org.apache.hc.core5.reactor.ssl.SSLSessionInitializer
    public void initialize(NamedEndpoint namedEndpoint, SSLEngine sslEngine) {
        H2TlsSupport.enforceRequirements(this.payload, (SSLSessionInitializer) LibraryAccess.get((H2ClientTlsStrategy) this.target, "initializer")).initialize(namedEndpoint, sslEngine);
    }

    /**
     * Forwards a downstream format change to one analytics listener using the event time and load
     * data captured at construction.
     */
    @Override
    public void invoke(Object obj) {
        ((AnalyticsListener) obj).onDownstreamFormatChanged((AnalyticsListener.EventTime) this.target, (MediaLoadData) this.payload);
    }

    /**
     * When the stored results and the new list differ in size, a Realm transaction of kind 2 runs
     * with the new list; this happens even while updates are paused.
     */
    @Override
    public void onRealmListChanged(Object obj) {
        BaseActivity baseActivity = (BaseActivity) this.target;
        io.realm.RealmResults results = (io.realm.RealmResults) this.payload;
        List list = (List) obj;
        if (results.size() != list.size()) {
            baseActivity.realm.executeTransaction(new RealmTransaction(2, list));
        }
        // Paused updates skip only the UI refresh; the store was already synced above.
        if (baseActivity.updatesPaused) {
            return;
        }
        baseActivity.applyList(list);
    }

    /**
     * An invalid playlist shows a short toast and sends nothing; a valid one sends a request
     * carrying the playlist details and derived device values.
     */
    public void reportPlaylistState(boolean isValid) {
        actions.AppInfoFragment appInfoFragment = (actions.AppInfoFragment) this.target;
        String playlistId = (String) this.payload;
        if (!isValid) {
            Toast.makeText(appInfoFragment.context, appInfoFragment.words.getInvalid_url(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The MAC address is lowercased before it goes into the body.
        String macAddress = appInfoFragment.realmHelper.getMacAddress().toLowerCase();
        String playlistName = appInfoFragment.playlistName;
        String playlistUrl = appInfoFragment.playlistUrl;
        String playlistType = appInfoFragment.playlistType;
        String appType = appInfoFragment.realmHelper.getStoredUiMode();
        String version = MyApp.versionName;
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("mac_address", macAddress);
            jSONObject.put("playlist_id", playlistId);
            jSONObject.put("playlist_name", playlistName);
            jSONObject.put("playlist_url", playlistUrl);
            jSONObject.put("playlist_type", playlistType);
            jSONObject.put("app_type", appType);
            jSONObject.put("version", version);
        } catch (Exception unused) {
        }
        String encodedBody = ViewDragCallback.encodePayload(jSONObject);
        // One timestamp is reused for every derived value, so all of them refer to the same
        // instant.
        long currentTimeMillis = System.currentTimeMillis();
        // The time input is the id followed by t and then 2t as decimal text, so id abc at t=1000
        // gives abc10002000.
        String timeHash = ViewDragCallback.hashValue(AppUtils.getAndroidId(appInfoFragment.getHostActivity()) + currentTimeMillis + (currentTimeMillis * 2)).replaceAll("[\\n\\r]", "");
        // Line breaks are stripped from each hashed or encoded result so each fits in a
        // single-line field.
        String codeHash = ViewDragCallback.hashValue(AppUtils.getAndroidId(appInfoFragment.getHostActivity()) + "___" + appInfoFragment.accessCode).replaceAll("[\\n\\r]", "");
        String codeTimeHash = ViewDragCallback.hashValue(AppUtils.getAndroidId(appInfoFragment.getHostActivity()) + "___" + appInfoFragment.accessCode + "__" + currentTimeMillis).replaceAll("[\\n\\r]", "");
        String deviceTimeHash = ViewDragCallback.hashValue(AppUtils.getAndroidId(appInfoFragment.getHostActivity()) + currentTimeMillis).replaceAll("[\\n\\r]", "");
        String deviceHash = ViewDragCallback.hashValue(AppUtils.getAndroidId(appInfoFragment.getHostActivity())).replaceAll("[\\n\\r]", "");
        String deviceEncoded = ViewDragCallback.encodeValue(AppUtils.getAndroidId(appInfoFragment.getHostActivity())).replaceAll("[\\n\\r]", "");
        // The constant 1000 and the six derived values are passed positionally, so their order
        // must match sendRequest's parameters.
        network.DataRequestSender.sendRequest(appInfoFragment, 1000, new DataRequestBody(encodedBody), NativeBridge2.basePathFirst, timeHash, codeHash, codeTimeHash, deviceTimeHash, deviceHash, deviceEncoded);
    }
}
