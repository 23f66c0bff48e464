package rendaNor.app4k.pages.series;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;
import rendaNor.app4k.models.EpisodeModel;
import rendaNor.app4k.models.Season;
import rendaNor.app4k.models.SeriesModel;
import rendaNor.app4k.pages.MainActivity;
import testing.TestPortal;

/** A series' screen: seasons and episodes from get_series_info, backdrops, trailer, favourite. */
@RunWith(RobolectricTestRunner.class)
public class SeasonEpisodesFragmentTest {
    /**
     * Each test gets a fresh test portal, which is stopped afterwards so the next test can start
     * its own.
     */
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = TestPortal.start();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * The adapter lists are untyped here, so each element is cast; anything but an EpisodeModel
     * fails the test with a ClassCastException.
     */
    private static List<String> titles(List<?> episodes) {
        List<String> titles = new ArrayList<>();
        for (Object episode : episodes) {
            titles.add(((EpisodeModel) episode).getTitle());
        }
        return titles;
    }

    @Test
    public void opensASeriesWithItsSeasonsEpisodesAndFavourite() {
        MainActivity main = TestPortal.connect(portal).get();
        // Grid position 0 is Harbour Lights in the default order, and its first season's episodes
        // are listed on opening.
        SeasonEpisodesFragment details = SeriesSteps.openDetails(main, SeriesSteps.openSeries(main), 0);
        assertEquals("Harbour Lights", details.binding.title.getText().toString());
        assertEquals(2, details.seasonAdapter.getItemCount());
        assertEquals("Season 2", ((Season) ((List<?>) details.seasonAdapter.items).get(1)).getName());
        assertEquals(List.of("Harbour Lights S01 E01", "Harbour Lights S01 E02"), titles(details.episodeAdapter.episodes));

        // Row 1 of the seasons list is the second season, so the episodes list is replaced with
        // season 2's.
        SeriesSteps.click(details.binding.seasonsList, 1);
        assertEquals(List.of("Harbour Lights S02 E01", "Harbour Lights S02 E02"), titles(details.episodeAdapter.episodes));

        details.binding.btnFav.performClick();
        assertEquals(View.VISIBLE, details.binding.favIcon.getVisibility());
        // Once the series is a favourite, the button offers removal, in the screen's own words.
        assertEquals(details.models.getRemove_favorites(), details.binding.btnFav.getText().toString());
        Realm realm = Realm.getDefaultInstance();
        // The favourite reaches Realm and the helper's list asynchronously, so these are polled
        // rather than asserted at once.
        TestPortal.await(() -> ((SeriesModel) realm.where(SeriesModel.class).equalTo("name", "Harbour Lights").findFirst()).isIs_favorite(), 5_000);
        TestPortal.await(() -> details.helper.getFavoriteSeriesNames().equals(List.of("Harbour Lights")), 5_000);

        details.binding.btnBack.performClick();
        SeriesFragment series = SeriesSteps.await(main, SeriesFragment.class);
        // Category row 2 is fav_id, so the grid narrows to the one favourite.
        SeriesSteps.click(series.binding.categoryRecycler, 2);
        TestPortal.await(() -> series.seriesAdapter.getItemCount() == 1, 5_000);
        assertEquals("Harbour Lights", ((SeriesModel) series.seriesAdapter.getItem(0)).getName());
    }

    @Test
    public void readsEpisodesGivenAsAnArrayOfSeasonsAndOpensTheTrailer() {
        MainActivity main = TestPortal.connect(portal).get();
        SeasonEpisodesFragment details = SeriesSteps.openDetails(main, SeriesSteps.openSeries(main), 1);
        assertEquals("Wild Earth", details.binding.title.getText().toString());
        // Wild Earth's get_series_info gives its episodes as an array of per-season arrays.
        List<?> seasons = details.seriesInfo.getSeasons();
        assertEquals(2, seasons.size());
        assertEquals("Season 2", ((Season) seasons.get(1)).getName());
        assertEquals(List.of("Wild Earth S02 E01"), titles(((Season) seasons.get(1)).getEpisodeModels()));
        assertEquals(List.of("http://127.0.0.1:9/wild-earth.jpg"), details.backdrops);

        details.binding.btnTrailer.performClick();
        Intent trailer = shadowOf(main).getNextStartedActivity();
        // The trailer opens through a vnd.youtube intent, so only its data is checked and nothing
        // is played.
        assertEquals("vnd.youtube:wild-earth-trailer", String.valueOf(trailer.getData()));
    }
}
