// Stand-in for a provided dependency (TaggedWrapper's factory case; named SubtitleDialog there).
package subtitles;

/** A provided instance. */
public class SubtitleDialog {
}
