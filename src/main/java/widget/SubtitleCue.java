package widget;

/**
 * One subtitle cue of SubtitleView: when it ends (ms) and its text; the start is its map key.
 */
public class SubtitleCue {
    /**
     * Milliseconds; the cue shows from its map key up to this time.
     */
    public long endTime;
    public String text;
}
