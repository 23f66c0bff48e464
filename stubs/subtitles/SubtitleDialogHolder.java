// Stand-in for the holder a dependency factory wraps its instance in.
package subtitles;

/** Holds a provided SubtitleDialog. */
public class SubtitleDialogHolder {
    public final SubtitleDialog value;

    public SubtitleDialogHolder(SubtitleDialog value) {
        this.value = value;
    }
}
