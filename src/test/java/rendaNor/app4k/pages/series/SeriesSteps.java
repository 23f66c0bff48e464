package rendaNor.app4k.pages.series;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Proxy;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import rendaNor.app4k.pages.MainActivity;
import rendaNor.app4k.pages.MenuItemViewHolder;
import shadeed.xplayer.R;
import testing.TestPortal;

/** The steps a user takes through the series screens, shared by the series tests. */
final class SeriesSteps {
    private SeriesSteps() {
    }

    /** Makes the device a TV (leanback), as the app tells TVs apart. */
    static void tv() {
        // FEATURE_LEANBACK is the system feature the app checks to tell a TV from a phone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_LEANBACK, true);
    }

    /** Clicks the main menu's series entry; returns the series screen once its grid has series. */
    static SeriesFragment openSeries(MainActivity main) {
        String title = main.words.getSeries();
        RecyclerView menu = main.menuGrid;
        // Only laid-out rows have view holders, so the series entry must be on screen to be
        // clicked.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(i);
            if (row instanceof MenuItemViewHolder && title.contentEquals(((MenuItemViewHolder) row).title.getText())) {
                row.itemView.performClick();
            }
        }
        SeriesFragment series = await(main, SeriesFragment.class);
        // The screen counts as open only once the grid has series, not merely once the fragment is
        // shown.
        TestPortal.await(() -> series.seriesAdapter != null && series.seriesAdapter.getItemCount() > 0, 10_000);
        return series;
    }

    /** Clicks the series at position in the grid; returns its screen once the seasons are in. */
    static SeasonEpisodesFragment openDetails(MainActivity main, SeriesFragment series, int position) {
        click(series.binding.seriesRecycler, position);
        SeasonEpisodesFragment details = await(main, SeasonEpisodesFragment.class);
        // get_series_info answers asynchronously, so this waits for both the parsed info and the
        // first episodes.
        TestPortal.await(() -> details.seriesInfo != null && details.episodeAdapter.getItemCount() > 0, 10_000);
        return details;
    }

    /** Picks a season and clicks one of its episodes; returns the player intent the app starts. */
    static Intent play(MainActivity main, SeasonEpisodesFragment details, int season, int episode, Class<? extends Activity> player) {
        // The season is picked first so the episode index refers to that season.
        click(details.binding.seasonsList, season);
        click(details.binding.episodesList, episode);
        return TestPortal.awaitStarted(main, player);
    }

    /** Scrolls the list to position, as a swipe does, and clicks that row. */
    static void click(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition is null for rows not laid out, so the list is scrolled
        // first and then polled.
        list.scrollToPosition(position);
        TestPortal.await(() -> list.findViewHolderForAdapterPosition(position) != null, 5_000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static <T extends Fragment> T await(MainActivity main, Class<T> type) {
        Object[] shown = new Object[1];
        // The lambda can't assign a local variable, so the last fragment seen in frameLayout is
        // kept in an array.
        TestPortal.await(() -> type.isInstance(shown[0] = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout)), 10_000);
        return type.cast(shown[0]);
    }

    /** A player standing at position of duration (ms) that records the positions it is sent to. */
    static ExoPlayer playerAt(long position, long duration, List<Long> seeks) {
        // A dynamic proxy implements the ExoPlayer interface only. For seekTo, the last argument
        // is the position in both its one- and two-argument forms.
        return (ExoPlayer) Proxy.newProxyInstance(ExoPlayer.class.getClassLoader(), new Class<?>[]{ExoPlayer.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getCurrentPosition":
                    return position;
                case "getDuration":
                    return duration;
                case "seekTo":
                    seeks.add((Long) args[args.length - 1]);
                    return null;
                // equals and hashCode also reach the handler, so they are given identity
                // semantics.
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    // Zero or false is returned for primitive results, because returning null for
                    // a primitive return type throws a NullPointerException.
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return Boolean.FALSE;
                    }
                    return type == long.class ? (Object) 0L : type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : null;
            }
        });
    }
}
