package rendaNor.app4k.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** A programme's progress now and its length as shown. */
public class CatchUpEpgTest {

    private static CatchUpEpg epg(long start, long stop) {
        return new Gson().fromJson("{\"start\":\"2024-03-09 23:30:00\",\"start_timestamp\":" + start
                + ",\"stop_timestamp\":" + stop + "}", CatchUpEpg.class);
    }

    @Test
    public void progressRunsFromStartToStop() {
        // The timestamps are in seconds, so the millisecond clock is divided by 1000.
        long now = System.currentTimeMillis() / 1000L;
        assertEquals(0, epg(now + 600, now + 4200).getProgress());
        assertEquals(100, epg(now - 4200, now - 600).getProgress());
        // Halfway through a 3600 s programme is 50. The tolerance of one covers the clock moving
        // on before the call.
        int half = epg(now - 1800, now + 1800).getProgress();
        assertEquals(50, half, 1);
        // A programme with no length gives 0 rather than failing on a division.
        assertEquals(0, epg(now, now).getProgress());
    }

    @Test
    public void durationReadsInHoursAndMinutes() {
        // 5400 s is 90 minutes, shown as "1h 30m". A zero part is left out, as in "45m" and "1h".
        assertEquals("1h 30m", epg(0, 5400).getReadableDuration());
        assertEquals("45m", epg(0, 2700).getReadableDuration());
        assertEquals("1h", epg(0, 3600).getReadableDuration());
    }
}
