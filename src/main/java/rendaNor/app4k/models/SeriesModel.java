package rendaNor.app4k.models;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import java.io.Serializable;
import rendaNor.app4k.base.CategoryType;

/**
 * One series of the portal's series list (JSON keys are the field names, the trailer under
 * youtube_trailer) or of an M3U playlist, stored in Realm with the favourite and resume state.
 */
public class SeriesModel extends RealmObject implements BaseModel, Serializable {
    private String num;
    private String name;
    private String series_id;
    private String cover;
    private String stream_icon;
    private String plot;
    private String cast;
    private String director;
    private String genre;
    /**
     * Read from the key releaseDate as spelled; MovieInfo reads releasedate.
     */
    private String releaseDate;
    private String rating;
    private String age;
    /**
     * Read from the key tmdb, while MovieModel reads tmdb_id.
     */
    private String tmdb;
    /**
     * The JSON key is youtube_trailer; Realm keeps the column as youtube.
     */
    @SerializedName("youtube_trailer")
    private String youtube;
    private String category_id;
    private String category_name;
    private String url;
    private boolean is_favorite;
    private boolean is_recent;
    /**
     * Primitives, so a series read from JSON has 0 for both until they are set.
     */
    private int season_pos;
    private int episode_pos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeries_id() {
        return series_id;
    }

    /** The cover; an M3U series has only its stream icon, which stands for it. */
    public String getImage() {
        // Also serves as BaseModel's getImage though not marked @Override; null only when cover
        // and stream_icon are both null.
        return cover != null ? cover : stream_icon;
    }

    /** The poster; a portal's series has only its cover, which stands for it. */
    public String getStream_icon() {
        return stream_icon != null ? stream_icon : cover;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getPlot() {
        return plot;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    /** An M3U series has no genre, which reads as "". */
    public String getGenre() {
        return genre == null ? "" : genre;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getRating() {
        return rating;
    }

    public String getAge() {
        return age;
    }

    public String getTmdb() {
        return tmdb;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public int getSeason_pos() {
        return season_pos;
    }

    public void setSeason_pos(int season_pos) {
        this.season_pos = season_pos;
    }

    public int getEpisode_pos() {
        return episode_pos;
    }

    public void setEpisode_pos(int episode_pos) {
        this.episode_pos = episode_pos;
    }

    @Override
    public CategoryType getCategoryType() {
        return CategoryType.SERIES;
    }

    @Override
    public String getStudio() {
        // The raw field, so null when there is no category; unlike getGenre there is no ""
        // default.
        return category_name;
    }

    @Override
    public String getDescription() {
        // The plot as read, null when the series has none.
        return plot;
    }
}
