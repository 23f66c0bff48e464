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
    public final Call c;
    public final Call retry;
    public final int retryLimit;
    public final CountDownLatch latch;
    public final int type;

    /**
     * The type here has its own numbering: 0 series, 1 live channels, any other value movies.
     */
    public LimitedRetryCallback(BaseActivity context, Call c, CountDownLatch latch, Call retry, int retryLimit, int type) {
        this.context = context;
        this.c = c;
        this.latch = latch;
        this.retry = retry;
        this.retryLimit = retryLimit;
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
                // retryLimit counts the attempts so far, so with a start of 0 at most three
                // requests are made: the attempts numbered 0 and 1 retry, and the one numbered 2
                // falls back to the regular fetch starting again at retry count 0.
                if (retryLimit + 1 >= 3) {
                    context.fetchSeries(c, latch, 0);
                } else {
                    // A Retrofit call can run only once, so a clone is enqueued for each new
                    // attempt.
                    retry.clone().enqueue(new LimitedRetryCallback(context, c, latch, retry, retryLimit + 1, 0));
                }
                break;
            case 1:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                if (retryLimit + 1 >= 3) {
                    context.fetchLiveChannels(c, latch, 0);
                } else {
                    retry.clone().enqueue(new LimitedRetryCallback(context, c, latch, retry, retryLimit + 1, 1));
                }
                break;
            default:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                if (retryLimit + 1 >= 3) {
                    context.fetchMovies(c, latch, 0);
                } else {
                    retry.clone().enqueue(new LimitedRetryCallback(context, c, latch, retry, retryLimit + 1, 2));
                }
                break;
        }
        }).start();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (type) {
            case 0:
                if (response.isSuccessful() && response.body() != null && !((List<?>) response.body()).isEmpty()) {
                    final List body = (List) response.body();
                    final List<String> streams = context.preferenceHelper.getFavoriteSeriesNames();
                    final List<ResumeSeriesModel> asWatching = context.preferenceHelper.getResumeSeries();
                    // A list of exactly one element is not stored here and goes to the regular
                    // fetch instead, the same as an empty or failed response.
                    if (body.size() == 1) {
                        context.fetchSeries(c, latch, 0);
                    } else {
                        try (Realm realmEmergency = Realm.getDefaultInstance()) {
                            // The response is written as a whole list through RealmTransaction,
                            // while FetchRetryCallback stores movies and channels through
                            // EpgTransaction.
                            realmEmergency.executeTransaction(new RealmTransaction(3, body));
                            if (!streams.isEmpty()) {
                                for (String stream : streams) {
                                    realmEmergency.executeTransaction(new com.google.gson.internal.a_2(stream, 8));
                                }
                            }
                            if (!asWatching.isEmpty()) {
                                for (ResumeSeriesModel item : asWatching) {
                                    realmEmergency.executeTransactionAsync(new ResumeSeriesTransaction(item, 1), null, null);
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
                    // An unusable response falls straight back to the regular fetch with no pause
                    // or further retry; only onFailure retries.
                    context.fetchSeries(c, latch, 0);
                }
                break;
            case 1:
                if (response.isSuccessful() && response.body() != null && !((List<?>) response.body()).isEmpty()) {
                    final List<String> ids = context.preferenceHelper.getFavoriteChannelNames();
                    final List<String> channels = context.preferenceHelper.getLockedChannels();
                    final List body = (List) response.body();
                    if (body.size() == 1) {
                        context.fetchLiveChannels(c, latch, 0);
                    } else {
                        try (Realm realmEmergency = Realm.getDefaultInstance()) {
                            realmEmergency.executeTransaction(new RealmTransaction(5, body));
                            if (!ids.isEmpty()) {
                                for (String id : ids) {
                                    realmEmergency.executeTransaction(new com.google.gson.internal.a_2(id, 10));
                                }
                            }
                            if (!channels.isEmpty()) {
                                for (String channel : channels) {
                                    realmEmergency.executeTransaction(new com.google.gson.internal.a_2(channel, 11));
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
                    context.fetchLiveChannels(c, latch, 0);
                }
                break;
            default:
                if (response.isSuccessful() && response.body() != null && !((List<?>) response.body()).isEmpty()) {
                    final List<String> asIds = context.preferenceHelper.getFavoriteMovieNames();
                    final List<ResumeModel> asWatching = context.preferenceHelper.getResumeMovies();
                    final List body = (List) response.body();
                    if (body.size() == 1) {
                        context.fetchMovies(c, latch, 0);
                    } else {
                        try (Realm realmEmergency = Realm.getDefaultInstance()) {
                            realmEmergency.executeTransaction(new RealmTransaction(6, body));
                            if (!asIds.isEmpty()) {
                                for (String id : asIds) {
                                    realmEmergency.executeTransaction(new com.google.gson.internal.a_2(id, 14));
                                }
                            }
                            if (!asWatching.isEmpty()) {
                                for (ResumeModel item : asWatching) {
                                    realmEmergency.executeTransaction(new ResumeMovieTransaction(item, 2));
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
                    context.fetchMovies(c, latch, 0);
                }
                break;
        }
    }

}
