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
    public final Object state;
    public final Object counter;
    public final Object items;
    public final int expectedCount;

    public ResumeLoadCallback(MediaSourceEventListener.EventDispatcher source, LoadEventInfo source2, MediaLoadData startRequest, int sourceId) {
        this.kind = 4;
        this.state = source;
        this.counter = source2;
        this.items = startRequest;
        this.expectedCount = sourceId;
    }

    @Override
    public void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher source = (MediaSourceEventListener.EventDispatcher) this.state;
        ((MediaSourceEventListener) obj).onLoadStarted(source.windowIndex, source.mediaPeriodId, (LoadEventInfo) this.counter, (MediaLoadData) this.items);
    }

    @Override
    public void onDone() {
        switch (this.kind) {
            case 0:
                HideCategoriesFragment hideCategoriesFragment = (HideCategoriesFragment) this.state;
                AtomicInteger atomicInteger = (AtomicInteger) this.counter;
                ArrayList arrayList = (ArrayList) this.items;
                // Only the call that brings the counter exactly to expectedCount goes on; earlier
                // completions return early, so the follow-up step runs once.
                if (atomicInteger.incrementAndGet() == this.expectedCount) {
                    if (!arrayList.isEmpty()) {
                        // A fresh counter and the list size become the target for the second
                        // round, one re-add per kept series, each finishing through kind 2.
                        int size = arrayList.size();
                        AtomicInteger atomicInteger2 = new AtomicInteger(0);
                        Context context = hideCategoriesFragment.context;
                        int size2 = arrayList.size();
                        for (int i = 0; i < size2; i++) {
                            ResumeSeriesModel resumeSeriesModel = (ResumeSeriesModel) arrayList.get(i);
                            AppUtils.getInstance(context).updateSeriesResume(resumeSeriesModel.getName(), true, resumeSeriesModel.getSeason_pos(), resumeSeriesModel.getEpisode_pos(), new ResumeLoadCallback(hideCategoriesFragment, atomicInteger2, size, arrayList, 2));
                        }
                        return;
                    } else {
                        // With nothing to keep, the clearing round is final, so save and dismiss
                        // happen right away.
                        hideCategoriesFragment.helper.saveResumeSeries(arrayList);
                        hideCategoriesFragment.dismiss();
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                HideCategoriesFragment hideCategoriesFragment2 = (HideCategoriesFragment) this.state;
                AtomicInteger atomicInteger3 = (AtomicInteger) this.counter;
                ArrayList arrayList2 = (ArrayList) this.items;
                if (atomicInteger3.incrementAndGet() == this.expectedCount) {
                    if (!arrayList2.isEmpty()) {
                        // Same two-round pattern for movies: kept entries are written back with
                        // their saved position and progress, finishing through kind 3.
                        int size3 = arrayList2.size();
                        AtomicInteger atomicInteger4 = new AtomicInteger(0);
                        Context context2 = hideCategoriesFragment2.context;
                        int size4 = arrayList2.size();
                        for (int i2 = 0; i2 < size4; i2++) {
                            ResumeModel resumeModel = (ResumeModel) arrayList2.get(i2);
                            AppUtils.getInstance(context2).updateMovieResume(resumeModel.getStream_id(), resumeModel.getTmdb_id(), true, resumeModel.getLast_position(), resumeModel.getPro(), new ResumeLoadCallback(hideCategoriesFragment2, atomicInteger4, size3, arrayList2, 3));
                        }
                        return;
                    } else {
                        hideCategoriesFragment2.helper.saveResumeMovies(arrayList2);
                        hideCategoriesFragment2.dismiss();
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                HideCategoriesFragment hideCategoriesFragment3 = (HideCategoriesFragment) this.state;
                AtomicInteger atomicInteger5 = (AtomicInteger) this.counter;
                ArrayList arrayList3 = (ArrayList) this.items;
                // Last step of the series round: it saves the kept list and closes the dialog once
                // every re-add has reported.
                if (atomicInteger5.incrementAndGet() == this.expectedCount) {
                    hideCategoriesFragment3.helper.saveResumeSeries(arrayList3);
                    hideCategoriesFragment3.dismiss();
                    return;
                }
                return;
            default:
                HideCategoriesFragment hideCategoriesFragment4 = (HideCategoriesFragment) this.state;
                AtomicInteger atomicInteger6 = (AtomicInteger) this.counter;
                ArrayList arrayList4 = (ArrayList) this.items;
                if (atomicInteger6.incrementAndGet() == this.expectedCount) {
                    hideCategoriesFragment4.helper.saveResumeMovies(arrayList4);
                    hideCategoriesFragment4.dismiss();
                    return;
                }
                return;
        }
    }

    /**
     * expectedCount is the number of callbacks sharing the counter; for example with 3 entries,
     * the third incrementAndGet returns 3 and fires the next step.
     */
    public ResumeLoadCallback(HideCategoriesFragment hideCategoriesFragment, AtomicInteger atomicInteger, int i, ArrayList arrayList, int i2) {
        this.kind = i2;
        this.state = hideCategoriesFragment;
        this.counter = atomicInteger;
        this.expectedCount = i;
        this.items = arrayList;
    }
}
