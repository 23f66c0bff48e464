package listeners;

import org.json.JSONObject;

/**
 * Told the answer of a subtitle download request (its "link" to the subtitle file); null when the
 * request failed.
 */
public interface SubtitleLinkListener {
    /**
     * response carries the "link". null means no link could be fetched.
     */
    void onSubtitleLinkFetched(JSONObject response);
}
