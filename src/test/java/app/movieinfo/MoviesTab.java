package app.movieinfo;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import app.ui.adapters.CategoryHolder;

import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.MenuItemViewHolder;
import testing.TestPortal;

/** Test helper: opens the movies tab from the main menu and reaches its rows as a user does. */
public final class MoviesTab {
    private MoviesTab() {
    }

    /** Makes the device a TV (a leanback device), as AppHelper.isTv asks. */
    public static void tv() {
        // Must be set before the app starts, since the screens are chosen for a TV then.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
    }

    /** Installs an (enabled) app of the given package, as VLC, MX Player or YouTube. */
    public static void installed(String name) {
        PackageInfo app = new PackageInfo();
        app.packageName = name;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = name;
        // The package is listed and marked enabled.
        app.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** Clicks the menu's movies row and waits until the grid shows its first category. */
    public static MoviesFragment open(MainActivity main) {
        click(row(main.menuGrid, main.words.getMovies()));
        // An adapter that is not null and not empty means the first category's movies are loaded.
        TestPortal.await(() -> main.currentFragment() instanceof MoviesFragment
                && ((MoviesFragment) main.currentFragment()).movieAdapter != null
                && ((MoviesFragment) main.currentFragment()).movieAdapter.getItemCount() > 0, 20_000);
        return (MoviesFragment) main.currentFragment();
    }

    /** Clicks the poster at position and waits for the movie's page. */
    public static MovieInfoFragment openInfo(MainActivity main, MoviesFragment movies, int position) {
        click(item(movies.binding.movieRecycler, position));
        TestPortal.await(() -> main.currentFragment() instanceof MovieInfoFragment
                && ((MovieInfoFragment) main.currentFragment()).binding != null, 20_000);
        return (MovieInfoFragment) main.currentFragment();
    }

    /** The menu row showing the given title. */
    public static View row(RecyclerView menu, String title) {
        // Only laid-out children are scanned; the row must be on screen within 20 s.
        TestPortal.await(() -> find(menu, title) != null, 20_000);
        return find(menu, title);
    }

    /**
     * Gives null when no laid-out row shows the title.
     */
    private static View find(RecyclerView menu, String title) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = menu.getChildViewHolder(menu.getChildAt(i));
            if (holder instanceof MenuItemViewHolder && ((MenuItemViewHolder) holder).title.getText().toString().equals(title)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The bound item view at an adapter position, once the list has laid it out. */
    public static View item(RecyclerView list, int position) {
        // Does not scroll, unlike LiveTab.row: the position has to be laid out within 20 s or the
        // wait runs out.
        TestPortal.await(() -> list.findViewHolderForAdapterPosition(position) != null, 20_000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The number of movies the category row at position shows. */
    public static String count(MoviesFragment movies, int position) {
        View row = item(movies.binding.categoryRecycler, position);
        // The count as its text, e.g. "3".
        return ((CategoryHolder) movies.binding.categoryRecycler.getChildViewHolder(row)).countView.getText().toString();
    }

    /** A press of a remote's key on the main screen. */
    public static void key(MainActivity main, int code) {
        // Both down and up are sent, as a real press, so handlers acting on either one see it.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles after the click so work the click posts has run before the caller asserts.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
