package rendaNor.app4k.models;

import java.util.List;

/**
 * TMDB's list of videos of a title.
 */
public class TMDBVideoResponse {
    /**
     * Null, not empty, when the answer has no results key.
     */
    private List<TMDBVideoModel> results;

    public List<TMDBVideoModel> getResults() {
        return results;
    }
}
