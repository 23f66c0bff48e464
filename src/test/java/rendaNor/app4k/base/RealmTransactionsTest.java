package rendaNor.app4k.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rendaNor.app4k.base.helper.FlagUpdateTransaction;
import rendaNor.app4k.base.helper.SeriesRecentUpdater;
import rendaNor.app4k.models.EPGChannel;
import rendaNor.app4k.models.MovieModel;
import rendaNor.app4k.models.ResumeModel;
import rendaNor.app4k.models.SeriesModel;

/**
 * The app's Realm transactions on portal data read with Gson, against the in-memory Realm.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmTransactionsTest {
    private final Gson gson = new Gson();
    private Realm realm;

    @Before
    public void setUp() {
        realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.where(EPGChannel.class).findAll().deleteAllFromRealm();
            r.where(MovieModel.class).findAll().deleteAllFromRealm();
            r.where(SeriesModel.class).findAll().deleteAllFromRealm();
        });
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private List<EPGChannel> channels(String... names) {
        List<EPGChannel> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(gson.fromJson("{\"num\":" + (i + 1) + ",\"name\":\"" + names[i] + "\",\"stream_id\":" + (100 + i)
                    + ",\"category_id\":\"7\",\"tv_archive\":1}", EPGChannel.class));
        }
        return list;
    }

    @Test
    public void moviesFromThePortalAreStoredAndMarkedFavourite() {
        List<MovieModel> movies = gson.fromJson("[{\"num\":1,\"name\":\"Alpha\",\"stream_id\":11,"
                + "\"stream_icon\":\"http://img/a.png\",\"category_id\":\"3\",\"container_extension\":\"mkv\"},"
                + "{\"num\":2,\"name\":\"Beta\",\"stream_id\":12,\"category_id\":\"3\",\"container_extension\":\"mp4\"}]",
                new TypeToken<List<MovieModel>>() { }.getType());
        realm.executeTransaction(new RealmTransaction(1, movies));
        realm.executeTransaction(new FlagUpdateTransaction(0, "Beta", true));

        MovieModel favourite = realm.where(MovieModel.class).equalTo("is_favorite", true).findFirst();
        assertSame(movies.get(1), favourite);
        assertEquals("12", favourite.getStream_id());
        assertEquals("mp4", favourite.getExtension());
        assertEquals("http://img/a.png", movies.get(0).getStreamIcon());
        assertEquals(2L, realm.where(MovieModel.class).equalTo("category_id", "3").count());
    }

    @Test
    public void resumeCopiesProgressToTheMovieOfThatName() {
        List<MovieModel> movies = gson.fromJson("[{\"name\":\"Alpha\",\"stream_id\":11}]",
                new TypeToken<List<MovieModel>>() { }.getType());
        realm.executeTransaction(new RealmTransaction(1, movies));
        ResumeModel resume = gson.fromJson("{\"name\":\"Alpha\",\"pro\":40,\"last_position\":90000,\"tmdb_id\":\"550\"}",
                ResumeModel.class);

        realm.executeTransaction(new ResumeMovieTransaction(resume, 1));

        MovieModel movie = realm.where(MovieModel.class).equalTo("is_recent", true).findFirst();
        assertSame(movies.get(0), movie);
        assertEquals(40, movie.getPro());
        assertEquals(90000L, movie.getTime());
        assertEquals("550", movie.getTmdb_id());
    }

    @Test
    public void reloadingChannelsReplacesTheStoredOnes() {
        List<EPGChannel> first = channels("News", "Sport");
        realm.executeTransaction(new RealmTransaction(0, first));
        realm.executeTransaction(new FlagUpdateTransaction(2, "Sport", true));
        assertTrue(first.get(1).is_locked());
        assertEquals("2", first.get(1).getNum());
        assertEquals("1", first.get(1).getTv_archive());

        realm.executeTransaction(new RealmTransaction(0, channels("Music")));

        assertFalse(first.get(0).isValid());
        assertEquals(1L, realm.where(EPGChannel.class).count());
        assertNull(io.realm.internal.t_2.a(realm, EPGChannel.class, "name", "News"));
    }

    @Test
    public void asyncResultsTellTheirListenerWhenLoadedAndWhenChanged() {
        realm.executeTransaction(new RealmTransaction(0, channels("News", "Sport")));
        RealmResults<EPGChannel> favourites = realm.where(EPGChannel.class).equalTo("is_favorite", true).findAllAsync();
        List<Integer> sizes = new ArrayList<>();
        favourites.addChangeListener(results -> sizes.add(results.size()));
        shadowOf(Looper.getMainLooper()).idle();

        realm.executeTransaction(new FlagUpdateTransaction(1, "News", true));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(0, 1), sizes);
        assertEquals("News", favourites.get(0).getName());
    }

    @Test
    public void recentSeriesKeepTheirSeasonAndEpisode() {
        List<SeriesModel> series = gson.fromJson("[{\"name\":\"Show\",\"series_id\":5,\"cover\":\"http://img/s.png\","
                + "\"youtube_trailer\":\"abc\",\"releaseDate\":\"2019-04-01\"},{\"name\":\"Other\",\"series_id\":6}]",
                new TypeToken<List<SeriesModel>>() { }.getType());
        realm.executeTransaction(new RealmTransaction(2, series));

        realm.executeTransaction(new SeriesRecentUpdater(1, 4, "Show", true));

        SeriesModel recent = realm.where(SeriesModel.class).equalTo("is_recent", true).findFirst();
        assertSame(series.get(0), recent);
        assertEquals(1, recent.getSeason_pos());
        assertEquals(4, recent.getEpisode_pos());
        assertEquals("http://img/s.png", recent.getImage());
        assertEquals("abc", recent.getYoutube());
    }
}
