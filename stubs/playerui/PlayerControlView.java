// Stand-in for media3-ui's PlayerControlView (its members are private in the library).
package playerui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import rendaNor.app4k.pages.MenuAdapter;

/** A player control view with a settings pop-up listing its option, track and speed adapters. */
public class PlayerControlView extends FrameLayout {
    public Player player;
    public boolean fullScreenMode;
    public MenuAdapter settingsAdapter;
    public RecyclerView.Adapter optionsAdapter;
    public RecyclerView.Adapter audioAdapter;
    public final RecyclerView settingsView;
    public final PopupWindow settingsWindow;
    public View settingsButton;

    public PlayerControlView(Context context) {
        super(context);
        settingsView = new RecyclerView(context);
        settingsWindow = new PopupWindow(settingsView, -2, -2, true);
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
    }

    /** Shows the adapter's rows in the settings pop-up under the anchor. */
    public void showSettingsWindow(RecyclerView.Adapter adapter, View anchor) {
        settingsView.setAdapter(adapter);
        settingsWindow.dismiss();
        settingsWindow.showAsDropDown(anchor);
    }

    /** Plays at the speed picked in the speed list. */
    public static void setPlaybackSpeed(PlayerControlView view, float speed) {
        // Nothing checks COMMAND_SET_SPEED_AND_PITCH here; media3 leaves the speed alone when the
        // player lacks it.
        if (view.player != null) {
            view.player.setPlaybackSpeed(speed);
        }
    }
}
