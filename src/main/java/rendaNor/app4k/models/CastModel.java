package rendaNor.app4k.models;

/**
 * A cast member of a TMDB title.
 */
public class CastModel {
    private int id;
    private String name;
    private String character;
    /**
     * A path relative to TMDB's image base, not a full address; it may be null.
     */
    private String profile_path;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCharacter() {
        return character;
    }

    public String getProfile_path() {
        return profile_path;
    }
}
