// Stand-in for media3's AudioSink.Listener (named BindingFragment by the merged lambda class).
package audio;

/** Told of an audio sink's events. */
public interface BindingFragment {
    void onPositionAdvancing(long positionUs);

    void onPositionDiscontinuity();

    void onUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onAudioCapabilitiesChanged();

    void onSilenceSkipped();

    void onAudioSessionIdChanged(int sessionId);

    void onAudioSinkError(Exception error);

    void onAudioTrackInitialized(TrackConfig config);

    void onAudioTrackReleased(TrackConfig config);

    void onSkipSilenceEnabledChanged(boolean enabled);
}
