package rendaNor.app4k.models;

import io.realm.RealmObject;
import java.io.Serializable;

/**
 * One episode of a series: from the portal's series info (JSON keys are the field names) or,
 * for M3U playlists, stored in Realm under its series and season names.
 */
public class EpisodeModel extends RealmObject implements Serializable {
    /**
     * No setter for id, so nothing in this class gives an episode an id except reading it.
     */
    private String id;
    private String title;
    /**
     * episode_num and season are text, so they order as text: "10" sorts before "2" unless parsed
     * first.
     */
    private String episode_num;
    private String season;
    private String container_extension;
    private EpisodeInfoModel info;
    private String stream_icon;
    private String url;
    private String series_name;
    private String season_name;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEpisode_num() {
        return episode_num;
    }

    public String getSeason() {
        return season;
    }

    public String getContainer_extension() {
        return container_extension;
    }

    /**
     * Null unless the JSON had an info part or setInfo was called; check before reading its
     * fields.
     */
    public EpisodeInfoModel getInfo() {
        return info;
    }

    public void setInfo(EpisodeInfoModel info) {
        this.info = info;
    }

    public String getStream_icon() {
        return stream_icon;
    }

    public void setStream_icon(String stream_icon) {
        this.stream_icon = stream_icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getSeason_name() {
        return season_name;
    }

    public void setSeason_name(String season_name) {
        this.season_name = season_name;
    }
}
