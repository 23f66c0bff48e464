/*
 * Runs one loading step on a worker thread, chosen by type, and reports progress through a shared
 * CountDownLatch. Types 0 to 2 serve live channels, movies and series from the Realm store when it
 * is non-empty and fresh. Otherwise they enqueue a server request, with a second call to the
 * backup endpoint handed to a LimitedRetryCallback. Types 3, 4 and any other type fetch series,
 * live and VOD categories and pass the call and latch to loadEpisodes, loadEpg and loadVod.
 */
package rendaNor.app4k.base;

import api.ApiClient;

import io.realm.Realm;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;

import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;

public final class LoadTask implements Runnable {
    public final int type;
    public final BaseActivity activity;
    public final CountDownLatch latch;

    public LoadTask(BaseActivity activity, CountDownLatch latch, int type) {
        this.type = type;
        this.activity = activity;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                    // Each case opens its own Realm instance because Realm instances are tied to
                    // the thread that opened them; try-with-resources closes it when the case
                    // ends.
                    try (Realm realm = Realm.getDefaultInstance()) {

                        // An empty table always goes to the network, whatever the timestamp.
                        final boolean empty = realm.where(EPGChannel.class).findAll().isEmpty();

                        // Freshness window is cacheHours * 3600 seconds; for 2 hours that is
                        // 7200 seconds past lastSync.
                        if (!empty && !BaseActivity.skipCache && System.currentTimeMillis() / 1000L <= activity.settings.getLastSync()
                                + (activity.settings.getCacheHours() * 60L * 60L)) {
                            // The latch is counted down before onCacheLoaded receives it, so
                            // whatever waits on it sees this part as done.
                            latch.countDown();
                            activity.onCacheLoaded(latch);

                        } else {
                            Call<List<EPGChannel>> call = ApiClient.create(activity.settings.getServerUrl())
                                    .getLiveChannels(activity.username, activity.password);
                            Call<List<EPGChannel>> backupCall = ApiClient.create(activity.settings.getServerUrl())
                                    .getLiveChannelsBackup(activity.username, activity.password);

                            // A clone is enqueued so the original call stays unexecuted and can be
                            // cloned again for retries; backupCall is the backup endpoint.
                            call.clone().enqueue(new LimitedRetryCallback(activity, backupCall, latch,call, 0, 1));

                        }

                    } catch (Exception ignored) {
                        // This part is given up, so the loader waiting on the latch goes on.
                        latch.countDown();
                    }


            }break;

            case 1: {

                    try (Realm realm = Realm.getDefaultInstance()) {

                        final boolean empty = realm.where(MovieModel.class)
                                .findAll()
                                .isEmpty();

                        // With lastSync at 1000000 seconds and cacheHours at 12, the stored movies
                        // are used until 1043200 seconds.
                        if (!empty && !BaseActivity.skipCache && System.currentTimeMillis() / 1000L <= activity.settings.getLastSync()
                                + (activity.settings.getCacheHours() * 60L * 60L)) {
                            latch.countDown();
                            activity.onCacheLoaded(latch);

                        } else {

                            try {
                                // Waits one second before the movie request. If interrupted, the
                                // flag is restored and the request goes ahead without the rest of
                                // the wait.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                            Call<List<MovieModel>> call = ApiClient.create(activity.settings.getServerUrl())
                                    .getMovies(activity.username, activity.password);
                            Call<List<MovieModel>> backupCall = ApiClient.create(activity.settings.getServerUrl())
                                    .getMoviesBackup(activity.username, activity.password);

                            // Same pattern as for live channels. The last argument to
                            // LimitedRetryCallback differs per case: 2 here, 1 for live and 0 for
                            // series.
                            call.clone().enqueue(new LimitedRetryCallback(activity, backupCall, latch,call, 0, 2));

                        }

                    } catch (Exception ignored) {
                        // This part is given up, so the loader waiting on the latch goes on.
                        latch.countDown();
                    }


            }break;
            case 2: {

                    try (Realm realm = Realm.getDefaultInstance()) {

                        final boolean empty = realm.where(SeriesModel.class)
                                .findAll()
                                .isEmpty();

                        if (!empty && !BaseActivity.skipCache && System.currentTimeMillis() / 1000L <= activity.settings.getLastSync()
                                + (activity.settings.getCacheHours() * 60L * 60L)) {
                            latch.countDown();
                            activity.onCacheLoaded(latch);

                        } else {


                            try {
                                // Series waits two seconds, one second longer than movies.
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                            }
                            Call<List<SeriesModel>> call = ApiClient.create(activity.settings.getServerUrl())
                                    .getSeries(activity.username, activity.password);
                            Call<List<SeriesModel>> backupCall = ApiClient.create(activity.settings.getServerUrl())
                                    .getSeriesBackup(activity.username, activity.password);

                            call.clone().enqueue(new LimitedRetryCallback(activity, backupCall, latch,call, 0, 0));

                        }
                    } catch (Exception ignored) {
                        // This part is given up, so the loader waiting on the latch goes on.
                        latch.countDown();
                    }



            }break;
            case 3: {

                // This case neither catches exceptions nor counts the latch down itself; the latch
                // goes to loadEpisodes along with the call.
                activity.loadEpisodes(ApiClient.create(activity.settings.getServerUrl()).getSeriesCategories(activity.username, activity.password),latch,0);
            }break;
            case 4: {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                activity.loadEpg(ApiClient.create(activity.settings.getServerUrl()).getLiveCategories(activity.username, activity.password),latch,0);
            }break;
            default:{
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // VOD categories are fetched after a two-second wait and handed to loadVod with
                // the latch.
                activity.loadVod(ApiClient.create(activity.settings.getServerUrl()).getVodCategories(activity.username, activity.password),latch,0);
            }
        }
    }
}
