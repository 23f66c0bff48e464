package listeners;

import org.json.JSONObject;

/**
 * SubtitleFetchListener as the series phone player implements it, under onSubtitlesLoaded.
 */
public interface SubtitleListener extends SubtitleFetchListener {
    void onSubtitlesLoaded(JSONObject response);

    @Override
    default void onSubtitlesFetched(JSONObject response) {
        onSubtitlesLoaded(response);
    }
}
