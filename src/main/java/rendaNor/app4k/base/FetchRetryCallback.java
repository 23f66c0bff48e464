package rendaNor.app4k.base;

import io.realm.Realm;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rendaNor.app4k.models.CategoryModel;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.ResumeSeriesModel;

/**
 * Callback for fetch retries.
 */
public final class FetchRetryCallback implements Callback {

    public final BaseActivity context;
    public final int retry;
    public final CountDownLatch latch;
    public final int type;

    /**
     * The type selects the fetch that is retried and how the response is stored: 0 movies, 1
     * series, 2 live categories, 3 VOD categories, 4 series categories, and any other value live
     * channels.
     */
    public FetchRetryCallback(BaseActivity context, CountDownLatch latch, int retry, int type) {
        this.context = context;
        this.latch = latch;
        this.retry = retry;
        this.type = type;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Every failure retries the same fetch after a one second pause with retry raised by one;
        // no branch here stops at a limit, so any cap has to be applied by the fetch methods that
        // receive the count.
        // The callback comes on the main thread: the pause and the retry run on their own thread.
        new Thread(() -> {
        switch (type) {
            case 0:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    // The interrupt flag is restored so later blocking calls on this thread still
                    // see the interruption; the retry then goes ahead without the full pause.
                    Thread.currentThread().interrupt();
                }
                context.fetchMovies(call, latch, retry + 1);
                break;
            case 1:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                context.fetchSeries(call, latch, retry + 1);
                break;
            case 2:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                context.fetchLiveCategories(call, latch, retry + 1);
                break;
            case 3:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                context.fetchVodCategories(call, latch, retry + 1);
                break;
            case 4:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                context.fetchSeriesCategories(call, latch, retry + 1);
                break;
            default:
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                }
                context.fetchLiveChannels(call, latch, retry + 1);
                break;
        }
        }).start();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (type) {
            case 0:
                // An empty list is treated like a failure and retried, so the stored movies are
                // never replaced with nothing.
                if (response.isSuccessful() && response.body() != null && !((List<?>) response.body()).isEmpty()) {
                    // Both preference lists are read before the Realm writes begin so the saved
                    // ids and resume entries can be applied again on top of the newly stored
                    // streams.
                    final List<String> asIds = context.preferenceHelper.getFavoriteMovieNames();
                    final List<ResumeModel> asWatching = context.preferenceHelper.getResumeMovies();
                    // Any exception in the Realm writes is swallowed, and the latch is still
                    // counted down, with no onStreamsSaved, so a failed save does not block whatever
                    // waits on the latch.
                    try (Realm realmEmergency = Realm.getDefaultInstance()) {
                        realmEmergency.executeTransaction(new EpgTransaction(response, 0));
                        if (!asIds.isEmpty()) {
                            for (String id : asIds) {
                                realmEmergency.executeTransaction(new com.google.gson.internal.a_2(id, 7));
                            }
                        }
                        if (!asWatching.isEmpty()) {
                            for (ResumeModel item : asWatching) {
                                realmEmergency.executeTransaction(new ResumeMovieTransaction(item, 1));
                            }
                        }
                    } catch (Exception ignored) {
                        // A failed save is not reported as saved; the part is given up.
                        latch.countDown();
                        return;
                    }
                    // The count-down must come before onStreamsSaved, which receives the latch and
                    // can check how many fetches remain.
                    latch.countDown();
                    context.onStreamsSaved(latch);
                } else {
                    new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                    context.fetchMovies(call, latch, retry + 1);
                    }).start();
                }
                break;
            case 1:
                if (response.isSuccessful() && response.body() != null && !((List<?>) response.body()).isEmpty()) {
                    final List body = (List) response.body();
                    final List<String> streams = context.preferenceHelper.getFavoriteSeriesNames();
                    final List<ResumeSeriesModel> asWatching = context.preferenceHelper.getResumeSeries();
                    try (Realm realmEmergency = Realm.getDefaultInstance()) {
                        realmEmergency.executeTransaction(new RealmTransaction(4, body));
                        if (!streams.isEmpty()) {
                            for (String stream : streams) {
                                realmEmergency.executeTransaction(new com.google.gson.internal.a_2(stream, 9));
                            }
                        }
                        if (!asWatching.isEmpty()) {
                            for (ResumeSeriesModel item : asWatching) {
                                // Series resume entries go through z with two nulls, while the
                                // movie resume entries above use y.
                                realmEmergency.executeTransactionAsync(new ResumeSeriesTransaction(item, 2), null, null);
                            }
                        }
                    } catch (Exception ignored) {
                        // A failed save is not reported as saved; the part is given up.
                        latch.countDown();
                        return;
                    }
                    latch.countDown();
                    context.onStreamsSaved(latch);
                } else {
                    new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                    context.fetchSeries(call, latch, retry + 1);
                    }).start();
                }
                break;
            case 2:
                // Category lists, unlike stream lists, are accepted when empty; the fixed entries
                // are still added.
                if (response.isSuccessful() && response.body() != null) {
                    List<CategoryModel> models = (List<CategoryModel>) response.body();
                    for (int i = 0; i < models.size(); i++) {
                        models.get(i).setType(CategoryType.LIVE);
                    }
                    // The fixed entries are inserted at the front in order, at 0 to 3, so they
                    // come before every server category.
                    models.add(0, new CategoryModel("resume_id", context.wordModel.getRecently_viewed(), CategoryType.LIVE));
                    models.add(1, new CategoryModel("all_id", context.wordModel.getAll(), CategoryType.LIVE));
                    models.add(2, new CategoryModel("fav_id", context.wordModel.getFavorite(), CategoryType.LIVE));
                    models.add(3, new CategoryModel("lock_id", context.wordModel.getLock(), CategoryType.LIVE));
                    final List<String> categories = context.preferenceHelper.getGroupNames();
                    // Extra categories get ids 6000, 7000, 8000 and so on, one step of 1000 each,
                    // for example the third extra name gets 8000.
                    int ids = 6000;
                    for (int i = 0; i < categories.size(); i++) {
                        // The inserts start at index 4, right after the four fixed entries.
                        models.add(i + 4, new CategoryModel(String.valueOf(ids), categories.get(i), CategoryType.LIVE));
                        ids += 1000;
                    }
                    // Remember the ids of adult categories
                    for(CategoryModel model : models){
            String name = model.getName().toLowerCase();
            if (name.contains("adult") || name.contains("xxx") || name.contains("porn") ) {
                NativeBridge2.lockedLiveCategoryIds.add(model.getId());
            }
        }
                    // The list is saved only after the adult ids are collected, though saving does
                    // not depend on that scan.
                    context.preferenceHelper.setLiveCategories(models);
                    NativeBridge2.setupLive(models, context, context.preferenceHelper);

                    latch.countDown();
                    context.onCategoriesSaved(latch);
                } else {
                    new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                    context.fetchLiveCategories(call, latch, retry + 1);
                    }).start();
                }
                break;
            case 3:
                if (response.isSuccessful() && response.body() != null) {
                    final List<CategoryModel> resumeCategory1 = (List<CategoryModel>) response.body();
                    for (int i = 0; i < resumeCategory1.size(); i++) {
                        resumeCategory1.get(i).setType(CategoryType.VOD);
                    }
                    resumeCategory1.add(0, new CategoryModel("resume_id", context.wordModel.getResume_to_watch(), CategoryType.VOD));
                    resumeCategory1.add(1, new CategoryModel("all_id", context.wordModel.getAll(), CategoryType.VOD));
                    resumeCategory1.add(2, new CategoryModel("fav_id", context.wordModel.getFavorite(), CategoryType.VOD));
                    // Here the list is saved before the adult scan, and the ids go to lockedVodCategoryIds
                    // rather than the lockedLiveCategoryIds used for live categories.
                    context.preferenceHelper.setVodCategories(resumeCategory1);
                    NativeBridge2.setupVod(resumeCategory1, context.preferenceHelper);

                    for(CategoryModel model : resumeCategory1){
                        String name = model.getName().toLowerCase();
                        if (name.contains("adult") || name.contains("xxx") || name.contains("porn") ) {
                            NativeBridge2.lockedVodCategoryIds.add(model.getId());
                        }
                    }


                    latch.countDown();
                    context.onCategoriesSaved(latch);
                } else {
                    new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                    context.fetchVodCategories(call, latch, retry + 1);
                    }).start();
                }
                break;
            case 4:
                if (response.isSuccessful() && response.body() != null) {
                    final List<CategoryModel> seriesCategory1 = (List<CategoryModel>) response.body();
                    for (int i = 0; i < seriesCategory1.size(); i++) {
                        seriesCategory1.get(i).setType(CategoryType.SERIES);
                    }
                    // Series categories get only the three fixed entries and no adult scan.
                    seriesCategory1.add(0, new CategoryModel("resume_id", context.wordModel.getRecently_viewed(), CategoryType.SERIES));
                    seriesCategory1.add(1, new CategoryModel("all_id", context.wordModel.getAll(), CategoryType.SERIES));
                    seriesCategory1.add(2, new CategoryModel("fav_id", context.wordModel.getFavorite(), CategoryType.SERIES));
                    context.preferenceHelper.setSeriesCategories(seriesCategory1);
                    NativeBridge2.setupSeries(seriesCategory1, context.preferenceHelper);

                    latch.countDown();
                    context.onCategoriesSaved(latch);
                } else {
                    new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                    context.fetchSeriesCategories(call, latch, retry + 1);
                    }).start();
                }
                break;
            default:
                // This is the live channel branch, also reached for any type number outside 0 to
                // 4.
                if (response.isSuccessful() && response.body() != null && !((List<?>) response.body()).isEmpty()) {
                    final List<String> ids = context.preferenceHelper.getFavoriteChannelNames();
                    final List<String> channels = context.preferenceHelper.getLockedChannels();
                    try (Realm realmEmergency = Realm.getDefaultInstance()) {
                        realmEmergency.executeTransaction(new EpgTransaction(response, 1));
                        if (!ids.isEmpty()) {
                            for (String id : ids) {
                                realmEmergency.executeTransaction(new com.google.gson.internal.a_2(id, 12));
                            }
                        }
                        if (!channels.isEmpty()) {
                            for (String channel : channels) {
                                realmEmergency.executeTransaction(new com.google.gson.internal.a_2(channel, 13));
                            }
                        }
                    } catch (Exception ignored) {
                        // A failed save is not reported as saved; the part is given up.
                        latch.countDown();
                        return;
                    }
                    latch.countDown();
                    context.onStreamsSaved(latch);
                } else {
                    new Thread(() -> {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                    }
                    context.fetchLiveChannels(call, latch, retry + 1);
                    }).start();
                }
                break;
        }
    }

}
