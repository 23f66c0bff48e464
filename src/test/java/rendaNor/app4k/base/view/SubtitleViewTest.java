package rendaNor.app4k.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import widget.SubtitleCue;

/** The SRT reading of SubtitleView: cue times, multi-line text, line ends and broken files. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleViewTest {

    private static TreeMap parse(String srt) throws IOException {
        return SubtitleView.parseSubtitles(new ByteArrayInputStream(srt.getBytes(StandardCharsets.UTF_8)));
    }

    private static String text(TreeMap cues, long start) {
        return ((SubtitleCue) cues.get(start)).text;
    }

    @Test
    public void readsCuesWithTheirTimesAndAllTheirLines() throws IOException {
        // Times are h:m:s,ms. For example, 01:02:03,456 is 3600000 + 120000 + 3000 + 456 = 3723456
        // ms.
        String srt = "1\n00:00:01,000 --> 00:00:02,500\nOne\n\n2\n01:02:03,456 --> 01:02:04,000\nTwo\nlines\n\n"
                + "3\n00:00:01,000 --> 00:00:01,200\nSame start\n";
        TreeMap cues = parse(srt);
        // Cue 3 has the same start as cue 1 and replaces it in the map. Only two keys remain, and
        // the 1000 entry holds cue 3's end and text.
        assertEquals(Arrays.asList(1000L, 3723456L), new ArrayList<>(cues.keySet()));
        assertEquals(1200L, ((SubtitleCue) cues.get(1000L)).endTime);
        // Every text line keeps its trailing newline, including the last.
        assertEquals("Same start\n", text(cues, 1000L));
        assertEquals("Two\nlines\n", text(cues, 3723456L));
        assertEquals(3724000L, ((SubtitleCue) cues.get(3723456L)).endTime);

        // CRLF line ends give the same cues, with no carriage return left in the text.
        TreeMap windows = parse(srt.replace("\n", "\r\n"));
        assertEquals(cues.keySet(), windows.keySet());
        assertEquals("Two\nlines\n", text(windows, 3723456L));
    }

    @Test
    public void aFileItCannotReadLeavesNoSubtitles() throws IOException {
        // A dot before the milliseconds fails the number parse. A lone index with no time line
        // fails with an index out of range.
        assertThrows(NumberFormatException.class, () -> parse("1\n00:00:01.000 --> 00:00:02.000\nDots\n"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> parse("1\n"));

        SubtitleView view = new SubtitleView(RuntimeEnvironment.getApplication(), null);
        view.subtitles = parse("1\n00:00:01,000 --> 00:00:02,000\nOld\n");
        // A source that cannot be read sets the cues to null rather than keeping the old ones.
        view.loadSubSource("http://127.0.0.1:1/missing.srt");
        assertNull(view.subtitles);
    }
}
