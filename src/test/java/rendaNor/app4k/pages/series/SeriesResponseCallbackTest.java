package rendaNor.app4k.pages.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rendaNor.app4k.base.helper.AppHelper;
import rendaNor.app4k.models.InfoSerie;
import rendaNor.app4k.models.Season;
import retrofit2.Response;

/** get_series_info read into seasons: both forms of the episodes, with and without season data. */
@RunWith(RobolectricTestRunner.class)
public class SeriesResponseCallbackTest {

    private static InfoSerie read(Response<?> response) {
        SeasonEpisodesFragment fragment = new SeasonEpisodesFragment();
        fragment.models = AppHelper.getWords(RuntimeEnvironment.getApplication());
        // The slot starts non-null so that assertNull proves the callback really delivered null.
        InfoSerie[] result = {new InfoSerie()};
        // The call argument is null; only the response is used here.
        new SeriesResponseCallback(fragment, info -> result[0] = (InfoSerie) info).onResponse(null, response);
        return result[0];
    }

    private static InfoSerie read(String json) {
        return read(Response.success(ResponseBody.create(json, MediaType.get("application/json"))));
    }

    private static List<String> seasons(InfoSerie info) {
        List<String> names = new ArrayList<>();
        for (Season season : info.getSeasons()) {
            names.add(season.getSeason_number() + " " + season.getName() + " " + season.getEpisodeModels().size());
        }
        return names;
    }

    @Test
    public void seasonsComeFromTheEpisodesInEitherFormWithOrWithoutSeasonData() {
        // With no seasons data, array positions become seasons 1, 2... named "Season n". A single
        // backdrop string becomes a one-item list.
        InfoSerie arrays = read("{\"info\":{\"backdrop_path\":\"http://img/one.jpg\"},\"episodes\":["
                + "[{\"id\":\"1\",\"title\":\"A\"},{\"id\":\"2\",\"title\":\"B\"}],[{\"id\":\"3\",\"title\":\"C\"}]]}");
        assertEquals(List.of("1 Season 1 2", "2 Season 2 1"), seasons(arrays));
        assertEquals(List.of("http://img/one.jpg"), arrays.getInfo().getBackdrop_path());

        // Keys are season numbers. Season 1 takes its name from the seasons data, and season 3,
        // which has none, gets "Season 3". An array of backdrops is kept as it is.
        InfoSerie keyed = read("{\"info\":{\"backdrop_path\":[\"http://img/a.jpg\",\"http://img/b.jpg\"]},"
                + "\"seasons\":[{\"season_number\":1,\"name\":\"Pilot\"}],"
                + "\"episodes\":{\"1\":[{\"id\":\"1\",\"title\":\"A\",\"info\":{\"plot\":\"p\"}}],\"3\":[{\"id\":\"9\",\"title\":\"Z\"}]}}");
        assertEquals(List.of("1 Pilot 1", "3 Season 3 1"), seasons(keyed));
        assertEquals("p", keyed.getSeasons().get(0).getEpisodeModels().get(0).getInfo().getPlot());
        assertEquals(List.of("http://img/a.jpg", "http://img/b.jpg"), keyed.getInfo().getBackdrop_path());
    }

    @Test
    public void aFailedOrMalformedAnswerGivesNothing() {
        // A flat episode array, text that isn't JSON, and an HTTP error all give null.
        assertNull(read("{\"episodes\":[{\"id\":\"1\"}]}"));
        assertNull(read("not json"));
        assertNull(read(Response.error(404, ResponseBody.create("", MediaType.get("text/plain")))));
    }
}
