// Stand-in for media3-ui's PlayerControlView.AudioTrackSelectionAdapter (private in the library); only its owner view is read.
package playerui;

/** The audio track list of a control view's settings pop-up. */
public class AudioTrackSelectionAdapter {
    public final PlayerControlView playerView;

    public AudioTrackSelectionAdapter(PlayerControlView playerView) {
        this.playerView = playerView;
    }
}
