package rendaNor.app4k.models;

/**
 * The download link of a subtitle file.
 */
public class SubtitleLinkModel {
    /**
     * Null when the service's answer has no link key.
     */
    private String link;

    public String getLink() {
        return link;
    }
}
