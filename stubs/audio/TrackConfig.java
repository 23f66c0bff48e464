// Stand-in for media3's AudioSink.AudioTrackConfig.
package audio;

/** The configuration of an audio track. */
public class TrackConfig {
}
