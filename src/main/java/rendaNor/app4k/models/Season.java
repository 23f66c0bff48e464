package rendaNor.app4k.models;

import java.io.Serializable;
import java.util.List;

/**
 * One season of a series: from the portal's series info or built from its episode lists.
 */
public class Season implements Serializable {
    /**
     * Serializing a Season carries its episodes and their info parts, which are all Serializable.
     */
    private String name;
    private int season_number;
    private String cover;
    /**
     * Not set by the constructor: null until setEpisodeModels is called.
     */
    private List<EpisodeModel> episodeModels;

    public Season(String name, int season_number, String cover) {
        this.name = name;
        this.season_number = season_number;
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public int getSeason_number() {
        return season_number;
    }

    public String getCover() {
        return cover;
    }

    public List<EpisodeModel> getEpisodeModels() {
        return episodeModels;
    }

    public void setEpisodeModels(List<EpisodeModel> episodeModels) {
        this.episodeModels = episodeModels;
    }
}
