package rendaNor.app4k.models;

import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import java.io.Serializable;
import rendaNor.app4k.base.CategoryType;

/**
 * One movie of the portal's VOD list (JSON keys are the field names, the stream icon and
 * container extension under their portal keys) or of an M3U playlist, stored in Realm with the
 * favourite and resume state.
 */
public class MovieModel extends RealmObject implements BaseModel, Serializable {
    private String num;
    private String name;
    private String stream_id;
    /**
     * Only the JSON key is stream_icon; Realm keeps the column under the Java name streamIcon.
     */
    @SerializedName("stream_icon")
    private String streamIcon;
    private String rating;
    private String category_id;
    private String category_name;
    @SerializedName("container_extension")
    private String extension;
    private String url;
    private String tmdb_id;
    private boolean is_favorite;
    private boolean is_recent;
    private int pro;
    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream_id() {
        return stream_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public String getCategory_id() {
        return category_id;
    }

    /** The group of an M3U entry; a portal's movie has none, which reads as "". */
    public String getCategory_name() {
        return category_name == null ? "" : category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getExtension() {
        return extension;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTmdb_id() {
        return tmdb_id;
    }

    public void setTmdb_id(String tmdb_id) {
        this.tmdb_id = tmdb_id;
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

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getImage() {
        // No fallback: null when the entry has no icon, unlike SeriesModel.getImage.
        return streamIcon;
    }

    @Override
    public CategoryType getCategoryType() {
        return CategoryType.VOD;
    }

    @Override
    public String getStudio() {
        // The raw field, so unlike getCategory_name it can return null.
        return category_name;
    }

    @Override
    public String getDescription() {
        // The VOD list carries no plot; MovieInfo has it.
        return null;
    }
}
