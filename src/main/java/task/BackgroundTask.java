package task;

import android.os.AsyncTask;

import api.ApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;

import playlist.M3uParser;
import playlist.PlaylistItem;

import rendaNor.app4k.app.MyApp;
import rendaNor.app4k.base.BaseActivity;
import rendaNor.app4k.base.LoadCallback;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;

/**
 * The M3U loading work off the main thread, by kind: 3 reads the playlist at the address given to
 * execute; 0, 1 and 2 turn the playlist's live, movie and series entries (MyApp's lists) into
 * channels, movies, and series with their episodes. The result goes to dataCallback; a failure
 * to errorCallback, and nothing goes on once cancelRequested is set.
 */
@SuppressWarnings({"rawtypes", "unchecked", "deprecation"})
public final class BackgroundTask extends AsyncTask<Object, Void, List> {
    // Group 1 is the name before the mark, without the separators; group 2 holds the season
    // digits; the episode number is matched but not kept. Example: "Show.Name.S02E05" gives
    // "Show.Name" and season 2.
    private static final Pattern EPISODE = Pattern.compile("^(.*?)[\\s._-]*[Ss](\\d{1,3})[\\s._-]*[Ee]\\d{1,4}");

    public final BaseActivity activity;
    public final int kind;
    public ResultCallback dataCallback;
    public LoadCallback errorCallback;
    // Set on the main thread when the task ends, whether cancelled or not.
    public volatile boolean finished;
    // Checked only when the result arrives: the work runs on and its result is dropped.
    public volatile boolean cancelRequested;

    public BackgroundTask(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Reads the M3U playlist at url and hands its entries to LoadCallback.onResult. */
    public static BackgroundTask loadPlaylist(BaseActivity activity, String url) {
        // Any kind other than 0, 1 and 2 reads the playlist at params[0].
        BackgroundTask task = new BackgroundTask(activity, 3);
        task.dataCallback = new LoadCallback(activity, 3);
        task.errorCallback = new LoadCallback(activity, 3);
        task.execute(url);
        return task;
    }

    @Override
    protected List doInBackground(Object... params) {
        // The application object must be MyApp.
        MyApp app = (MyApp) activity.getApplicationContext();
        try {
            switch (kind) {
                case 0:
                    return toChannels(app.channels);
                case 1:
                    return toMovies(app.movies);
                case 2:
                    return toSeries(app.series);
                default:
                    // params[0] must be the playlist address; a missing or unreadable one throws
                    // and ends as null.
                    Request request = new Request.Builder().url((String) params[0]).build();
                    // The parse must read the whole body inside this block, since the response and
                    // its stream close at the end of it.
                    try (Response response = ApiClient.CLIENT.newCall(request).execute()) {
                        // A non-success status gives null, the same as a failure.
                        return response.isSuccessful() ? M3uParser.parse(response.body().charStream()) : null;
                    }
            }
        } catch (Exception e) {
            // Every failure becomes null, which goes to errorCallback; an empty list still counts
            // as a result.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List result) {
        // Set first, so finished is true even when the result is dropped.
        finished = true;
        if (cancelRequested) {
            return;
        }
        if (result != null) {
            // dataCallback must be set whenever the task can succeed; errorCallback may be null.
            dataCallback.onResult(result);
        } else if (errorCallback != null) {
            errorCallback.execute();
        }
    }

    @Override
    protected void onCancelled(List result) {
        // A cancelled task calls neither callback.
        finished = true;
    }

    /**
     * An M3U entry has no number, id or archive: channels are numbered in playlist order, the
     * number standing as the id, with no catch-up.
     */
    private static List<EPGChannel> toChannels(List<PlaylistItem> items) {
        List<EPGChannel> channels = new ArrayList<>();
        for (PlaylistItem item : items) {
            EPGChannel channel = new EPGChannel();
            // Numbers start at 1 in playlist order: the first channel gets "1", because size() is
            // read before the add.
            channel.setNum(String.valueOf(channels.size() + 1));
            channel.setStream_id(channel.getNum());
            // "0" marks no catch-up.
            channel.setTv_archive("0");
            channel.setName(item.name);
            channel.setUrl(item.url);
            channel.setStream_icon(item.logo);
            channel.setCategory_name(item.group);
            channels.add(channel);
        }
        return channels;
    }

    /** Movies are numbered in playlist order too, the number standing as the id. */
    private static List<MovieModel> toMovies(List<PlaylistItem> items) {
        List<MovieModel> movies = new ArrayList<>();
        for (PlaylistItem item : items) {
            MovieModel movie = new MovieModel();
            // The first movie gets the id "1".
            movie.setStream_id(String.valueOf(movies.size() + 1));
            movie.setName(item.name);
            movie.setUrl(item.url);
            movie.setStreamIcon(item.logo);
            movie.setCategory_name(item.group);
            movies.add(movie);
        }
        return movies;
    }

    /**
     * One series per name before its "SxxEyy" mark, then every entry as an episode of it under its
     * series and season names; the list holds the series first, then the episodes.
     */
    private List toSeries(List<PlaylistItem> items) {
        Map<String, SeriesModel> series = new LinkedHashMap<>();
        List<EpisodeModel> episodes = new ArrayList<>();
        for (PlaylistItem item : items) {
            Matcher matcher = EPISODE.matcher(item.name);
            // A mark with nothing before it, as in "S01E01 Pilot", counts as unmarked: the whole
            // entry name becomes the series and the season is 1.
            boolean marked = matcher.find() && !matcher.group(1).trim().isEmpty();
            String name = marked ? matcher.group(1).trim() : item.name;
            // At most three digits, so parseInt cannot overflow; "S02" gives 2.
            int season = marked ? Integer.parseInt(matcher.group(2)) : 1;
            // The first entry of a name supplies the series' url, icon and category. Names match
            // exactly, case included, and LinkedHashMap keeps the order in which they were first
            // seen.
            if (!series.containsKey(name)) {
                SeriesModel model = new SeriesModel();
                model.setName(name);
                model.setUrl(item.url);
                model.setStream_icon(item.logo);
                model.setCategory_name(item.group);
                series.put(name, model);
            }
            EpisodeModel episode = new EpisodeModel();
            // The episode title keeps the full entry name, mark included.
            episode.setTitle(item.name);
            episode.setUrl(item.url);
            episode.setStream_icon(item.logo);
            episode.setSeries_name(name);
            // The season name is the localised season word, a space and the number; the series
            // player finds episodes by this name and the series name.
            episode.setSeason_name(activity.wordModel.getSeason() + " " + season);
            episodes.add(episode);
        }
        // Mixed list: the first series.size() entries are SeriesModel and the rest EpisodeModel,
        // so readers must split by position or by type.
        List result = new ArrayList(series.values());
        result.addAll(episodes);
        return result;
    }
}
