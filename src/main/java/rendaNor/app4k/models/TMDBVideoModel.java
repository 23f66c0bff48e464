package rendaNor.app4k.models;

/**
 * A video (trailer) of a TMDB title.
 */
public class TMDBVideoModel {
    /**
     * Null when a video entry has no key field.
     */
    private String key;

    public String getKey() {
        return key;
    }
}
