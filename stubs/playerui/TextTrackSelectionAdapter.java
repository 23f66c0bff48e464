// Stand-in for media3-ui's PlayerControlView.TextTrackSelectionAdapter (private in the library); only its owner view is read.
package playerui;

/** The text track list of a control view's settings pop-up. */
public class TextTrackSelectionAdapter {
    public final PlayerControlView playerView;

    public TextTrackSelectionAdapter(PlayerControlView playerView) {
        this.playerView = playerView;
    }
}
