/*
 * Handles a fetched playlist and the retry or error steps of loading for one activity. onResult
 * sorts playlist items into live, movie and series lists on the application object. It then either
 * shows the stored channels if they are still fresh, or cancels the running background task and
 * starts a new one whose results go to a type 0 DataCallback. execute runs one of four follow-up
 * actions chosen by type.
 */
package rendaNor.app4k.base;

import android.widget.Toast;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.models.EPGChannel;

import playlist.PlaylistItem;

import task.BackgroundTask;
import task.ResultCallback;

public final class LoadCallback
        implements ResultCallback {
    public final int type;
    public final BaseActivity activity;

    public LoadCallback(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(final Object  result) {
        List<PlaylistItem> items = (List<PlaylistItem>) result;
        // An empty playlist is reported with the user_incorrect message: refreshing stops, the
        // toast is shown and loading is cleared.
        if (items.isEmpty()) {
            activity.setRefreshing(false);
            Toast.makeText(activity.getApplicationContext(),activity.messages.getUser_incorrect(), Toast.LENGTH_SHORT).show();
            BaseActivity.setLoading(false);
            return;
        }
        if (!activity.finished) {

            List<PlaylistItem> livePlaylist = new ArrayList<>();
            List<PlaylistItem> moviesPlaylist = new ArrayList<>();
            List<PlaylistItem> seriesPlaylist = new ArrayList<>();

            for (PlaylistItem item : items) {
                String url = item.url;
                String name = item.getName().toLowerCase();

                int category = -1; // -1=skipped (no url), 0=live, 1=movies, 2=series

                // Items without a URL are dropped. Movie markers are tested first, so a URL
                // containing "vod/" with a name containing "series" goes to movies, and anything
                // matching neither set is live. Name checks ignore case because the name was
                // lowercased; URL checks do not.
                if (url != null && !url.isEmpty()) {
                    if (url.contains("movie/") || url.contains("=movie") ||
                            url.contains("==movie") || url.contains("movies/") ||
                            url.contains("vod/") || url.contains("video/") ||
                            name.contains("vod") || name.contains("movie")) {
                        category = 1;
                    } else if (url.contains("series/") || name.contains("series")) {
                        category = 2;
                    } else {
                        category = 0;
                    }
                }

                if (category != -1) {
                    switch (category) {
                        case 0:
                            livePlaylist.add(item);
                            break;
                        case 1:
                            moviesPlaylist.add(item);
                            break;
                        default:
                            seriesPlaylist.add(item);
                            break;
                    }
                }
            }

            ((MyApp) activity.getApplicationContext()).channels = (ArrayList) livePlaylist;
            ((MyApp) activity.getApplicationContext()).movies = (ArrayList) moviesPlaylist;
            ((MyApp) activity.getApplicationContext()).series = (ArrayList) seriesPlaylist;
            AbstractCollection storedChannels =
                    activity.realm.where(EPGChannel.class).findAll();
            final List<String> removedNames = activity.settings.getRemovedNames();
            final List<String> removedUrls = activity.settings.getRemovedUrls();
            // Same freshness rule as LoadTask: cacheHours * 3600 seconds after lastSync.
            if (!storedChannels.isEmpty() && !BaseActivity.skipCache && System.currentTimeMillis() / 1000L <= activity.settings.getLastSync()
                    + (activity.settings.getCacheHours() * 60L * 60L)) {
                // A non-empty, fresh store is shown as it is, and no request is made.
                if (!activity.finished) activity.setChannels(new ArrayList<>(storedChannels));
                BaseActivity.setLoading(false);
                return;
            }
            // Any unfinished task is flagged and cancelled before a new one takes its place in
            // currentTask.
            if (activity.currentTask != null && !activity.currentTask.finished) {
                activity.currentTask.cancelRequested = true;
                activity.currentTask.cancel(true);
            }

            (activity.currentTask = new BackgroundTask(activity,0))
                    .dataCallback = new DataCallback(activity,storedChannels,removedNames,removedUrls,0);
            // The error callback is a type 0 LoadCallback, whose execute calls retryEpg.
            activity.currentTask.errorCallback = new LoadCallback(activity,0);
            activity.currentTask.execute(null, null);
        }
        // Also reached when the activity has finished, so every return path of onResult clears the
        // loading flag.
        BaseActivity.setLoading(false);
    }


    public void execute() {
        // Types 0 and 1 retry the guide and VOD loads. Type 2 clears loading and starts
        // refreshing. Any other type stops refreshing and shows the login message.
        switch (type) {
            case 0:
                activity.retryEpg();
                return;
            case 1:
                activity.retryVod();
                return;
            case 2:
                BaseActivity.setLoading(false);
                if (!activity.finished) activity.setRefreshing(true);
                return;
            default:
                if (!activity.finished) {
                    activity.setRefreshing(false);
                    Toast.makeText(activity.getApplicationContext(),activity.messages.getUser_incorrect(), Toast.LENGTH_SHORT).show();
                }
                BaseActivity.setLoading(false);
        }
    }

}
