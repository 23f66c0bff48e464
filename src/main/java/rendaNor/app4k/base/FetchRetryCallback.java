/*
 * Handles the result of one catalogue request, chosen by type: 0 movies, 1 series, 2 live
 * categories, 3 VOD categories, 4 series categories, and any other value live channels. A usable
 * response is stored: movies, series and channels go into Realm with the saved favourites, locks
 * and resume entries reapplied on top, and the three category kinds go into preferenceHelper after
 * fixed entries are put in front. After a store, the latch is counted down and the matching
 * onStreamsSaved or onCategoriesSaved hook on the BaseActivity is called with it. A failed or
 * unusable response pauses one second on a new thread, then calls the same fetch method again with
 * the same call and latch and retry plus one. The latch is counted down here only after a store
 * ends or its Realm save throws; on a retry it is handed on uncounted.
 */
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

    /**
     * Supplies the fetch methods used for retries, preferenceHelper, wordModel and the save hooks
     * that receive the latch.
     */
    public final BaseActivity context;
    /**
     * Retry count already reached for this request; every retry started from this callback passes
     * retry + 1 to the fetch method.
     */
    public final int retry;
    /**
     * Shared with the fetch methods and the save hooks; this callback counts it down once when its
     * part ends, and never on a retry.
     */
    public final CountDownLatch latch;
    /**
     * Selects the data kind; any value outside 0 to 4 is handled as live channels in both methods.
     */
    public final int type;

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
                    // Restores the interrupt flag; the retry below still runs at once, without the
                    // rest of the pause.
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
        // Stream kinds (0, 1 and default) treat an empty list like a failed response and retry,
        // while category kinds (2, 3, 4) only need a non-null body, so an empty category list is
        // still stored with its fixed entries.
        switch (type) {
            case 0:
                // The body must be a List here; any other body type would throw ClassCastException
                // at this cast.
                if (response.isSuccessful() && response.body() != null && !((List<?>) response.body()).isEmpty()) {
                    // Both preference lists are read before the Realm writes begin so the saved
                    // favourites and resume entries can be applied again on top of the newly
                    // stored streams.
                    final List<String> favoriteNames = context.preferenceHelper.getFavoriteMovieNames();
                    final List<ResumeModel> resumeEntries = context.preferenceHelper.getResumeMovies();
                    // Any exception in the Realm writes is swallowed, and the latch is still
                    // counted down, with no onStreamsSaved, so a failed save does not block whatever
                    // waits on the latch.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        // Each executeTransaction call below commits on its own, so if a later one
                        // throws, the stored list and the earlier updates stay written while the
                        // catch still counts the latch down.
                        realm.executeTransaction(new StoreResponseTransaction(response, 0));
                        if (!favoriteNames.isEmpty()) {
                            for (String name : favoriteNames) {
                                // One transaction per favourite name, so N saved favourites mean N
                                // commits; this movie path passes code 7, where the series and
                                // channel paths use 9, 12 and 13.
                                realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction(name, 7));
                            }
                        }
                        if (!resumeEntries.isEmpty()) {
                            for (ResumeModel item : resumeEntries) {
                                // ResumeMovieTransaction receives 1 here; the movie path in
                                // LimitedRetryCallback passes 2.
                                realm.executeTransaction(new ResumeMovieTransaction(item, 1));
                            }
                        }
                    } catch (Exception ignored) {
                        // A failed save is not reported as saved; the part is given up.
                        latch.countDown();
                        return;
                    }
                    // Counted down before onStreamsSaved, so the latch the hook receives already
                    // counts this part as finished.
                    latch.countDown();
                    context.onStreamsSaved(latch);
                } else {
                    // Unsuccessful status, null body or empty list: retried like a failure, on a
                    // new thread with the one second pause and retry + 1.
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
                    // Kept as a raw List because RealmTransaction takes the whole list, while the
                    // movie and channel paths pass the Response itself.
                    final List body = (List) response.body();
                    final List<String> favoriteNames = context.preferenceHelper.getFavoriteSeriesNames();
                    final List<ResumeSeriesModel> resumeEntries = context.preferenceHelper.getResumeSeries();
                    try (Realm realm = Realm.getDefaultInstance()) {
                        // RealmTransaction receives code 4 here; LimitedRetryCallback passes 3, 5
                        // and 6 for its series, channel and movie lists.
                        realm.executeTransaction(new RealmTransaction(4, body));
                        if (!favoriteNames.isEmpty()) {
                            for (String name : favoriteNames) {
                                realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction(name, 9));
                            }
                        }
                        if (!resumeEntries.isEmpty()) {
                            for (ResumeSeriesModel item : resumeEntries) {
                                // Series resume entries go through executeTransactionAsync with two
                                // nulls, while the movie resume entries above use executeTransaction.
                                realm.executeTransactionAsync(new ResumeSeriesTransaction(item, 2), null, null);
                            }
                        }
                    } catch (Exception ignored) {
                        // A failed save is not reported as saved; the part is given up.
                        latch.countDown();
                        return;
                    }
                    // The async resume writes above are not awaited, so this countdown and
                    // onStreamsSaved can run before they finish.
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
                if (response.isSuccessful() && response.body() != null) {
                    // The response list itself is changed in place: every server category is typed
                    // LIVE first, and then the fixed and group entries are inserted in front of
                    // them.
                    List<CategoryModel> models = (List<CategoryModel>) response.body();
                    for (int i = 0; i < models.size(); i++) {
                        models.get(i).setType(CategoryType.LIVE);
                    }
                    // With server categories [A, B] and no group names, the list becomes
                    // resume_id, all_id, fav_id, lock_id, A, B; the fixed indexes 0 to 3 hold only
                    // because these inserts run in this order.
                    models.add(0, new CategoryModel("resume_id", context.wordModel.getRecently_viewed(), CategoryType.LIVE));
                    models.add(1, new CategoryModel("all_id", context.wordModel.getAll(), CategoryType.LIVE));
                    models.add(2, new CategoryModel("fav_id", context.wordModel.getFavorite(), CategoryType.LIVE));
                    models.add(3, new CategoryModel("lock_id", context.wordModel.getLock(), CategoryType.LIVE));
                    final List<String> groupNames = context.preferenceHelper.getGroupNames();
                    // Group ids step by 1000 from 6000: two saved group names get ids 6000 and
                    // 7000 at indexes 4 and 5, ahead of the server categories.
                    int groupId = 6000;
                    for (int i = 0; i < groupNames.size(); i++) {
                        // The inserts start at index 4, right after the four fixed entries.
                        models.add(i + 4, new CategoryModel(String.valueOf(groupId), groupNames.get(i), CategoryType.LIVE));
                        groupId += 1000;
                    }
                    // Remember the ids of adult categories
                    for(CategoryModel model : models){
                        // The scan covers every entry, the fixed and group entries included, and
                        // matches by lowercase substring, so names such as "Adult Films" or "XXX"
                        // both add their id.
                        String name = model.getName().toLowerCase();
                        if (name.contains("adult") || name.contains("xxx") || name.contains("porn") ) {
                            NativeBridge2.lockedLiveCategoryIds.add(model.getId());
                        }
                    }
                    // Saved and passed to setupLive only after the scan, so lockedLiveCategoryIds
                    // is already filled when setupLive runs.
                    context.preferenceHelper.setLiveCategories(models);
                    NativeBridge2.setupLive(models, context, context.preferenceHelper);

                    latch.countDown();
                    context.onCategoriesSaved(latch);
                } else {
                    // Only an unsuccessful status or a null body reaches this retry; an empty list
                    // was accepted above.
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
                    // Changed in place like the live list, but with three fixed entries, no lock
                    // entry and no saved groups, and the first entry is labelled with
                    // getResume_to_watch instead of getRecently_viewed.
                    final List<CategoryModel> vodCategories = (List<CategoryModel>) response.body();
                    for (int i = 0; i < vodCategories.size(); i++) {
                        vodCategories.get(i).setType(CategoryType.VOD);
                    }
                    vodCategories.add(0, new CategoryModel("resume_id", context.wordModel.getResume_to_watch(), CategoryType.VOD));
                    vodCategories.add(1, new CategoryModel("all_id", context.wordModel.getAll(), CategoryType.VOD));
                    vodCategories.add(2, new CategoryModel("fav_id", context.wordModel.getFavorite(), CategoryType.VOD));
                    // Here the list is saved before the adult scan, and the ids go to
                    // lockedVodCategoryIds rather than the lockedLiveCategoryIds used for live
                    // categories.
                    context.preferenceHelper.setVodCategories(vodCategories);
                    NativeBridge2.setupVod(vodCategories, context.preferenceHelper);

                    // Names are matched the same way as for live categories, the three fixed
                    // entries included.
                    for(CategoryModel model : vodCategories){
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
                    // Series categories get the three fixed entries but no adult scan, so no ids
                    // are collected for them.
                    final List<CategoryModel> seriesCategories = (List<CategoryModel>) response.body();
                    for (int i = 0; i < seriesCategories.size(); i++) {
                        seriesCategories.get(i).setType(CategoryType.SERIES);
                    }
                    seriesCategories.add(0, new CategoryModel("resume_id", context.wordModel.getRecently_viewed(), CategoryType.SERIES));
                    seriesCategories.add(1, new CategoryModel("all_id", context.wordModel.getAll(), CategoryType.SERIES));
                    seriesCategories.add(2, new CategoryModel("fav_id", context.wordModel.getFavorite(), CategoryType.SERIES));
                    context.preferenceHelper.setSeriesCategories(seriesCategories);
                    NativeBridge2.setupSeries(seriesCategories, context.preferenceHelper);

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
                // Channels are stored through StoreResponseTransaction with code 1, then
                // favourites (code 12) and locked names (code 13) are applied one transaction per
                // name.
                if (response.isSuccessful() && response.body() != null && !((List<?>) response.body()).isEmpty()) {
                    final List<String> favoriteNames = context.preferenceHelper.getFavoriteChannelNames();
                    // Where the movie and series paths reapply resume entries, this path reapplies
                    // locked channel names.
                    final List<String> lockedNames = context.preferenceHelper.getLockedChannels();
                    try (Realm realm = Realm.getDefaultInstance()) {
                        realm.executeTransaction(new StoreResponseTransaction(response, 1));
                        if (!favoriteNames.isEmpty()) {
                            for (String name : favoriteNames) {
                                realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction(name, 12));
                            }
                        }
                        if (!lockedNames.isEmpty()) {
                            for (String name : lockedNames) {
                                realm.executeTransaction(new rendaNor.app4k.base.KeyedTransaction(name, 13));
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
                    // Same retry as the other kinds: pause one second on a new thread, then
                    // fetchLiveChannels with retry + 1.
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
