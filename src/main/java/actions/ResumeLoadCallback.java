/*
 * Serves two unrelated roles through one set of untyped fields. Built from a media3 event
 * dispatcher, it is a Consumer that tells a listener a load has started for the dispatcher's
 * window and period. Built from a HideCategoriesFragment, it is a ResultConsumer whose onDone
 * counts finished resume updates on a shared AtomicInteger, and the instance whose increment
 * reaches expectedCount acts for the whole batch. Kinds 1 and 0 follow the clearing pass for
 * movies and series by re-adding the kept entries with kinds 3 and 2. Those kinds save the kept
 * list and dismiss the fragment.
 */
package actions;

import android.content.Context;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.media3.common.util.Consumer;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.base.helper.ResultConsumer;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.ResumeSeriesModel;

// Kind 4 dispatches a load-started event; kinds 0-3 count finished resume updates and act once all are done.
public final class ResumeLoadCallback
        implements ResultConsumer, Consumer {
    public final int kind;
    /**
     * Holds the event dispatcher for kind 4 and the fragment for kinds 0 to 3. counter and items
     * likewise hold the load info and media data, or the shared AtomicInteger and the kept list.
     */
    public final Object state;
    public final Object counter;
    public final Object items;
    /**
     * For kinds 0 to 3, the number of onDone calls that completes the batch. Kind 4 stores the
     * source id here.
     */
    public final int expectedCount;

    public ResumeLoadCallback(MediaSourceEventListener.EventDispatcher dispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int sourceId) {
        this.kind = 4;
        this.state = dispatcher;
        this.counter = loadEventInfo;
        this.items = mediaLoadData;
        this.expectedCount = sourceId;
    }

    @Override
    public void accept(Object listener) {
        MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher) this.state;
        ((MediaSourceEventListener) listener).onLoadStarted(dispatcher.windowIndex, dispatcher.mediaPeriodId, (LoadEventInfo) this.counter, (MediaLoadData) this.items);
    }

    @Override
    public void onDone() {
        switch (this.kind) {
            case 0: {
                HideCategoriesFragment fragment = (HideCategoriesFragment) this.state;
                AtomicInteger doneCount = (AtomicInteger) this.counter;
                ArrayList keptSeries = (ArrayList) this.items;
                // incrementAndGet returns each value once, so exactly one callback in the batch
                // sees the total. For example, with 3 updates, only the third completion gets 3
                // and continues.
                if (doneCount.incrementAndGet() == this.expectedCount) {
                    if (!keptSeries.isEmpty()) {
                        int keptCount = keptSeries.size();
                        // The restore pass gets a fresh counter and its own total, the kept count,
                        // so that its kind-2 callbacks finish the job separately.
                        AtomicInteger restoredCount = new AtomicInteger(0);
                        Context context = fragment.context;
                        int count = keptSeries.size();
                        for (int i = 0; i < count; i++) {
                            ResumeSeriesModel resumeSeriesModel = (ResumeSeriesModel) keptSeries.get(i);
                            // Kept series are written back with true and their saved season and
                            // episode positions.
                            AppUtils.getInstance(context).updateSeriesResume(resumeSeriesModel.getName(), true, resumeSeriesModel.getSeason_pos(), resumeSeriesModel.getEpisode_pos(), new ResumeLoadCallback(fragment, restoredCount, keptCount, keptSeries, 2));
                        }
                        return;
                    } else {
                        // When nothing is kept, there is no restore pass; the empty list is saved
                        // and the dialog closes at once.
                        fragment.helper.saveResumeSeries(keptSeries);
                        fragment.dismiss();
                        return;
                    }
                } else {
                    return;
                }
            }
            case 1: {
                HideCategoriesFragment fragment = (HideCategoriesFragment) this.state;
                AtomicInteger doneCount = (AtomicInteger) this.counter;
                ArrayList keptMovies = (ArrayList) this.items;
                if (doneCount.incrementAndGet() == this.expectedCount) {
                    if (!keptMovies.isEmpty()) {
                        int keptCount = keptMovies.size();
                        AtomicInteger restoredCount = new AtomicInteger(0);
                        Context context = fragment.context;
                        int count = keptMovies.size();
                        for (int i = 0; i < count; i++) {
                            ResumeModel resumeModel = (ResumeModel) keptMovies.get(i);
                            // Kept movies are written back with true, their last position and
                            // their saved pro value.
                            AppUtils.getInstance(context).updateMovieResume(resumeModel.getStream_id(), resumeModel.getTmdb_id(), true, resumeModel.getLast_position(), resumeModel.getPro(), new ResumeLoadCallback(fragment, restoredCount, keptCount, keptMovies, 3));
                        }
                        return;
                    } else {
                        fragment.helper.saveResumeMovies(keptMovies);
                        fragment.dismiss();
                        return;
                    }
                } else {
                    return;
                }
            }
            case 2: {
                HideCategoriesFragment fragment = (HideCategoriesFragment) this.state;
                AtomicInteger doneCount = (AtomicInteger) this.counter;
                ArrayList keptSeries = (ArrayList) this.items;
                if (doneCount.incrementAndGet() == this.expectedCount) {
                    // The last restore to finish saves the kept series and closes the dialog.
                    fragment.helper.saveResumeSeries(keptSeries);
                    fragment.dismiss();
                    return;
                }
                return;
            }
            // Kind 3, the movie restore pass, and any kind not listed above.
            default: {
                HideCategoriesFragment fragment = (HideCategoriesFragment) this.state;
                AtomicInteger doneCount = (AtomicInteger) this.counter;
                ArrayList keptMovies = (ArrayList) this.items;
                if (doneCount.incrementAndGet() == this.expectedCount) {
                    fragment.helper.saveResumeMovies(keptMovies);
                    fragment.dismiss();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Kind 0 clears series and kind 1 clears movies; kind 2 restores series and kind 3 restores
     * movies. All kinds in a batch share the counter passed here.
     */
    public ResumeLoadCallback(HideCategoriesFragment fragment, AtomicInteger counter, int expectedCount, ArrayList items, int kind) {
        this.kind = kind;
        this.state = fragment;
        this.counter = counter;
        this.expectedCount = expectedCount;
        this.items = items;
    }
}
