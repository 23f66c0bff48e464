/*
 * Runs a request on mainCall for series, live channels or movies, selected by type 0, 1 or any
 * other value; these numbers differ from FetchRetryCallback, where 0 is movies. A usable answer is
 * stored in Realm with the saved favourites, locked names or resume entries reapplied, and then
 * the latch is counted down and onStreamsSaved is called. A failed request is retried with a fresh
 * clone of mainCall after a one second pause on a new thread, until the attempt limit hands the
 * work to the matching fetch method with backupCall and a retry count of 0. An unusable response
 * (unsuccessful, null, empty or holding a single element) skips the remaining attempts and hands
 * over to backupCall at once, without a pause. On each hand-over the latch is passed on uncounted.
 */
package rendaNor.app4k.base;

import io.realm.Realm;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.ResumeSeriesModel;

/**
 * Callback that retries a request a limited number of times before falling back to the regular fetch.
 */
public final class LimitedRetryCallback implements Callback {

    public final BaseActivity context;
    /**
     * Request handed to the regular fetch method once this callback gives up; it is never enqueued
     * here.
     */
    public final Call backupCall;
    /**
     * Template for retries: each retry enqueues mainCall.clone(), since a Retrofit Call can be
     * executed only once.
     */
    public final Call mainCall;
    /**
     * Zero-based number of the attempt this callback handles; onFailure compares attempt + 1
     * against 3.
     */
    public final int attempt;
    public final CountDownLatch latch;
    /**
     * 0 series, 1 live channels, any other value movies; passed unchanged to each retry callback.
     */
    public final int type;

    public LimitedRetryCallback(BaseActivity context, Call backupCall, CountDownLatch latch, Call mainCall, int attempt, int type) {
        this.context = context;
        this.backupCall = backupCall;
        this.latch = latch;
        this.mainCall = mainCall;
        this.attempt = attempt;
        this.type = type;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // The callback comes on the main thread: the pause and the retry run on their own thread.
        new Thread(() -> {
        switch (type) {
            case 0:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                // attempt counts the attempts so far, so with a start of 0 at most three
                // requests are made: the attempts numbered 0 and 1 retry, and the one numbered 2
                // falls back to the regular fetch starting again at retry count 0.
                if (attempt + 1 >= 3) {
                    context.fetchSeries(backupCall, latch, 0);
                } else {
                    // The new callback keeps backupCall, mainCall, latch and type and only raises
                    // attempt, so the chain still ends at the same fallback.
                    mainCall.clone().enqueue(new LimitedRetryCallback(context, backupCall, latch, mainCall, attempt + 1, 0));
                }
                break;
            case 1:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                if (attempt + 1 >= 3) {
                    context.fetchLiveChannels(backupCall, latch, 0);
                } else {
                    mainCall.clone().enqueue(new LimitedRetryCallback(context, backupCall, latch, mainCall, attempt + 1, 1));
                }
                break;
            default:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                if (attempt + 1 >= 3) {
                    context.fetchMovies(backupCall, latch, 0);
                } else {
                    mainCall.clone().enqueue(new LimitedRetryCallback(context, backupCall, latch, mainCall, attempt + 1, 2));
                }
                break;
        }
        }).start();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (type) {
            case 0:
                // Series path: a successful, non-empty body is still sent to backupCall when it
                // holds exactly one element.
                if (response.isSuccessful() && response.body() != null && !((List<?>) response.body()).isEmpty()) {
                    final List body = (List) response.body();
                    final List<String> favoriteNames = context.preferenceHelper.getFavoriteSeriesNames();
                    final List<ResumeSeriesModel> resumeEntries = context.preferenceHelper.getResumeSeries();
                    // Example: a body with 1 series goes to fetchSeries(backupCall, latch, 0) with
                    // no Realm write and no countdown here, although the preference lists were
                    // already read; a body with 2 or more is stored.
                    if (body.size() == 1) {
                        context.fetchSeries(backupCall, latch, 0);
                    } else {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            // The response is written as a whole list through RealmTransaction,
                            // while FetchRetryCallback stores movies and channels through
                            // StoreResponseTransaction.
                            realm.executeTransaction(new RealmTransaction(3, body));
                            if (!favoriteNames.isEmpty()) {
                                for (String name : favoriteNames) {
                                    realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction(name, 8));
                                }
                            }
                            if (!resumeEntries.isEmpty()) {
                                for (ResumeSeriesModel item : resumeEntries) {
                                    // Async with no callbacks, so the countdown and onStreamsSaved
                                    // below do not wait for these resume writes;
                                    // FetchRetryCallback's series path passes 2 here instead of 1.
                                    realm.executeTransactionAsync(new ResumeSeriesTransaction(item, 1), null, null);
                                }
                            }
                        } catch (Exception ignored) {
                            // A failed save is not reported as saved; the part is given up.
                            latch.countDown();
                            return;
                        }
                        latch.countDown();
                        context.onStreamsSaved(latch);
                    }
                } else {
                    // Unusable responses go straight to backupCall with retry 0, with no pause and
                    // no further attempts on mainCall, unlike onFailure.
                    context.fetchSeries(backupCall, latch, 0);
                }
                break;
            case 1:
                if (response.isSuccessful() && response.body() != null && !((List<?>) response.body()).isEmpty()) {
                    final List<String> favoriteNames = context.preferenceHelper.getFavoriteChannelNames();
                    final List<String> lockedNames = context.preferenceHelper.getLockedChannels();
                    final List body = (List) response.body();
                    if (body.size() == 1) {
                        context.fetchLiveChannels(backupCall, latch, 0);
                    } else {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            // The channel list goes in with code 5, favourites with 10 and locked
                            // names with 11; FetchRetryCallback's channel path uses 1, 12 and 13.
                            realm.executeTransaction(new RealmTransaction(5, body));
                            if (!favoriteNames.isEmpty()) {
                                for (String name : favoriteNames) {
                                    realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction(name, 10));
                                }
                            }
                            if (!lockedNames.isEmpty()) {
                                for (String name : lockedNames) {
                                    realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction(name, 11));
                                }
                            }
                        } catch (Exception ignored) {
                            // A failed save is not reported as saved; the part is given up.
                            latch.countDown();
                            return;
                        }
                        // Counted down before onStreamsSaved, so the latch the hook receives
                        // already counts this part as finished.
                        latch.countDown();
                        context.onStreamsSaved(latch);
                    }
                } else {
                    context.fetchLiveChannels(backupCall, latch, 0);
                }
                break;
            default:
                if (response.isSuccessful() && response.body() != null && !((List<?>) response.body()).isEmpty()) {
                    final List<String> favoriteNames = context.preferenceHelper.getFavoriteMovieNames();
                    final List<ResumeModel> resumeEntries = context.preferenceHelper.getResumeMovies();
                    final List body = (List) response.body();
                    if (body.size() == 1) {
                        context.fetchMovies(backupCall, latch, 0);
                    } else {
                        try (Realm realm = Realm.getDefaultInstance()) {
                            // Movie path: RealmTransaction code 6, favourites code 14 and
                            // ResumeMovieTransaction code 2, each run as its own synchronous
                            // transaction.
                            realm.executeTransaction(new RealmTransaction(6, body));
                            if (!favoriteNames.isEmpty()) {
                                for (String name : favoriteNames) {
                                    realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction(name, 14));
                                }
                            }
                            if (!resumeEntries.isEmpty()) {
                                for (ResumeModel item : resumeEntries) {
                                    realm.executeTransaction(new ResumeMovieTransaction(item, 2));
                                }
                            }
                        } catch (Exception ignored) {
                            // A failed save is not reported as saved; the part is given up.
                            latch.countDown();
                            return;
                        }
                        latch.countDown();
                        context.onStreamsSaved(latch);
                    }
                } else {
                    // As for the other kinds, an unusable movie response falls back to fetchMovies
                    // on backupCall with retry 0.
                    context.fetchMovies(backupCall, latch, 0);
                }
                break;
        }
    }

}
