/*
 * Text view that shows the subtitle cue matching an ExoPlayer's playback position, polling every
 * 300 ms while attached. setSubSource fetches a subtitle file from a URL on a new thread,
 * parseSubtitles turns its blocks into a map from start time in ms to cue, and the result is
 * published into the volatile subtitles field that run reads on the UI thread. Text appears only
 * after setPlayer and a successful load.
 */
package rendaNor.app4k.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.media3.exoplayer.ExoPlayer;

import app.util.FragmentHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import androidx.appcompat.widget.AppCompatTextView;

import widget.SubtitleCue;

public class SubtitleView extends AppCompatTextView implements Runnable {
    public ExoPlayer player;
    /**
     * Written by the loader thread and read by run, hence volatile; replaced whole, never edited,
     * and set to null when a load fails.
     */
    public volatile TreeMap subtitles;


    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the polling loop; run reposts itself, so this one post keeps it going.
        postDelayed(this, 300);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override
    public final void run() {
        // Without a player or cues the text is left as it is, but polling continues.
        if (player != null && subtitles != null) {
            String text = "";
            StringBuilder builder = new StringBuilder(text);
            long currentPosition = player.getCurrentPosition();
            // Keys come in ascending start order: the scan stops at the first cue starting after
            // the position, and the last earlier cue still running wins. E.g. at 5000 ms with cues
            // 1000–4000 and 4500–6000 the second is shown; at 4200 ms none matches and the text is
            // cleared.
            for (Map.Entry entry : (Set<Map.Entry>) subtitles.entrySet()) {
                if (currentPosition < ((Long) entry.getKey()).longValue()) {
                    break;
                } else if (currentPosition < ((SubtitleCue) entry.getValue()).endTime) {
                    text = ((SubtitleCue) entry.getValue()).text;
                }
            }
            builder.append(text);
            setText(builder.toString());
        }
        postDelayed(this, 300);
    }

    public void setPlayer(ExoPlayer exoPlayer) {
        player = exoPlayer;
    }

    /**
     * Loads the subtitle file at the URL on a background thread, so it may be called from the main
     * thread; its cues replace the shown ones once read.
     */
    public void setSubSource(String subSource) {
        new Thread(() -> loadSubSource(subSource)).start();
    }

    /**
     * Runs on the calling thread. Any Exception while connecting, reading or parsing is printed
     * and leaves map null, which clears the subtitles; other Throwables close the stream and
     * propagate, leaving subtitles unchanged.
     */
    public void loadSubSource(String subSource) {
        TreeMap map;
        InputStream inputStream = null;
        try {
            try {
                map = null;
                // The cast needs an HTTP or HTTPS URL; other schemes throw ClassCastException,
                // handled as a failed load.
                inputStream = ((HttpURLConnection) new URL(subSource).openConnection()).getInputStream();
                map = parseSubtitles(inputStream);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                map = null;
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }
            }
        } catch (Throwable t) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw t;
        }
        subtitles = map;
    }

    /**
     * Each block is an index line, one timing line "start --> end", then text lines up to a blank
     * line or end of input; the index value is ignored. A cue with the same start as an earlier
     * one replaces it.
     */
    public static TreeMap parseSubtitles(InputStream inputStream) throws IOException {
        String text;
        String[] times;
        LineNumberReader reader = new LineNumberReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        TreeMap<Long, SubtitleCue> cues = new TreeMap<>();
        // This read consumes the index line (blank lines between cues or at the end are skipped);
        // the loop ends only when that read returns null.
        String indexLine;
        while ((indexLine = reader.readLine()) != null) {
            if (indexLine.trim().isEmpty()) continue;
            String timingLine = reader.readLine();
            text = "";
            while (true) {
                String textLine = reader.readLine();
                if (textLine == null || textLine.trim().equals("")) {
                    break;
                }
                text = FragmentHelpers.concat(text, textLine, "\n");
            }
            // A block with no timing line, or one without "-->", makes the indexing below throw
            // ArrayIndexOutOfBoundsException, so one malformed block fails the whole parse.
            if (timingLine == null) {
                times = new String[0];
            } else {
                times = timingLine.split("-->");
            }
            long start = parseTimestamp(times[0]);
            long end = parseTimestamp(times[1]);
            SubtitleCue entry = new SubtitleCue();
            entry.endTime = end;
            entry.text = text;
            cues.put(start, entry);
        }
        return cues;
    }

    /**
     * Converts "hh:mm:ss,mmm" to milliseconds, trimming spaces left around the arrow: "
     * 01:02:03,450" gives 3600000 + 120000 + 3000 + 450 = 3723450. Null, too few fields or a
     * missing comma throw.
     */
    public static long parseTimestamp(String timestamp) {
        String[] parts;
        if (timestamp == null) {
            parts = new String[0];
        } else {
            parts = timestamp.split(":");
        }
        long hours = Long.parseLong(parts[0].trim()) * 3600000;
        long minutes = Long.parseLong(parts[1].trim()) * 60000;
        long seconds = Long.parseLong(parts[2].split(",")[0].trim()) * 1000;
        return Long.parseLong(parts[2].split(",")[1].trim()) + minutes + hours + seconds;
    }
}
