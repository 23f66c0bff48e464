package rendaNor.app4k.models;

import java.io.Serializable;

/**
 * The "info" part of an episode in the portal's series info (JSON keys are the field names).
 */
public class EpisodeInfoModel implements Serializable {
    /**
     * All four stay as the portal's text, unparsed; each is null when its key is missing from the
     * info part.
     */
    private String movie_image;
    private String plot;
    private String duration;
    private String rating;

    public String getMovie_image() {
        return movie_image;
    }

    public String getPlot() {
        return plot;
    }

    public String getDuration() {
        return duration;
    }

    public String getRating() {
        return rating;
    }
}
