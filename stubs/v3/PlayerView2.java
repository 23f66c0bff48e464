// Stand-in for media3-ui's styled player control view as its playback-speed list uses it.
package v3;

import android.content.Context;
import android.widget.PopupWindow;

/** A player control view whose speed list closes its pop-up after a pick. */
public class PlayerView2 extends playerui.PlayerView2 {
    public final PopupWindow dialog;

    public PlayerView2(Context context) {
        super(context);
        dialog = settingsWindow;
    }

    /** Plays at the picked speed. */
    public static void applySelectedValue(PlayerView2 view, float speed) {
        if (view.player != null) {
            view.player.setPlaybackSpeed(speed);
        }
    }
}
