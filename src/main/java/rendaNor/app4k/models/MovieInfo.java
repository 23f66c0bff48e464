package rendaNor.app4k.models;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The "info" part of the portal's movie info (JSON keys as given by the portal).
 */
public class MovieInfo {
    /**
     * Read with Gson's plain list handling, so it must be a JSON array or null; InfoSerie.Info
     * also takes a single address.
     */
    @SerializedName("backdrop_path")
    private List<String> backdropPath;
    @SerializedName("cover_big")
    private String coverBig;
    @SerializedName("movie_image")
    private String movieImage;
    private String plot;
    private String genre;
    /**
     * The lowercase key releasedate is read here; SeriesModel reads releaseDate.
     */
    private String releasedate;
    private String duration;
    private String age;
    private String rating;
    private String actors;
    private String director;
    @SerializedName("mpaa_rating")
    private String ratingMpaa;
    private String youtube_trailer;
    private String tmdb_id;

    public List<String> getBackdropPath() {
        return backdropPath;
    }

    public String getCoverBig() {
        return coverBig;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public String getPlot() {
        return plot;
    }

    /** A movie info without a genre reads as "". */
    public String getGenre() {
        return genre == null ? "" : genre;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public String getDuration() {
        return duration;
    }

    public String getAge() {
        return age;
    }

    public String getRating() {
        return rating;
    }

    public String getActors() {
        return actors;
    }

    public String getDirector() {
        return director;
    }

    public String getRatingMpaa() {
        return ratingMpaa;
    }

    public String getYoutube_trailer() {
        return youtube_trailer;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }
}
