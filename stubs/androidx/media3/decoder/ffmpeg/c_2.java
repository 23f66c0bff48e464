// Stand-in for media3's FfmpegAudioRenderer (the ffmpeg extension is not served).
package androidx.media3.decoder.ffmpeg;

/**
 * Audio renderer state the audio sink callbacks reach: the event dispatcher, the flag that allows
 * a position discontinuity and the flag set when silence was skipped.
 */
public class c_2 {
    public support.EventDispatcher eventDispatcher;
    public boolean allowPositionDiscontinuity;
    public boolean hasPendingReportedSkippedSilence;

    /** Called when the audio capabilities changed; this renderer has no listener to tell. */
    public void onRendererCapabilitiesChanged() {
    }
}
