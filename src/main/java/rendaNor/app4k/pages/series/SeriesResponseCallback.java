/*
 * Retrofit callback that turns a series-detail JSON body into an InfoSerie and passes it to the
 * Kotlin callback, which gets null instead on a network failure, an unsuccessful status, an empty
 * body or an exception while parsing. Backdrops come from "info", season metadata from "seasons",
 * and episodes from "episodes", which may be an array of arrays, one per season by position, or an
 * object keyed by season. Metadata seasons are matched through the fragment's getSeasonByNumber;
 * without metadata, new Season objects are named from the fragment's models.getSeason() text plus
 * the number.
 */
package rendaNor.app4k.pages.series;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rendaNor.app4k.models.EpisodeInfoModel;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.InfoSerie;
import rendaNor.app4k.models.Season;

public final class SeriesResponseCallback implements Callback {
    public final SeasonEpisodesFragment fragment;
    public final kotlin.jvm.functions.Function1 callback;

    public SeriesResponseCallback(SeasonEpisodesFragment fragment, kotlin.jvm.functions.Function1 callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        callback.invoke(null);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful() && response.body() != null) {
            try {
                // The body is read once with string(); the text is parsed with org.json and single
                // pieces are turned back into strings with toString() so Gson can map them onto
                // model classes.
                JSONObject jsonObject = new JSONObject(((ResponseBody) response.body()).string());
                com.google.gson.Gson gson = new com.google.gson.Gson();
                InfoSerie infoSerie = new InfoSerie();
                JSONObject infoObject = jsonObject.optJSONObject("info");
                // Without an "info" object the InfoSerie is passed on with no Info set; with one
                // but no backdrop_path, the Info gets an empty backdrop list.
                if (infoObject != null) {
                    InfoSerie.Info info = new InfoSerie.Info();
                    ArrayList<String> backdropList = new ArrayList<>();
                    if (infoObject.has("backdrop_path")) {
                        // The backdrop may be an array or a single string
                        try {
                            // A backdrop_path of ["a.jpg","b.jpg"] gives two entries; a plain
                            // string makes getJSONArray throw, so the catch stores it as the only
                            // entry.
                            JSONArray backdropArray = infoObject.getJSONArray("backdrop_path");
                            for (int i = 0; i < backdropArray.length(); i++) {
                                backdropList.add(backdropArray.getString(i));
                            }
                        } catch (Exception e) {
                            backdropList.add(infoObject.getString("backdrop_path"));
                        }
                    }
                    info.setBackdrop_path(backdropList);
                    infoSerie.setInfo(info);
                }
                JSONArray seasonsArray = jsonObject.optJSONArray("seasons");
                ArrayList<Season> seasons = new ArrayList<>();
                if (seasonsArray != null && seasonsArray.length() > 0) {
                    // Seasons parsed here are used only as a lookup for names and numbers; the
                    // rebuilt list replaces them at the end.
                    infoSerie.setSeasons(new ArrayList<>((Collection) gson.fromJson(seasonsArray.toString(), new SeasonListToken().getType())));
                }
                JSONArray episodesArray = jsonObject.optJSONArray("episodes");
                if (episodesArray != null) {
                    for (int i = 0; i < episodesArray.length(); i++) {
                        Season season;
                        // Array form: the inner array at index i is season number i + 1, so index
                        // 0 looks up season "1" in the metadata.
                        if (!infoSerie.getSeasons().isEmpty()) {
                            season = SeasonEpisodesFragment.getSeasonByNumber(fragment,
                                    new ArrayList<>(infoSerie.getSeasons()),
                                    String.valueOf(i + 1));
                        } else {
                            // With no season metadata, every inner array gets a fresh season
                            // numbered by its position plus one, as in the branch above.
                            season = new Season(fragment.models.getSeason() + " " + (i + 1), i + 1, "");
                        }
                        // optJSONArray gives null for an entry that is not an array, and the
                        // length() call below then throws into the outer catch, so the whole
                        // response becomes null.
                        JSONArray episodeArray = episodesArray.optJSONArray(i);
                        ArrayList<EpisodeModel> episodes = new ArrayList<>();
                        for (int j = 0; j < episodeArray.length(); j++) {
                            JSONObject episodeJson = episodeArray.optJSONObject(j);
                            EpisodeModel episode = gson.fromJson(episodeJson.toString(), com.google.gson.reflect.TypeToken.get(EpisodeModel.class));
                            if (episodeJson.has("info")) {
                                try {
                                    // A JSONException here is ignored, leaving the episode as Gson
                                    // first mapped it.
                                    episode.setInfo(gson.fromJson(episodeJson.getJSONObject("info").toString(), com.google.gson.reflect.TypeToken.get(EpisodeInfoModel.class)));
                                } catch (JSONException ignored) {
                                }
                            }
                            episodes.add(episode);
                        }
                        season.setEpisodeModels(episodes);
                        seasons.add(season);
                    }
                } else {
                    JSONObject episodesObject = jsonObject.optJSONObject("episodes");
                    if (episodesObject != null) {
                        // Object form: each key, such as "1", is looked up as the season number;
                        // without metadata the name uses the key while the number counts 1, 2, 3
                        // in iteration order, so keys "1" and "3" become seasons numbered 1 and 2.
                        Iterator<String> keys = episodesObject.keys();
                        int seasonNum = 1;
                        while (keys.hasNext()) {
                            String key = keys.next();
                            Season season;
                            if (!infoSerie.getSeasons().isEmpty()) {
                                season = SeasonEpisodesFragment.getSeasonByNumber(fragment,
                                        new ArrayList<>(infoSerie.getSeasons()), key);
                            } else {
                                season = new Season(fragment.models.getSeason() + " " + key, seasonNum, "");
                            }
                            JSONArray episodeArray = episodesObject.optJSONArray(key);
                            ArrayList<EpisodeModel> episodes = new ArrayList<>();
                            if (episodeArray != null) {
                                for (int j = 0; j < episodeArray.length(); j++) {
                                    try {
                                        // An entry that is not an object throws here and only that
                                        // episode is dropped, whereas in the array form such an
                                        // entry fails the whole response.
                                        JSONObject episodeJson = episodeArray.getJSONObject(j);
                                        EpisodeModel episode = gson.fromJson(episodeJson.toString(), com.google.gson.reflect.TypeToken.get(EpisodeModel.class));
                                        if (episodeJson.has("info")) {
                                            try {
                                                episode.setInfo(gson.fromJson(episodeJson.getJSONObject("info").toString(), com.google.gson.reflect.TypeToken.get(EpisodeInfoModel.class)));
                                            } catch (JSONException ignored) {
                                            }
                                        }
                                        episodes.add(episode);
                                    } catch (JSONException e) {
                                    }
                                }
                            }
                            season.setEpisodeModels(episodes);
                            seasons.add(season);
                            seasonNum++;
                        }
                    }
                }
                // Seasons come out in the order of the episodes data, one per inner array or key.
                infoSerie.setSeasons(seasons);
                callback.invoke(infoSerie);
            } catch (Exception e) {
                callback.invoke(null);
            }
        } else {
            callback.invoke(null);
        }
    }
}
