package rendaNor.app4k.models;

import java.util.List;

/**
 * TMDB's credits of a title.
 */
public class CastResponse {
    private List<CastModel> cast;

    /**
     * Null when the JSON has no cast array; check it before iterating.
     */
    public List<CastModel> getCast() {
        return cast;
    }
}
