package rendaNor.app4k.models;

import io.realm.RealmObject;
import rendaNor.app4k.base.CategoryType;
import java.io.Serializable;

/**
 * One live channel, as the portal lists it (JSON keys are the field names) or as read from an
 * M3U playlist, stored in Realm with the user's favourite, lock and recent flags.
 */
public class EPGChannel extends RealmObject implements BaseModel, Serializable {
    /**
     * The field names are both the JSON keys read from the portal and the Realm column names, so
     * renaming one changes the key read and the stored schema, which a Realm migration must then
     * cover.
     */
    private String num;
    private String name;
    private String stream_id;
    private String stream_icon;
    private String category_id;
    private String category_name;
    private String url;
    /**
     * Kept as the portal's text; nothing here turns it into a number or a flag.
     */
    private String tv_archive;
    private boolean is_favorite;
    private boolean is_locked;
    private boolean is_recent;
    private long recent_pos;
    private int favoriteIndex;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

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

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTv_archive() {
        return tv_archive;
    }

    public void setTv_archive(String tv_archive) {
        this.tv_archive = tv_archive;
    }

    /**
     * Named after the field, not isIs_favorite as in MovieModel and SeriesModel.
     */
    public boolean is_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public boolean is_locked() {
        return is_locked;
    }

    public void setIs_locked(boolean is_locked) {
        this.is_locked = is_locked;
    }

    public void setIs_recent(boolean is_recent) {
        this.is_recent = is_recent;
    }

    public void setRecent_pos(long recent_pos) {
        this.recent_pos = recent_pos;
    }

    public void setFavoriteIndex(int favoriteIndex) {
        this.favoriteIndex = favoriteIndex;
    }

    /** The channel's logo, as the home rows show it. */
    @Override
    public String getImage() {
        return stream_icon;
    }

    @Override
    public CategoryType getCategoryType() {
        return CategoryType.LIVE;
    }

    @Override
    public String getStudio() {
        // The raw category name, so null when the channel has none; MovieModel.getCategory_name
        // gives "" instead.
        return category_name;
    }

    @Override
    public String getDescription() {
        // Always null for a channel, so anything showing a BaseModel's description must accept
        // null.
        return null;
    }
}
