package listeners;

import org.json.JSONObject;

/**
 * Told the answer of an online subtitle search; null when the request failed.
 */
public interface SubtitleFetchListener {
    /**
     * JsonRequest calls this on the main thread.
     */
    void onSubtitlesFetched(JSONObject response);
}
