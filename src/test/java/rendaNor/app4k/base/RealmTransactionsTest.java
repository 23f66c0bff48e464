package rendaNor.app4k.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rendaNor.app4k.base.helper.FlagUpdateTransaction;
import rendaNor.app4k.base.helper.SeriesRecentUpdater;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.SeriesModel;

/**
 * The screens' flag transactions (favourite, lock, recent series) on stored portal data.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmTransactionsTest {

    /**
     * The type token carries the element type, so Gson builds the model classes rather than
     * generic maps.
     */
    private static <T> List<T> read(String json, TypeToken<List<T>> type) {
        return new Gson().fromJson(json, type.getType());
    }

    @Test
    public void flagsGoToTheRecordOfThatNameAndKind() {
        Realm realm = Realm.getDefaultInstance();
        List<MovieModel> movies = read("[{\"name\":\"Alpha\",\"stream_id\":11},{\"name\":\"Beta\",\"stream_id\":12}]",
                new TypeToken<List<MovieModel>>() { });
        List<EPGChannel> channels = read("[{\"name\":\"Beta\",\"stream_id\":101},{\"name\":\"Sport\",\"stream_id\":102}]",
                new TypeToken<List<EPGChannel>>() { });
        List<SeriesModel> series = read("[{\"name\":\"Show\",\"series_id\":5},{\"name\":\"Other\",\"series_id\":6}]",
                new TypeToken<List<SeriesModel>>() { });
        // Each list is stored under its own kind code: 1 for movies, 0 for channels, 2 for series.
        realm.executeTransaction(new RealmTransaction(1, movies));
        realm.executeTransaction(new RealmTransaction(0, channels));
        realm.executeTransaction(new RealmTransaction(2, series));

        // FlagUpdateTransaction uses its own codes. Code 0 reaches only the movie "Beta", not the
        // channel of the same name. Code 2 locks the channel "Sport". A name that matches nothing
        // changes nothing and does not throw.
        realm.executeTransaction(new FlagUpdateTransaction(0, "Beta", true));
        realm.executeTransaction(new FlagUpdateTransaction(2, "Sport", true));
        realm.executeTransaction(new FlagUpdateTransaction(1, "Missing", true));
        // Marks the series "Show" as recent, with season position 1 and episode position 4.
        realm.executeTransaction(new SeriesRecentUpdater(1, 4, "Show", true));

        // assertSame holds because the query returns the very objects parsed above.
        assertSame(movies.get(1), realm.where(MovieModel.class).equalTo("is_favorite", true).findFirst());
        assertFalse(channels.get(0).is_favorite() || channels.get(0).is_locked());
        assertTrue(channels.get(1).is_locked());
        assertEquals(0L, realm.where(EPGChannel.class).equalTo("is_favorite", true).count());
        SeriesModel recent = realm.where(SeriesModel.class).equalTo("is_recent", true).findFirst();
        assertSame(series.get(0), recent);
        assertEquals(1, recent.getSeason_pos());
        assertEquals(4, recent.getEpisode_pos());
        realm.close();
    }

    @Test
    public void theReferenceCleanerStopsWhenItsThreadIsInterrupted() throws Exception {
        // The cleaner has to leave its loop on interrupt. The 2 s join bound keeps a loop that
        // never ends from hanging the test, and isAlive then fails it.
        Thread cleaner = new Thread(new app.dispatch2.ActionRunnable(-1, new cleanup.ReferenceCleaner()));
        cleaner.start();
        cleaner.interrupt();
        cleaner.join(2000);
        assertFalse(cleaner.isAlive());
    }
}
