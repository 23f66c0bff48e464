package rendaNor.app4k.models;

/**
 * One audio or subtitle track of the player: its language, the name shown, its label and where
 * it is (track group and format index; -1 for the default entry).
 */
public class TrackInfoObj {
    private String code;
    private String language;
    private String label;
    /**
     * -1 marks the default entry, not a real group or format; test for it before using these to
     * pick a track.
     */
    private int trackIndex;
    private int formatIndex;

    public TrackInfoObj(String code, String language, String label, int trackIndex, int formatIndex) {
        this.code = code;
        this.language = language;
        this.label = label;
        this.trackIndex = trackIndex;
        this.formatIndex = formatIndex;
    }

    public String getLanguage() {
        return language;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public int getFormatIndex() {
        return formatIndex;
    }
}
