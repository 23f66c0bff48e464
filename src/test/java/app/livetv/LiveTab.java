package app.livetv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.robolectric.Robolectric;

import actions.LockPasscodeFragment;
import portal.PortalServer;
import rendaNor.app4k.base.helper.AppUtils;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.MenuItemViewHolder;
import rendaNor.app4k.pages.playlist.PlaylistActivity;
import shadeed.xplayer.R;
import task.BackgroundTask;
import testing.TestPortal;

/** Test helper: opens live TV from the main menu and reaches its rows, keys and dialogs as a user does. */
public final class LiveTab {
    private LiveTab() {
    }

    /** Sets the device type the app reads (21 TV, 12 mobile); called before the app starts. */
    public static void device(int type) {
        // A throwaway instance over the application context writes the setting; it has to be
        // stored before any activity is built, or that activity reads the old type.
        new AppUtils(org.robolectric.RuntimeEnvironment.getApplication(), 0).setDeviceType(type);
    }

    /** Reads the portal's M3U playlist as the playlist screen does and starts the main screen. */
    public static MainActivity connectM3u(PortalServer portal) {
        PlaylistActivity screen = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        ((SharedPreferences) screen.appUtils.preferences).edit().putBoolean("is_m3u", true).apply();
        screen.currentTask = BackgroundTask.loadPlaylist(screen, portal.getPlaylistUrl());
        // The main screen is built from the very intent the playlist screen started, so it gets
        // whatever extras that screen passed on.
        Intent next = TestPortal.awaitStarted(screen, MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Clicks the menu's live row and waits until the screen plays its first channel. */
    public static BaseLiveFragment open(MainActivity main) {
        RecyclerView menu = main.menuGrid;
        // A one-slot array, because the lambda can only capture effectively final locals.
        View[] row = new View[1];
        TestPortal.await(() -> {
            // Only laid-out children are scanned; the live row must be on screen within the 5 s
            // wait.
            for (int i = 0; i < menu.getChildCount(); i++) {
                RecyclerView.ViewHolder h = menu.getChildViewHolder(menu.getChildAt(i));
                if (h instanceof MenuItemViewHolder
                        && ((MenuItemViewHolder) h).title.getText().toString().equals(main.words.getLive_tv())) {
                    row[0] = h.itemView;
                }
            }
            return row[0] != null;
        }, 5_000);
        click(row[0]);
        // A player that is not null means the first channel was handed to it; this can take up to
        // 10 s.
        TestPortal.await(() -> main.currentFragment() instanceof BaseLiveFragment
                && ((BaseLiveFragment) main.currentFragment()).player != null, 10_000);
        return (BaseLiveFragment) main.currentFragment();
    }

    /** The row at an adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // Scroll first: findViewHolderForAdapterPosition gives null for a position that is not
        // laid out.
        list.scrollToPosition(position);
        TestPortal.await(() -> list.findViewHolderForAdapterPosition(position) != null, 5_000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Idles after the click so work the click posts has run before the caller asserts.
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Opens a category by its row and waits for its channels. */
    public static void category(BaseLiveFragment live, int position, int channels) {
        click(row(live.categoryGrid, position));
        // The wait is on an exact count; any other count never matches and the wait runs out.
        TestPortal.await(() -> live.channelAdapter.getItemCount() == channels, 5_000);
    }

    public static void key(MainActivity main, int keyCode) {
        // Only the down event is sent. A handler that acts on key-up never sees this press, unlike
        // MoviesTab.key.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    public static void idle() {
        // Runs what is due now without moving the clock; delayed posts stay pending until later()
        // passes their time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The address handed to the player. */
    public static String playing(BaseLiveFragment live) {
        // Throws if the player has no current item.
        return live.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** The names shown by the channel list. */
    public static String names(BaseLiveFragment live) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < live.channelAdapter.getItemCount(); i++) {
            // Comma-joined with no spaces, e.g. "A,B"; an empty list gives an empty string.
            names.append(i == 0 ? "" : ",").append(((EPGChannel) ((java.util.List) live.channelAdapter.items).get(i)).getName());
        }
        return names.toString();
    }

    /** The PIN dialog under a tag, once shown. */
    public static LockPasscodeFragment pinDialog(Fragment host, String tag) {
        // Idles first so a pending fragment transaction commits; gives null if no dialog carries
        // the tag.
        idle();
        return (LockPasscodeFragment) host.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Types a PIN into the dialog and presses its OK button. */
    public static void enter(LockPasscodeFragment dialog, String pin) {
        ((TextView) dialog.getView().findViewById(R.id.et_pass)).setText(pin);
        // The text is set before the click because the OK handler reads the field.
        click(dialog.getView().findViewById(R.id.btn_ok));
    }
}
