package rendaNor.app4k.models;

/**
 * A movie a TMDB person played in.
 */
public class MovieCreditModel {
    /**
     * Primitive, so an entry without an id reads as 0.
     */
    private int id;
    private String title;
    private String poster_path;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPoster_path() {
        return poster_path;
    }
}
