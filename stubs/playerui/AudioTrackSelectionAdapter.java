// Stand-in for a track list holder of media3-ui's settings pop-up; only its owner view is read.
package playerui;

/** Holds the control view a track menu belongs to. */
public class PlayerMenuHolder {
    public final PlayerView2 playerView;

    public PlayerMenuHolder(PlayerView2 playerView) {
        this.playerView = playerView;
    }
}
